/*
 * Forwards focus-gained events to I18NViewer.tableCellEditorComponentKey_focusGained; the owner
 * reference is fixed at construction.
 */
package tw.net.garnera.jbtool.i18n;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class KeyCellEditorFocusListener extends FocusAdapter {
  private final I18NViewer owner;

  KeyCellEditorFocusListener(I18NViewer owner) {
    this.owner = owner;
  }

  public void focusGained(FocusEvent event) {
    owner.tableCellEditorComponentKey_focusGained(event);
  }
}
