// Stand-in for the IDE's OpenTools API: the text viewer of a file, with its right-click menu.
package com.borland.primetime.viewer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JMenu;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.ActionMenus;
import com.borland.primetime.ide.Browser;

public class TextView {

  /** Extra entries of the text viewer's right-click menu. */
  public static final ActionGroup GROUP_ExtraContext = new ActionGroup();

  /** The right-click menu of the text viewer in the window. */
  public static JMenu createContextMenu(Browser browser) {
    JMenu menu = new JMenu();
    ActionMenus.add(menu, GROUP_ExtraContext, browser);
    return menu;
  }

  /** Shows the menu on a right-click in the viewer's text. */
  public static void addContextMenu(final Browser browser, final JComponent text) {
    text.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        popup(e);
      }

      public void mouseReleased(MouseEvent e) {
        popup(e);
      }

      private void popup(MouseEvent e) {
        if (e.isPopupTrigger())
          createContextMenu(browser).getPopupMenu().show(text, e.getX(), e.getY());
      }
    });
  }
}
