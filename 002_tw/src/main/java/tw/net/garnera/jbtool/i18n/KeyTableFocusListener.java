/*
 * Forwards focus-gained events to I18NViewer.tableKey_focusGained; focus loss keeps FocusAdapter's
 * empty default.
 */
package tw.net.garnera.jbtool.i18n;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class KeyTableFocusListener extends FocusAdapter {
  private final I18NViewer owner;
  
  KeyTableFocusListener(I18NViewer owner) {
    this.owner = owner;
  }

  public void focusGained(FocusEvent event) {
    owner.tableKey_focusGained(event);
  }
}
