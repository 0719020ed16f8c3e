// Stand-in for the IDE's OpenTools API: an editor's text, with its undo history (edits made between
// startUndoGroup and endUndoGroup undo as one).
package com.borland.primetime.editor;

import javax.swing.text.PlainDocument;
import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoManager;

public class EditorDocument extends PlainDocument {

  private final UndoManager undoManager = new UndoManager();
  private CompoundEdit group;

  public EditorDocument() {
    addUndoableEditListener(e -> {
      if (group != null)
        group.addEdit(e.getEdit());
      else
        undoManager.addEdit(e.getEdit());
    });
  }

  public UndoManager getUndoManager() {
    return undoManager;
  }

  public void startUndoGroup() {
    if (group == null)
      group = new CompoundEdit();
  }

  public void endUndoGroup() {
    if (group != null) {
      group.end();
      undoManager.addEdit(group);
      group = null;
    }
  }
}
