// Stand-in for the IDE's OpenTools API: the editor kits, editor panes and editor option changes.
package com.borland.primetime.editor;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.HashMap;

public class EditorManager {

  /** The settings dialog topic of the editor options. */
  public static final Object EDITOR_TOPIC = "editor";

  private static final HashMap kits = new HashMap();
  private static final PropertyChangeSupport support = new PropertyChangeSupport(EditorManager.class);

  public static synchronized TextEditorKit getEditorKit(Class kitClass) {
    TextEditorKit kit = (TextEditorKit) kits.get(kitClass);
    if (kit == null) {
      try {
        kit = (TextEditorKit) kitClass.newInstance();
      } catch (Exception ex) {
        kit = new TextEditorKit();
      }
      kits.put(kitClass, kit);
    }
    return kit;
  }

  public static EditorPane createLinkedEditorPane(TextEditorKit kit) {
    return new EditorPane(kit);
  }

  public static void addPropertyChangeListener(PropertyChangeListener listener) {
    support.addPropertyChangeListener(listener);
  }

  public static void removePropertyChangeListener(PropertyChangeListener listener) {
    support.removePropertyChangeListener(listener);
  }

  /** Tells every listener (open editors, viewers) that an editor option changed. */
  public static void firePropertyChange(String name, Object oldValue, Object newValue) {
    support.firePropertyChange(name, oldValue, newValue);
  }
}
