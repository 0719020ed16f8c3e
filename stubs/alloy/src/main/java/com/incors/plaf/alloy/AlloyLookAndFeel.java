// Stand-in for the Alloy look and feel: a Metal look whose colours come from the AlloyTheme set on
// it. Properties (such as "alloy.licenseCode") are kept as given; nothing is decided on them.
package com.incors.plaf.alloy;

import java.util.Properties;

import javax.swing.UIDefaults;
import javax.swing.plaf.metal.MetalLookAndFeel;

public class AlloyLookAndFeel extends MetalLookAndFeel {

  private static final Properties properties = new Properties();
  private static AlloyTheme theme = new DefaultAlloyTheme();

  public static void setProperty(String key, String value) {
    properties.setProperty(key, value);
  }

  public static String getProperty(String key) {
    return properties.getProperty(key);
  }

  /** Keeps the theme for this look; with applyNow it also becomes Metal's current theme at once. */
  public void setTheme(AlloyTheme newTheme, boolean applyNow) {
    theme = newTheme;
    if (applyNow)
      MetalLookAndFeel.setCurrentTheme(newTheme);
  }

  public static AlloyTheme getTheme() {
    return theme;
  }

  public UIDefaults getDefaults() {
    MetalLookAndFeel.setCurrentTheme(theme);
    return super.getDefaults();
  }

  /** Hands Metal back its own theme when another look follows. */
  public void uninitialize() {
    super.uninitialize();
    MetalLookAndFeel.setCurrentTheme(new javax.swing.plaf.metal.OceanTheme());
  }

  public String getName() {
    return "Alloy";
  }

  public String getID() {
    return "Alloy";
  }

  public String getDescription() {
    return "Alloy look and feel (stand-in on Metal)";
  }
}
