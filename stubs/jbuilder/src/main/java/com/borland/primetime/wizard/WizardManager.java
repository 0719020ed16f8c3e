// Stand-in for the IDE's OpenTools API: the registered wizards, listed under File > New.
package com.borland.primetime.wizard;

import com.borland.jbuilder.JBuilderMenu;
import com.borland.primetime.actions.ActionGroup;

public class WizardManager {

  public static final ActionGroup GROUP_New = new ActionGroup("New", 'N', true);

  static {
    JBuilderMenu.GROUP_File.add(0, GROUP_New);
  }

  public static void registerWizardAction(WizardAction action) {
    GROUP_New.add(action);
  }

  public static WizardAction[] getWizardActions() {
    javax.swing.Action[] list = GROUP_New.getActions();
    WizardAction[] actions = new WizardAction[list.length];
    System.arraycopy(list, 0, actions, 0, list.length);
    return actions;
  }
}
