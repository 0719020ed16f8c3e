// Stand-in for the IDE's OpenTools API: an editor's text, with its own undo history.
package com.borland.primetime.editor;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.PlainDocument;
import javax.swing.text.Style;
import javax.swing.undo.UndoManager;

public class EditorDocument extends PlainDocument {

  private final UndoManager undoManager = new UndoManager();

  public EditorDocument() {
    addUndoableEditListener(undoManager);
  }

  public UndoManager getUndoManager() {
    return undoManager;
  }

  private int braceMatchStart = -1;
  private int braceMatchEnd = -1;

  /** Each line is a StyledLeafElement. */
  protected Element createLeafElement(Element parent, AttributeSet a, int p0, int p1) {
    return new StyledLeafElement(parent, a, p0, p1);
  }

  public BasicStyleMap getStyleMap() {
    return BasicStyleMap.getInstance();
  }

  /** The lines of the scope around the caret, which the gutter marks. */
  public void setBraceMatches(int startLine, int endLine) {
    braceMatchStart = startLine;
    braceMatchEnd = endLine;
  }

  public void clearBraceMatches() {
    braceMatchStart = braceMatchEnd = -1;
  }

  /** The marked lines (first, last), or null. */
  public int[] getBraceMatches() {
    return braceMatchStart < 0 ? null : new int[] {braceMatchStart, braceMatchEnd};
  }

  /** A line of the text, which knows the style of each of its characters. */
  public class StyledLeafElement extends LeafElement {

    public StyledLeafElement(Element parent, AttributeSet a, int p0, int p1) {
      super(parent, a, p0, p1);
    }

    /** The style of the character at the offset (by a plain scan of the text from its start). */
    public Style getStyle(int offset) {
      try {
        return getStyleMap().getStyle(BasicStyleMap.styleAt(getText(0, getLength()), offset));
      } catch (BadLocationException ex) {
        return getStyleMap().getStyle(BasicStyleMap.PLAIN);
      }
    }
  }
}
