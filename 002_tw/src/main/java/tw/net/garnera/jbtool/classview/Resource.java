/*
 * Loads the info and error icons from images on the classpath once, when the class is first used;
 * ClassViewTask marks its message lines with them.
 */
package tw.net.garnera.jbtool.classview;

import javax.swing.ImageIcon;

public class Resource {
    static ImageIcon INFO_ICON
        = new ImageIcon(Resource.class
        .getResource("/tw/net/garnera/jbtool/classview/images/info.png"));
    static ImageIcon ERROR_ICON
        = new ImageIcon(Resource.class
        .getResource("/tw/net/garnera/jbtool/classview/images/error.png"));
}
