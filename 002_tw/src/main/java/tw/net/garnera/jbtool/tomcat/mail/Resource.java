/*
 * Loads the package's shared Swing icons once, as static fields filled from image files on the
 * classpath when the class is first used; the enabled and disabled icons are both made from the
 * 16-pixel logo.
 */
package tw.net.garnera.jbtool.tomcat.mail;

import javax.swing.GrayFilter;
import javax.swing.ImageIcon;

public class Resource {
          
    static ImageIcon LOGO16 = new ImageIcon(Resource.class.getResource("/tw/net/garnera/jbtool/tomcat/mail/images/node16.png"));

	static ImageIcon LOGO32 = new ImageIcon(Resource.class.getResource("/tw/net/garnera/jbtool/tomcat/mail/images/node32.png"));

	/**
	 * Refers to the same ImageIcon object as LOGO16, so it must stay declared below it, because
	 * static fields initialize in textual order.
	 */
	static ImageIcon ENABLE_ICON = LOGO16;

	/**
	 * Grayed copy of the 16-pixel logo made by Swing's disabled-image filter, so it needs no image
	 * file of its own.
	 */
	static ImageIcon DISABLE_ICON = new ImageIcon(
		GrayFilter.createDisabledImage(LOGO16.getImage()));

	static ImageIcon CONVERT_ICON = new ImageIcon(Resource.class.getResource("/tw/net/garnera/jbtool/tomcat/mail/images/node16_old.png"));

	static ImageIcon SETTING = new ImageIcon(Resource.class.getResource("/tw/net/garnera/jbtool/tomcat/mail/images/setting.png"));

	static ImageIcon SETTING_SELECT = new ImageIcon(Resource.class.getResource("/tw/net/garnera/jbtool/tomcat/mail/images/setting_select.png"));

	static ImageIcon SETTING_ADD = new ImageIcon(Resource.class.getResource("/tw/net/garnera/jbtool/tomcat/mail/images/setting_add.png"));

	static ImageIcon SETTING_DUPE = new ImageIcon(Resource.class.getResource("/tw/net/garnera/jbtool/tomcat/mail/images/setting_dupe.png"));
}
