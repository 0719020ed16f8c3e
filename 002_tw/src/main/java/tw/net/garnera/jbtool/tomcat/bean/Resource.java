package tw.net.garnera.jbtool.tomcat.bean;

import javax.swing.GrayFilter;
import javax.swing.ImageIcon;

/**
 * Icons are loaded once at class initialization, from absolute paths on the classpath next to this
 * class.
 */
public class Resource {

  /**
   * Cached by the first initializer below and reused by the rest.
   */
  static Class resourceClass;

	static ImageIcon LOGO16 = new ImageIcon((resourceClass == null ? (resourceClass = loadClass("tw.net.garnera.jbtool.tomcat.bean.Resource")) : resourceClass).getResource("/tw/net/garnera/jbtool/tomcat/bean/images/node16.png"));
  static ImageIcon LOGO32 = new ImageIcon((resourceClass == null ? (resourceClass = loadClass("tw.net.garnera.jbtool.tomcat.bean.Resource")) : resourceClass).getResource("/tw/net/garnera/jbtool/tomcat/bean/images/node32.png"));

  /**
   * Static initializers run in textual order, so LOGO16 must stay above the two icons derived from
   * it.
   */
  static ImageIcon ENABLE_ICON = LOGO16;
  /**
   * Gray version of LOGO16, used as the disabled icon.
   */
  static ImageIcon DISABLE_ICON = new ImageIcon(GrayFilter.createDisabledImage(LOGO16.getImage()));
  static ImageIcon CONVERT_ICON = new ImageIcon((resourceClass == null ? (resourceClass = loadClass("tw.net.garnera.jbtool.tomcat.bean.Resource")) : resourceClass).getResource("/tw/net/garnera/jbtool/tomcat/bean/images/node16_old.png"));

  static ImageIcon SETTING = new ImageIcon((resourceClass == null ? (resourceClass = loadClass("tw.net.garnera.jbtool.tomcat.bean.Resource")) : resourceClass).getResource("/tw/net/garnera/jbtool/tomcat/bean/images/setting.png"));
  static ImageIcon SETTING_SELECT = new ImageIcon((resourceClass == null ? (resourceClass = loadClass("tw.net.garnera.jbtool.tomcat.bean.Resource")) : resourceClass).getResource("/tw/net/garnera/jbtool/tomcat/bean/images/setting_select.png"));
  static ImageIcon SETTING_ADD = new ImageIcon((resourceClass == null ? (resourceClass = loadClass("tw.net.garnera.jbtool.tomcat.bean.Resource")) : resourceClass).getResource("/tw/net/garnera/jbtool/tomcat/bean/images/setting_add.png"));
  static ImageIcon SETTING_DUPE = new ImageIcon((resourceClass == null ? (resourceClass = loadClass("tw.net.garnera.jbtool.tomcat.bean.Resource")) : resourceClass).getResource("/tw/net/garnera/jbtool/tomcat/bean/images/setting_dupe.png"));

  /**
   * The checked ClassNotFoundException is rethrown as an Error, because static field initializers
   * cannot throw checked exceptions. Class initialization then fails.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);

    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());

    }

  }

}
