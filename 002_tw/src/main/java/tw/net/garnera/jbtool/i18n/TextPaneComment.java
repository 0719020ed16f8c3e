/*
 * Text pane that records each setText value, so isModified reports later edits; it is true before
 * any setText.
 */
package tw.net.garnera.jbtool.i18n;

import javax.swing.JTextPane;

class TextPaneComment extends JTextPane {
  String oldText = null;

  public boolean isModified() {
    return !getText().equals(oldText);
  }

  public void setText(String t) {
    oldText = t;
    super.setText(t);
  }
}
