// Stand-in for the IDE's OpenTools API: a wizard over a list of pages; a page's checkPage must pass
// before the next page or finish.
package com.borland.primetime.wizard;

import java.util.ArrayList;

import com.borland.primetime.util.VetoException;

public class BasicWizard implements Wizard {

  private final ArrayList pages = new ArrayList();
  private WizardHost host;

  public void addWizardPage(WizardPage page) {
    pages.add(page);
  }

  public WizardHost getWizardHost() {
    return host;
  }

  public WizardPage invokeWizard(WizardHost host) {
    this.host = host;
    return pages.isEmpty() ? null : (WizardPage) pages.get(0);
  }

  public WizardPage next(WizardPage page, WizardHost host) throws VetoException {
    page.checkPage();
    int index = pages.indexOf(page);
    return index + 1 < pages.size() ? (WizardPage) pages.get(index + 1) : null;
  }

  public WizardPage back(WizardPage page, WizardHost host) {
    int index = pages.indexOf(page);
    return index > 0 ? (WizardPage) pages.get(index - 1) : null;
  }

  public void finish(WizardPage page, WizardHost host) throws VetoException {
    for (int i = 0; i < pages.size(); i++)
      ((WizardPage) pages.get(i)).checkPage();
    finish();
  }

  protected void finish() throws VetoException {
  }

  public String getWizardTitle() {
    return "Wizard";
  }
}
