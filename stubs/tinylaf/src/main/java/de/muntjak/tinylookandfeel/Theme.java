// Stand-in for TinyLaF: the theme colours by style. A theme file is a properties file of "R,G,B"
// colours under the keys main, back, select and desktop; loadTheme puts it into a style's slot.
package de.muntjak.tinylookandfeel;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.StringTokenizer;

public class Theme {

  public static final String[] KEYS = {"main", "back", "select", "desktop"};
  /** The style in use: 0 to 3; styles without a loaded theme use the default colours. */
  public static int style = 2;
  private static final Properties[] styles = new Properties[4];
  private static final String[] DEFAULTS = {"0,110,190", "236,233,216", "49,106,197", "58,110,165"};

  /** Loads a theme file into the style's slot; false when it cannot be read. */
  public static boolean loadTheme(File file, int toStyle) {
    Properties props = new Properties();
    try (InputStream in = new FileInputStream(file)) {
      props.load(in);
    } catch (IOException ex) {
      return false;
    }
    styles[toStyle] = props;
    return true;
  }

  public static void saveTheme(File file, Color[] colors) throws IOException {
    Properties props = new Properties();
    for (int i = 0; i < KEYS.length; i++)
      props.setProperty(KEYS[i], colors[i].getRed() + "," + colors[i].getGreen() + "," + colors[i].getBlue());
    try (OutputStream out = new FileOutputStream(file)) {
      props.store(out, "TinyLaF theme");
    }
  }

  /** The colour of the style in use under a key (main, back, select, desktop). */
  public static Color getColor(String key) {
    Properties props = style >= 0 && style < styles.length ? styles[style] : null;
    String value = props == null ? null : props.getProperty(key);
    for (int i = 0; value == null && i < KEYS.length; i++)
      if (KEYS[i].equals(key))
        value = DEFAULTS[i];
    try {
      StringTokenizer stk = new StringTokenizer(value, ",");
      return new Color(Integer.parseInt(stk.nextToken().trim()), Integer.parseInt(stk.nextToken().trim()),
          Integer.parseInt(stk.nextToken().trim()));
    } catch (RuntimeException ex) {
      return Color.lightGray;
    }
  }
}
