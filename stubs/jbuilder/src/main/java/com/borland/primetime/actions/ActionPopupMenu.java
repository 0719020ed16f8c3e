// Stand-in for the IDE's OpenTools API: a right-click menu made from an action group, laid out anew
// each time it opens.
package com.borland.primetime.actions;

import java.awt.Component;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;

public class ActionPopupMenu extends JPopupMenu {

  private final Component source;
  private final ActionGroup group;

  public ActionPopupMenu(Component source, ActionGroup group) {
    this.source = source;
    this.group = group;
  }

  public void show(Component invoker, int x, int y) {
    removeAll();
    JMenu menu = new JMenu();
    ActionMenus.fill(menu, group, source);
    Component[] items = menu.getMenuComponents();
    for (int i = 0; i < items.length; i++)
      add(items[i]);
    super.show(invoker, x, y);
  }
}
