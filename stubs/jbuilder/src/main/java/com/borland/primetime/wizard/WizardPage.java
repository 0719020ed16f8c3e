// Stand-in for the IDE's OpenTools API: one step of a wizard.
package com.borland.primetime.wizard;

import java.awt.Component;

import com.borland.primetime.util.VetoException;

public interface WizardPage {
  Component getPageComponent(WizardHost host);
  String getPageTitle();
  String getInstructions();
  void activated(WizardHost host);
  void checkPage() throws VetoException;
}
