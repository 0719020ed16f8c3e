/*
 * Forwards focus-gained events to I18NViewer.tableValue_focusGained; focus loss keeps
 * FocusAdapter's empty default.
 */
package tw.net.garnera.jbtool.i18n;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ValueFocusListener extends FocusAdapter {
  private final I18NViewer owner;

  ValueFocusListener(I18NViewer owner) {
    this.owner = owner;
  }

  public void focusGained(FocusEvent event) {
    owner.tableValue_focusGained(event);
  }
}
