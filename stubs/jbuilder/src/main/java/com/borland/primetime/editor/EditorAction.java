// Stand-in for the IDE's OpenTools API: the editor that has (or last had) the focus.
package com.borland.primetime.editor;

import java.awt.Component;
import java.awt.KeyboardFocusManager;

public class EditorAction {

  static EditorPane focusedEditor;

  public static EditorPane getFocusedEditor() {
    Component focus = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
    return focus instanceof EditorPane ? (EditorPane) focus : focusedEditor;
  }
}
