// Stand-in for the IDE's OpenTools API: the editor's actions and the list of IDE actions a key can
// be bound to.
package com.borland.primetime.editor;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.Action;

public class EditorActions {

  public static final String GROUP_MISCELLANEOUS = "Miscellaneous";

  private static final Map bindableIdeActions = new LinkedHashMap();

  /** Lists an IDE action under an id in a keymap group. */
  public static synchronized void addBindableIdeAction(Action action, Object group, String id) {
    bindableIdeActions.put(id, new Object[] {group, action});
  }

  public static synchronized void removeBindableIdeAction(Action action) {
    bindableIdeActions.values().removeIf(entry -> ((Object[]) entry)[1] == action);
  }

  /** The action bound to an id, or null. */
  public static synchronized Action getBindableIdeAction(String id) {
    Object[] entry = (Object[]) bindableIdeActions.get(id);
    return entry != null ? (Action) entry[1] : null;
  }

  public static synchronized String[] getBindableIdeActionIds() {
    return (String[]) bindableIdeActions.keySet().toArray(new String[0]);
  }

  public static final String GROUP_BROWSER = "Browser";

  public static final String GROUP_BUILD = "Build";
}
