// Stand-in for the IDE's OpenTools API: an editor's text, with its own undo history.
package com.borland.primetime.editor;

import javax.swing.text.PlainDocument;
import javax.swing.undo.UndoManager;

public class EditorDocument extends PlainDocument {

  private final UndoManager undoManager = new UndoManager();

  public EditorDocument() {
    addUndoableEditListener(undoManager);
  }

  public UndoManager getUndoManager() {
    return undoManager;
  }
}
