// Stand-in for the IDE's OpenTools API: lays actions and groups out as menu items, the way the IDE
// shows them (a popup group as a submenu, a plain group between separators).
package com.borland.primetime.actions;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;

public class ActionMenus {

  /** Adds the action to the menu; returns the number of items added. */
  public static int add(JMenu menu, Action action, Object source) {
    if (action == null)
      return 0;
    if (action instanceof UpdateAction)
      ((UpdateAction) action).update(source);
    if (action instanceof ActionGroup) {
      ActionGroup group = (ActionGroup) action;
      if (group.isPopup() && group.getShortText() != null) {
        JMenu sub = new JMenu(group.getShortText());
        fill(sub, group, source);
        menu.add(sub);
        return 1;
      }
      int count = menu.getMenuComponentCount();
      if (count > 0 && group.getActionCount() > 0 && !(menu.getMenuComponent(count - 1) instanceof JSeparator))
        menu.addSeparator();
      return fill(menu, group, source);
    }
    JMenuItem item = new JMenuItem(action);
    if (action.getValue(Action.NAME) == null)
      item.setText(action.toString());
    menu.add(item);
    return 1;
  }

  public static int fill(JMenu menu, ActionGroup group, Object source) {
    Action[] actions = group.getActions();
    int count = 0;
    for (int i = 0; i < actions.length; i++)
      count += add(menu, actions[i], source);
    return count;
  }
}
