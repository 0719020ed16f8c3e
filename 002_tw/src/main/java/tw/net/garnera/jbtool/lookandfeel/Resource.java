/*
 * Holds the tool action's icon, which is loaded from the classpath when the class is initialized.
 */
package tw.net.garnera.jbtool.lookandfeel;

import javax.swing.ImageIcon;

public class Resource {

	static ImageIcon TOOLS_ACTION_ICON = new ImageIcon(Resource.class
			.getResource("/tw/net/garnera/jbtool/lookandfeel/images/action.png"));
}
