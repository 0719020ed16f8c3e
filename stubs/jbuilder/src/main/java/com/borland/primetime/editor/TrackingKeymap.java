// Stand-in for the IDE's OpenTools API: a keymap entry that wraps the action it runs.
package com.borland.primetime.editor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class TrackingKeymap {

  public static class TrackingAction extends AbstractAction {
    private final Action action;

    public TrackingAction(Action action) {
      this.action = action;
    }

    public Action getAction() {
      return action;
    }

    public void actionPerformed(ActionEvent e) {
      action.actionPerformed(e);
    }
  }
}
