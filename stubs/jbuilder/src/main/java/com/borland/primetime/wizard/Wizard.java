// Stand-in for the IDE's OpenTools API: a sequence of pages that ends in finish.
package com.borland.primetime.wizard;

import com.borland.primetime.util.VetoException;

public interface Wizard {
  WizardPage invokeWizard(WizardHost host);
  WizardPage next(WizardPage page, WizardHost host) throws VetoException;
  WizardPage back(WizardPage page, WizardHost host);
  void finish(WizardPage page, WizardHost host) throws VetoException;
  String getWizardTitle();
}
