/*
 * Sends key presses to I18NViewer.tableCellEditorComponentValue_keyPressed, and sends both
 * released and typed keys to tableCellEditorComponentValue_keyReleased, so a character key runs
 * that handler twice.
 */
package tw.net.garnera.jbtool.i18n;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class ValueCellEditorKeyListener extends KeyAdapter {
  private final I18NViewer owner;
  
  ValueCellEditorKeyListener(I18NViewer owner) {
    this.owner = owner;
  }

  public void keyPressed(KeyEvent event) {
    owner.tableCellEditorComponentValue_keyPressed(event);
  }

  public void keyReleased(KeyEvent event) {
    owner.tableCellEditorComponentValue_keyReleased(event);
  }

  // typed keys are handled the same way as released keys
  public void keyTyped(KeyEvent event) {
    owner.tableCellEditorComponentValue_keyReleased(event);
  }
}
