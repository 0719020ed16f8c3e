// Stand-in for the IDE's OpenTools API: a wizard page that is a panel with a title and instructions.
package com.borland.primetime.wizard;

import java.awt.Component;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import com.borland.primetime.util.VetoException;

public class BasicWizardPage extends JPanel implements WizardPage {

  private String pageTitle;
  private String instructions;
  private WizardHost wizardHost;

  public Component getPageComponent(WizardHost host) {
    return this;
  }

  public String getPageTitle() {
    return pageTitle;
  }

  public void setPageTitle(String pageTitle) {
    this.pageTitle = pageTitle;
  }

  public String getInstructions() {
    return instructions;
  }

  public void setInstructions(String instructions) {
    this.instructions = instructions;
  }

  public WizardHost getWizardHost() {
    return wizardHost;
  }

  public void activated(WizardHost host) {
    wizardHost = host;
  }

  public void checkPage() throws VetoException {
  }

  /** Tells the user what is wrong and puts the focus on the field. */
  public void reportValidationError(Component component, String message) {
    if (!java.awt.GraphicsEnvironment.isHeadless() && isShowing())
      JOptionPane.showMessageDialog(this, message, getPageTitle(), JOptionPane.ERROR_MESSAGE);
    if (component != null)
      component.requestFocus();
  }
}
