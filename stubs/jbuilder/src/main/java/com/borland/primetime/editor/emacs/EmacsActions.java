// Stand-in for the IDE's OpenTools API: the editor actions of the Emacs keymap.
package com.borland.primetime.editor.emacs;

import javax.swing.text.DefaultEditorKit;

import com.borland.primetime.editor.EditorActions;

public class EmacsActions {

  public static class BeginBufferAction extends EditorActions.NamedAction {
    public BeginBufferAction() {
      super(DefaultEditorKit.beginAction);
    }
  }

  public static class EndBufferAction extends EditorActions.NamedAction {
    public EndBufferAction() {
      super(DefaultEditorKit.endAction);
    }
  }

  /** Drops the selection. */
  public static class KeyboardQuitAction extends EditorActions.NamedAction {
    public KeyboardQuitAction() {
      super("keyboard-quit");
    }

    public void actionPerformed(java.awt.event.ActionEvent e) {
      if (getTextComponent(e) != null)
        getTextComponent(e).setCaretPosition(getTextComponent(e).getCaretPosition());
    }
  }
}
