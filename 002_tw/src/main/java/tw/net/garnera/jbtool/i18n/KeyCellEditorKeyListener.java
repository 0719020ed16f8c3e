/*
 * Forwards key-released events to I18NViewer.tableCellEditorComponentKey_keyReleased; presses and
 * typed keys keep KeyAdapter's empty defaults.
 */
package tw.net.garnera.jbtool.i18n;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class KeyCellEditorKeyListener extends KeyAdapter {
  private final I18NViewer owner;

  KeyCellEditorKeyListener(I18NViewer owner) {
    this.owner = owner;
  }

  public void keyReleased(KeyEvent event) {
    owner.tableCellEditorComponentKey_keyReleased(event);
  }
}
