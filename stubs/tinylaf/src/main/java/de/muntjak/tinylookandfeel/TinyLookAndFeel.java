// Stand-in for TinyLaF: a Metal look painted with the current Tiny theme.
package de.muntjak.tinylookandfeel;

import javax.swing.UIDefaults;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.MetalTheme;
import javax.swing.plaf.metal.OceanTheme;

public class TinyLookAndFeel extends MetalLookAndFeel {

  private static MetalTheme currentTheme;

  public static void setCurrentTheme(MetalTheme theme) {
    currentTheme = theme;
    MetalLookAndFeel.setCurrentTheme(theme);
  }

  public UIDefaults getDefaults() {
    if (currentTheme == null)
      currentTheme = new TinyDefaultTheme();
    MetalLookAndFeel.setCurrentTheme(currentTheme);
    return super.getDefaults();
  }

  /** Hands Metal back its own theme when another look follows. */
  public void uninitialize() {
    super.uninitialize();
    MetalLookAndFeel.setCurrentTheme(new OceanTheme());
  }

  public String getName() {
    return "TinyLookAndFeel";
  }

  public String getID() {
    return "TinyLookAndFeel";
  }

  public String getDescription() {
    return "TinyLaF (stand-in on Metal)";
  }
}
