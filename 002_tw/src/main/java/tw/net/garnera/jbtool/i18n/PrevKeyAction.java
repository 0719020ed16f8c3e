/*
 * Swing action whose name labels the buttons or menu items built from it, and whose firing calls
 * I18NViewer.buttonKeyPrev_actionPerformed with the event.
 */
package tw.net.garnera.jbtool.i18n;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class PrevKeyAction extends AbstractAction {
  private final I18NViewer owner;
  
  PrevKeyAction(I18NViewer owner, String name) {
    super(name);

    this.owner = owner;
  }

  public void actionPerformed(ActionEvent event) {
    owner.buttonKeyPrev_actionPerformed(event);
  }
}
