// Stand-in for the Alloy look and feel: the Glass theme (cool grey-blue).
package com.incors.plaf.alloy.themes.glass;

import java.awt.Color;

import com.incors.plaf.alloy.AlloyTheme;

public class GlassTheme extends AlloyTheme {
  public GlassTheme() {
    super("Glass", new Color(170, 200, 215), new Color(232, 238, 242), new Color(120, 140, 155),
        new Color(70, 110, 140), new Color(150, 215, 240), new Color(205, 228, 240));
  }
}
