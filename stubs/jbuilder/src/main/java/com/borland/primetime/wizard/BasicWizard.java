// Stand-in for the IDE's OpenTools API: a wizard made of pages, finished when the user clicks Finish.
package com.borland.primetime.wizard;

import java.util.ArrayList;

import com.borland.primetime.util.VetoException;

public class BasicWizard implements Wizard {

  private final ArrayList pages = new ArrayList();

  public void addWizardPage(BasicWizardPage page) {
    pages.add(page);
  }

  public BasicWizardPage[] getWizardPages() {
    return (BasicWizardPage[]) pages.toArray(new BasicWizardPage[pages.size()]);
  }

  public String getWizardTitle() {
    return "Wizard";
  }

  protected void finish() throws VetoException {
  }

  /** What Finish does: every page is checked, then the wizard finishes; false when vetoed. */
  public boolean finishWizard() {
    try {
      for (int i = 0; i < pages.size(); i++)
        ((BasicWizardPage) pages.get(i)).checkPage();
      finish();
      return true;
    } catch (VetoException ex) {
      return false;
    }
  }
}
