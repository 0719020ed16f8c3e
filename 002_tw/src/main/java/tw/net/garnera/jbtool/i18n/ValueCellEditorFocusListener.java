/*
 * Forwards focus-gained events to I18NViewer.tableCellEditorComponentValue_focusGained; focus loss
 * keeps FocusAdapter's empty default.
 */
package tw.net.garnera.jbtool.i18n;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ValueCellEditorFocusListener extends FocusAdapter {
  private final I18NViewer owner;

  ValueCellEditorFocusListener(I18NViewer owner) {
    this.owner = owner;
  }

  public void focusGained(FocusEvent event) {
    owner.tableCellEditorComponentValue_focusGained(event);
  }
}
