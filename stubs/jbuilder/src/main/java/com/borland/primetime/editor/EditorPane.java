// Stand-in for the IDE's OpenTools API: the source editor. Edits made between startUndoGroup and
// endUndoGroup undo as one step.
package com.borland.primetime.editor;

import javax.swing.JEditorPane;
import javax.swing.event.UndoableEditEvent;
import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoManager;

public class EditorPane extends JEditorPane {

  private final UndoManager undoManager = new UndoManager();
  private CompoundEdit group;
  private int groupDepth;
  private boolean popupEnabled = true;

  public EditorPane() {
    this(new TextEditorKit());
  }

  public EditorPane(TextEditorKit kit) {
    setEditorKit(kit);
    getDocument().addUndoableEditListener(this::undoableEditHappened);
    addPropertyChangeListener("document", e -> getDocument().addUndoableEditListener(this::undoableEditHappened));
  }

  private void undoableEditHappened(UndoableEditEvent e) {
    if (group != null)
      group.addEdit(e.getEdit());
    else
      undoManager.addEdit(e.getEdit());
  }

  public void startUndoGroup() {
    if (groupDepth++ == 0)
      group = new CompoundEdit();
  }

  public void endUndoGroup() {
    if (groupDepth > 0 && --groupDepth == 0) {
      group.end();
      undoManager.addEdit(group);
      group = null;
    }
  }

  public boolean canUndo() {
    return undoManager.canUndo();
  }

  public void undo() {
    undoManager.undo();
  }

  public void setPopupEnabled(boolean enabled) {
    popupEnabled = enabled;
  }

  public boolean isPopupEnabled() {
    return popupEnabled;
  }
}
