/*
 * Line-bordered text field that records each setText value, so isModified reports edits made since
 * then (true before any setText); its tooltip shows the current text.
 */
package tw.net.garnera.jbtool.i18n;

import java.awt.Color;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JTextField;

class TableCellEditorComponent extends JTextField {
  String oldText = null;

  TableCellEditorComponent() {
    setBorder(BorderFactory.createLineBorder(Color.darkGray, 1));
  }

  public String getToolTipText(MouseEvent event) {
    return getText();
  }

  public boolean isModified() {
    return !getText().equals(oldText);
  }

  public void setText(String t) {
    oldText = t;
    super.setText(t);
  }
}
