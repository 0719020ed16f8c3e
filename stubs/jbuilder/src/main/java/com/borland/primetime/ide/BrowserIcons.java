// Stand-in for the IDE's OpenTools API: the IDE's shared icons (blank 16x16 images).
package com.borland.primetime.ide;

import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class BrowserIcons {
  public static final Icon ICON_UNDO = blank();
  public static final Icon ICON_REDO = blank();
  public static final Icon ICON_CUT = blank();
  public static final Icon ICON_COPY = blank();
  public static final Icon ICON_PASTE = blank();
  public static final Icon ICON_DELETE = blank();
  public static final Icon ICON_REPLACE = blank();
  public static final Icon ICON_FIND = blank();
  public static final Icon ICON_PRINT = blank();
  public static final Icon ICON_EDITOROPTIONS = blank();

  private static Icon blank() {
    return new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
  }

  public static final Icon ICON_OBJECTS = new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
}
