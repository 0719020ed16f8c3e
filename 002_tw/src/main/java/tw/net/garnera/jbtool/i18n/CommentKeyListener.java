/*
 * Forwards each key-released event to I18NViewer.textPaneComment_keyReleased; key presses and
 * typed keys keep KeyAdapter's empty defaults.
 */
package tw.net.garnera.jbtool.i18n;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class CommentKeyListener extends KeyAdapter {
  private final I18NViewer owner;
  
  CommentKeyListener(I18NViewer owner) {
    this.owner = owner;
  }

  public void keyReleased(KeyEvent event) {
    owner.textPaneComment_keyReleased(event);
  }
}
