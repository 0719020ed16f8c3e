// Stand-in for the IDE's OpenTools API: one page of a wizard.
package com.borland.primetime.wizard;

import java.awt.Component;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import com.borland.primetime.util.VetoException;

public class BasicWizardPage extends JPanel {

  private String pageTitle;
  private String instructions;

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

  /** Called before the wizard leaves the page; a veto keeps it there. */
  public void checkPage() throws VetoException {
  }

  public void reportValidationError(Component component, String message) {
    JOptionPane.showMessageDialog(this, message, "Error", JOptionPane.ERROR_MESSAGE);
    component.requestFocus();
  }
}
