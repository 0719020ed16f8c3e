// Stand-in for the IDE's OpenTools API: the IDE's own toolbar icons (blank 16x16 here).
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
}
