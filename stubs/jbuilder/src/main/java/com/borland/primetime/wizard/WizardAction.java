// Stand-in for the IDE's OpenTools API: a File > New entry that runs a wizard in a dialog.
package com.borland.primetime.wizard;

import javax.swing.Icon;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;

public abstract class WizardAction extends BrowserAction {

  private final Icon largeIcon;
  private final boolean galleryWizard;

  public WizardAction(String shortText, char mnemonic, String longText, Icon smallIcon, Icon largeIcon, boolean galleryWizard) {
    super(shortText, mnemonic, longText, smallIcon);
    this.largeIcon = largeIcon;
    this.galleryWizard = galleryWizard;
  }

  protected abstract Wizard createWizard();

  public Icon getLargeIcon() {
    return largeIcon;
  }

  public boolean isGalleryWizard() {
    return galleryWizard;
  }

  /** A dialog running a new wizard of this action, not yet shown. */
  public WizardDialog createWizardDialog(Browser browser) {
    return new WizardDialog(browser, createWizard());
  }

  public void actionPerformed(Browser browser) {
    createWizardDialog(browser).setVisible(true);
  }

  /** A gallery entry on the gallery page named (the stand-in's File > New lists all in one menu). */
  public WizardAction(String shortText, char mnemonic, String longText, Icon smallIcon, Icon largeIcon, boolean galleryWizard, String galleryPage) {
    this(shortText, mnemonic, longText, smallIcon, largeIcon, galleryWizard);
  }

  public WizardAction() {
    this(null, '\0', null, null, null, false);
  }
}
