// Stand-in for the IDE's OpenTools API: the registry of Object Gallery wizards, shown by File > New.
package com.borland.primetime.wizard;

import java.util.ArrayList;

import javax.swing.JOptionPane;

import com.borland.jbuilder.JBuilderMenu;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;

public class WizardManager {

  private static final ArrayList actions = new ArrayList();

  /** File > New: lists the enabled gallery wizards and runs the one chosen. */
  public static final BrowserAction ACTION_New = new BrowserAction("New...", 'N', "Make something new with a gallery wizard") {
    public void actionPerformed(Browser browser) {
      WizardAction[] list = getWizardActions();
      ArrayList enabled = new ArrayList();
      for (int i = 0; i < list.length; i++)
        if (list[i].isEnabled())
          enabled.add(list[i]);
      if (enabled.isEmpty())
        return;
      Object choice = JOptionPane.showInputDialog(browser, "Object Gallery", "New", JOptionPane.PLAIN_MESSAGE, null,
          enabled.toArray(), enabled.get(0));
      if (choice != null)
        ((WizardAction) choice).actionPerformed(browser);
    }
  };

  static {
    JBuilderMenu.GROUP_FileOpen.add(0, ACTION_New);
  }

  public static void registerWizardAction(WizardAction action) {
    actions.add(action);
  }

  public static WizardAction[] getWizardActions() {
    return (WizardAction[]) actions.toArray(new WizardAction[actions.size()]);
  }
}
