// Stand-in for the IDE's OpenTools API: the IDE's shared icons (blank 16x16 images).
package com.borland.primetime.ide;

import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class BrowserIcons {
  public static final Icon ICON_OBJECTS = new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
}
