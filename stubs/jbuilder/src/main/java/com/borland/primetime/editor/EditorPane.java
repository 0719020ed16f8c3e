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

  public int getLineNumber(int position) {
    return getDocument().getDefaultRootElement().getElementIndex(position) + 1;
  }

  public int getColumnNumber(int position) {
    javax.swing.text.Element line = getDocument().getDefaultRootElement().getElement(getLineNumber(position) - 1);
    return position - line.getStartOffset() + 1;
  }

  public int calcCaretPosition(int line, int column) {
    return getDocument().getDefaultRootElement().getElement(line - 1).getStartOffset() + column - 1;
  }

  /** The text of the line, without its line end. */
  public String getTextLine(int line) {
    javax.swing.text.Element e = getDocument().getDefaultRootElement().getElement(line - 1);
    try {
      String text = getDocument().getText(e.getStartOffset(), e.getEndOffset() - e.getStartOffset());
      return text.endsWith("\n") ? text.substring(0, text.length() - 1) : text;
    } catch (Exception ex) {
      return "";
    }
  }

  public int getFontHeight() {
    return getFontMetrics(getFont()).getHeight();
  }

  public int getLineCount() {
    return getDocument().getDefaultRootElement().getElementCount();
  }

  /** The first line in view. */
  public int getTopLine() {
    return getLineNumber(viewToModel(getVisibleRect().getLocation()));
  }

  /** Puts the caret at the offset and scrolls it into view; the last two settings (select the line, view
   *  margin) are left to the plain caret here. */
  public void gotoOffset(int offset, boolean select, int margin) {
    setCaretPosition(Math.max(0, Math.min(offset, getDocument().getLength())));
    try {
      scrollRectToVisible(modelToView(getCaretPosition()));
    } catch (javax.swing.text.BadLocationException ex) {
      // nothing to show
    }
  }

  public void gotoPosition(int line, int column, boolean select, int margin) {
    gotoOffset(calcCaretPosition(line, column), select, margin);
  }
}
