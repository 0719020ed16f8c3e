// Stand-in for the Alloy look and feel: the Bedouin theme (sand and brown).
package com.incors.plaf.alloy.themes.bedouin;

import java.awt.Color;

import com.incors.plaf.alloy.AlloyTheme;

public class BedouinTheme extends AlloyTheme {
  public BedouinTheme() {
    super("Bedouin", new Color(210, 170, 110), new Color(240, 228, 205), new Color(150, 120, 80),
        new Color(150, 95, 45), new Color(240, 190, 90), new Color(245, 215, 160));
  }
}
