/*
 * Loads the plugin's icons and localized strings once, in static initializers, and serves them as
 * constants and formatting helpers. Most icons come from single image files on the classpath,
 * while six are taken by index from a 16x16 strip held in imageList, so the order of images in
 * that strip must match indices 0 to 5. Strings come from the PropertiesI18N bundle for the locale
 * named by I18NPropertyGroup.RESOURCE_LOCALE.
 */
package tw.net.garnera.jbtool.i18n;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

import tw.net.garnera.awt.image.ImageList;

/**
 * The <code>Resource</code> class.
 */
public class Resource {
  static ImageList imageList = new ImageList(Resource.class.getResource(
      "/tw/net/garnera/jbtool/i18n/images/action16.png"), 16, 16);

  public static final ImageIcon NODE32 = new ImageIcon(Resource.class
      .getResource("/tw/net/garnera/jbtool/i18n/images/node32.png"));
  public static final ImageIcon NODE16 = new ImageIcon(Resource.class
      .getResource("/tw/net/garnera/jbtool/i18n/images/node16.png"));

  /**
   * Relative path, which Class.getResource resolves against this class's package, so it points
   * into the same images folder as the absolute paths.
   */
  public static final ImageIcon NODE_INSIGHT_DISABLED16 = new ImageIcon(
      Resource.class.getResource("images/node_insight_disabled16.png"));
  public static final ImageIcon LOCALE_NODE16 = new ImageIcon(Resource.class
      .getResource("/tw/net/garnera/jbtool/i18n/images/locale_node16.png"));
  public static final ImageIcon LOCALE_NODE_INSIGHT16 = new ImageIcon(Resource.class
      .getResource("/tw/net/garnera/jbtool/i18n/images/locale_node_insight16.png"));
  public static final ImageIcon SORT_ASCEND = new ImageIcon(Resource.class
      .getResource("/tw/net/garnera/jbtool/i18n/images/sort_ascend.gif"));
  public static final ImageIcon SORT_DESCEND = new ImageIcon(Resource.class
      .getResource("/tw/net/garnera/jbtool/i18n/images/sort_descend.gif"));

  public static final ImageIcon LOCALE_ADD = imageList.getImageIcon(0);
  public static final ImageIcon LOCALE_REMOVE = imageList.getImageIcon(1);
  public static final ImageIcon UP = imageList.getImageIcon(2);
  public static final ImageIcon DOWN = imageList.getImageIcon(3);
  public static final ImageIcon CURRENT = imageList.getImageIcon(4);
  public static final ImageIcon BLANK = imageList.getImageIcon(5);


  /**
   * Evaluated once when the class initializes, so a later change to RESOURCE_LOCALE does not
   * change the bundle in use.
   */
  static ResourceBundle resourceBundle = ResourceBundle
      .getBundle("tw.net.garnera.jbtool.i18n.res.PropertiesI18N",
      new Locale(I18NPropertyGroup.RESOURCE_LOCALE.getValue()));

  /**
   * Throws MissingResourceException when the key is absent from the bundle and its parents.
   */
  public static String getString(String key) {
    return resourceBundle.getString(key);
  }

  /**
   * Wraps the argument in a one-element array so MessageFormat fills {0}; a pattern "Key {0}
   * exists" with "a" gives "Key a exists".
   */
  public static String getString(String key, Object value1) {
    Object[] values = {value1};
    return MessageFormat.format(getString(key), values);
  }

  public static String getString(String key, Object[] value1) {
    return MessageFormat.format(getString(key), value1);
  }

  public static String getString(String key, Object value1, Object value2) {
    Object[] values = {value1, value2};
    return MessageFormat.format(getString(key), values);
  }

  public static String getString(String key, Object value1, Object value2, Object value3) {
    Object[] values = {value1, value2, value3};
    return MessageFormat.format(getString(key), values);
  }

  public static String getString(String key, Object value1, Object value2, Object value3,
      Object value4) {
    Object[] values = {value1, value2, value3, value4};
    return MessageFormat.format(getString(key), values);
  }
}
