// Stand-in for the IDE's OpenTools API: a text pane whose long lines wrap or scroll, as set.
package com.borland.primetime.editor;

public class WrappableEditorPane extends EditorPane {

  private boolean lineWrap = true;

  public void setLineWrap(boolean lineWrap) {
    this.lineWrap = lineWrap;
    revalidate();
  }

  public boolean getScrollableTracksViewportWidth() {
    return lineWrap || getParent() == null || getUI().getPreferredSize(this).width <= getParent().getWidth();
  }

  /** Shows the end of the text. */
  public void scrollToBottom() {
    setCaretPosition(getDocument().getLength());
  }
}
