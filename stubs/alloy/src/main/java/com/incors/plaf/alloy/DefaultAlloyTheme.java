// Stand-in for the Alloy look and feel: its default theme (blue on beige).
package com.incors.plaf.alloy;

import java.awt.Color;

public class DefaultAlloyTheme extends AlloyTheme {
  public DefaultAlloyTheme() {
    super("Default", new Color(151, 182, 224), new Color(241, 240, 227), new Color(164, 164, 158),
        new Color(96, 128, 172), new Color(255, 207, 49), new Color(249, 224, 137));
  }
}
