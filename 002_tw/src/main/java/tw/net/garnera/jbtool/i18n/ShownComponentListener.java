/*
 * Forwards component-shown events to I18NViewer.this_componentShown; hidden, moved and resized
 * events keep ComponentAdapter's empty defaults.
 */
package tw.net.garnera.jbtool.i18n;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ShownComponentListener extends ComponentAdapter {
  private final I18NViewer owner;
  
  ShownComponentListener(I18NViewer owner) {
    this.owner = owner;
  }

  public void componentShown(ComponentEvent event) {
    owner.this_componentShown(event);
  }
}
