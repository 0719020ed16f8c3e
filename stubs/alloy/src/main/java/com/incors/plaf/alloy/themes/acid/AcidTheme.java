// Stand-in for the Alloy look and feel: the Acid theme (greens).
package com.incors.plaf.alloy.themes.acid;

import java.awt.Color;

import com.incors.plaf.alloy.AlloyTheme;

public class AcidTheme extends AlloyTheme {
  public AcidTheme() {
    super("Acid", new Color(140, 200, 90), new Color(228, 236, 218), new Color(90, 120, 70),
        new Color(60, 130, 40), new Color(200, 240, 60), new Color(214, 240, 170));
  }
}
