/*
 * Central source of the plugin's icons and localized text. The icons are 16x16 tiles cut from one
 * strip image and taken by tile index in order. Text comes from one ResourceBundle, and the
 * overloads fill MessageFormat placeholders {0}, {1} and so on from their arguments. A missing key
 * throws from ResourceBundle.getString.
 */
package tw.net.garnera.jbtool.codeformatting;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

import tw.net.garnera.awt.image.ImageList;

public class Resource {
  static ImageList imageList = new ImageList(Resource.class.getResource("/tw/net/garnera/jbtool/codeformatting/images/action16.png"),16,16);

  public static final ImageIcon SORT_ICON = imageList.getImageIcon(0);
  public static final ImageIcon UP = imageList.getImageIcon(1);
  public static final ImageIcon DOWN = imageList.getImageIcon(2);
  public static final ImageIcon JALOPY_ICON = imageList.getImageIcon(3);
  public static final ImageIcon SORT_FORMAT_ICON = imageList.getImageIcon(4);
  public static final ImageIcon ERROT_ICON = imageList.getImageIcon(5);
  
  static ResourceBundle resourceBundle = ResourceBundle.getBundle("tw.net.garnera.jbtool.codeformatting.res.Formatting");
  
  public static String getString(String text){
    return resourceBundle.getString(text);
  }
  /**
   * One argument fills placeholder {0}; the two- and three-argument forms fill {0}..{1} and
   * {0}..{2} the same way.
   */
  public static String getString(String text,Object obj){
    Object objs[] = {obj};
    return MessageFormat.format(getString(text),objs);
  }
  public static String getString(String text,Object objs[]){
    return MessageFormat.format(getString(text),objs);
  }
  public static String getString(String text,Object obj1,Object obj2){
    Object objs[] = {obj1,obj2};
    return MessageFormat.format(getString(text),objs);
  }
  public static String getString(String text,Object obj1,Object obj2,Object obj3){
    Object objs[] = {obj1,obj2,obj3};
    return MessageFormat.format(getString(text),objs);
  }
  
}
