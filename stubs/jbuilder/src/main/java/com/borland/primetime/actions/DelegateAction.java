// Stand-in for the IDE's OpenTools API: an action (Cut, Copy, Print...) done by whichever focused
// component (or one of its parents) is a DelegateHandler giving an action for it.
package com.borland.primetime.actions;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;

import javax.swing.Action;

public class DelegateAction extends UpdateAction {

  public DelegateAction(String shortText, char mnemonic, String longText) {
    super(shortText, mnemonic, longText);
  }

  /** The action the handler around the component (else the focused one) gives, or null. */
  public Action findAction(Object source) {
    Component c = source instanceof Component ? (Component) source :
        KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
    for (; c != null; c = c.getParent()) {
      if (c instanceof DelegateHandler) {
        Action action = ((DelegateHandler) c).getAction(this);
        if (action != null)
          return action;
      }
    }
    return null;
  }

  public void update(Object source) {
    Action action = findAction(source);
    if (action instanceof UpdateAction)
      ((UpdateAction) action).update(source);
    setEnabled(action != null && action.isEnabled());
  }

  public void actionPerformed(ActionEvent e) {
    Action action = findAction(e.getSource());
    if (action != null)
      action.actionPerformed(e);
  }
}
