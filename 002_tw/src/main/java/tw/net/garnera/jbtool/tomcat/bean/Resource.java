/*
 * Holds the package's icons, loaded as class-path resources when the class is first used.
 * ENABLE_ICON reuses the 16-pixel logo, and DISABLE_ICON is a grayed copy of the same image.
 * JavaBeanSettingNodeSelectAction shows SETTING_SELECT as its small icon.
 */
package tw.net.garnera.jbtool.tomcat.bean;

import javax.swing.GrayFilter;
import javax.swing.ImageIcon;

public class Resource {

	static ImageIcon LOGO16 = new ImageIcon(Resource.class.getResource("/tw/net/garnera/jbtool/tomcat/bean/images/node16.png"));
  static ImageIcon LOGO32 = new ImageIcon(Resource.class.getResource("/tw/net/garnera/jbtool/tomcat/bean/images/node32.png"));

  static ImageIcon ENABLE_ICON = LOGO16;
  /**
   * GrayFilter derives the disabled look from the loaded image, so no separate disabled image file
   * is needed.
   */
  static ImageIcon DISABLE_ICON = new ImageIcon(GrayFilter.createDisabledImage(LOGO16.getImage()));
  static ImageIcon CONVERT_ICON = new ImageIcon(Resource.class.getResource("/tw/net/garnera/jbtool/tomcat/bean/images/node16_old.png"));

  static ImageIcon SETTING = new ImageIcon(Resource.class.getResource("/tw/net/garnera/jbtool/tomcat/bean/images/setting.png"));
  static ImageIcon SETTING_SELECT = new ImageIcon(Resource.class.getResource("/tw/net/garnera/jbtool/tomcat/bean/images/setting_select.png"));
  static ImageIcon SETTING_ADD = new ImageIcon(Resource.class.getResource("/tw/net/garnera/jbtool/tomcat/bean/images/setting_add.png"));
  static ImageIcon SETTING_DUPE = new ImageIcon(Resource.class.getResource("/tw/net/garnera/jbtool/tomcat/bean/images/setting_dupe.png"));
}
