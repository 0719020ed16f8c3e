/*
 * Forwards each focus-gained event to I18NViewer.textPaneComment_focusGained; focus-lost events
 * keep FocusAdapter's empty default.
 */
package tw.net.garnera.jbtool.i18n;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class CommentFocusListener extends FocusAdapter {
  private final I18NViewer owner;

  CommentFocusListener(I18NViewer owner) {
    this.owner = owner;
  }

  public void focusGained(FocusEvent event) {
    owner.textPaneComment_focusGained(event);
  }
}
