// Stand-in for the Alloy look and feel: makes a theme from six colours picked by the user.
package com.incors.plaf.alloy.themes.custom;

import java.awt.Color;

import com.incors.plaf.alloy.AlloyTheme;

public class CustomThemeFactory {
  public static AlloyTheme createTheme(Color contrast, Color standard, Color desktop, Color selection,
      Color rollover, Color highlight) {
    return new AlloyTheme("Custom", contrast, standard, desktop, selection, rollover, highlight);
  }
}
