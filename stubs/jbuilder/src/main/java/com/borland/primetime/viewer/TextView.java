// Stand-in for the IDE's OpenTools API: finds the editor an action is meant for.
package com.borland.primetime.viewer;

import com.borland.primetime.editor.EditorAction;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ide.Browser;

public class TextView {

  /** The editor itself, the active text viewer's editor of a window, else the focused editor. */
  public static EditorPane getEditorPane(Object target) {
    if (target instanceof EditorPane)
      return (EditorPane) target;
    if (target instanceof Browser && ((Browser) target).getActiveViewer() instanceof AbstractTextNodeViewer)
      return ((AbstractTextNodeViewer) ((Browser) target).getActiveViewer()).getEditor();
    return EditorAction.getFocusedEditor();
  }
}
