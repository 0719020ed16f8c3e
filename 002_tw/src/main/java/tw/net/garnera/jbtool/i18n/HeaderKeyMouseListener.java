/*
 * Passes mouse presses to I18NViewer.tableHeaderKey_mouseClicked, so that handler runs on press
 * rather than on the click that follows release.
 */
package tw.net.garnera.jbtool.i18n;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class HeaderKeyMouseListener extends MouseAdapter {
  private final I18NViewer owner;

  HeaderKeyMouseListener(I18NViewer owner) {
    this.owner = owner;
  }

  public void mousePressed(MouseEvent event) {
    owner.tableHeaderKey_mouseClicked(event);
  }
}
