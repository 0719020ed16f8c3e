// Stand-in for the IDE's OpenTools API: keeps one editor kit of each kind.
package com.borland.primetime.editor;

import java.util.HashMap;

public class EditorManager {

  private static final HashMap kits = new HashMap();

  /** The shared kit of the class, made on first use. */
  public static synchronized TextEditorKit getEditorKit(Class kitClass) {
    TextEditorKit kit = (TextEditorKit) kits.get(kitClass);
    if (kit == null) {
      try {
        kits.put(kitClass, kit = (TextEditorKit) kitClass.newInstance());
      } catch (Exception ex) {
        throw new IllegalArgumentException("no editor kit " + kitClass.getName() + ": " + ex);
      }
    }
    return kit;
  }
}
