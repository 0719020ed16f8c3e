/*
 * Holds the package's shared icons as static fields, loaded from the classpath when the class is
 * first initialized. Each one except the disabled icon comes from a bundled PNG; the disabled icon
 * is derived from the 16-pixel logo rather than loaded from a file.
 */
package tw.net.garnera.jbtool.tomcat.datasource;

import javax.swing.GrayFilter;
import javax.swing.ImageIcon;

public class Resource {
	static ImageIcon LOGO16 = new ImageIcon(Resource.class.getResource("/tw/net/garnera/jbtool/tomcat/datasource/images/node16.png"));
	static ImageIcon LOGO32 = new ImageIcon(Resource.class.getResource("/tw/net/garnera/jbtool/tomcat/datasource/images/node32.png"));
	/**
	 * Same object as LOGO16, not a copy.
	 */
	static ImageIcon ENABLE_ICON = LOGO16;
	/**
	 * Grayed version of the 16-pixel logo, so the two always match.
	 */
	static ImageIcon DISABLE_ICON = new ImageIcon(GrayFilter.createDisabledImage(LOGO16.getImage()));
	static ImageIcon CONVERT_ICON = new ImageIcon(Resource.class.getResource("/tw/net/garnera/jbtool/tomcat/datasource/images/node16_old.png"));
	static ImageIcon SETTING = new ImageIcon(Resource.class.getResource("/tw/net/garnera/jbtool/tomcat/datasource/images/setting.png"));
	static ImageIcon SETTING_SELECT = new ImageIcon(Resource.class.getResource("/tw/net/garnera/jbtool/tomcat/datasource/images/setting_select.png"));
	static ImageIcon SETTING_ADD = new ImageIcon(Resource.class.getResource("/tw/net/garnera/jbtool/tomcat/datasource/images/setting_add.png"));
	static ImageIcon SETTING_DUPE = new ImageIcon(Resource.class.getResource("/tw/net/garnera/jbtool/tomcat/datasource/images/setting_dupe.png"));
	static ImageIcon TEST_CONNECTION = new ImageIcon(Resource.class.getResource("/tw/net/garnera/jbtool/tomcat/datasource/images/test_connection.png"));
}
