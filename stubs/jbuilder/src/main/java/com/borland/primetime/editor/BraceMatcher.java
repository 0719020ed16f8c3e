// Stand-in for the IDE's OpenTools API: marks the bracket matching the one before the caret.
package com.borland.primetime.editor;

import java.awt.Color;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.DefaultHighlighter;

public class BraceMatcher implements CaretListener {

  private static final String OPEN = "([{";
  private static final String CLOSE = ")]}";

  private final EditorPane editor;
  private Object mark;

  public BraceMatcher(EditorPane editor) {
    this.editor = editor;
  }

  public void highlightCurrentLine(int position) {
    caretUpdate(null);
  }

  public void caretUpdate(CaretEvent e) {
    if (mark != null)
      editor.getHighlighter().removeHighlight(mark);
    mark = null;
    try {
      String text = editor.getDocument().getText(0, editor.getDocument().getLength());
      int pos = editor.getCaretPosition() - 1;
      if (pos < 0 || pos >= text.length())
        return;
      char c = text.charAt(pos);
      int open = OPEN.indexOf(c), close = CLOSE.indexOf(c);
      if (open < 0 && close < 0)
        return;
      int step = open >= 0 ? 1 : -1, depth = 0;
      char me = c, other = open >= 0 ? CLOSE.charAt(open) : OPEN.charAt(close);
      for (int i = pos; i >= 0 && i < text.length(); i += step) {
        if (text.charAt(i) == me)
          depth++;
        else if (text.charAt(i) == other && --depth == 0) {
          mark = editor.getHighlighter().addHighlight(i, i + 1, new DefaultHighlighter.DefaultHighlightPainter(Color.CYAN));
          return;
        }
      }
    } catch (Exception ex) {
      // nothing to mark
    }
  }
}
