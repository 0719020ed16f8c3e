// Stand-in for the IDE's OpenTools API: one page of a settings dialog.
package com.borland.primetime.properties;

import javax.swing.JPanel;

import com.borland.primetime.help.HelpTopic;

public abstract class PropertyPage extends JPanel {

  public abstract void writeProperties();

  public abstract void readProperties();

  public abstract HelpTopic getHelpTopic();

  public boolean isPageValid() {
    return true;
  }

  /** Shows why the page cannot be accepted, and puts the focus on the field at fault. */
  protected void reportValidationError(java.awt.Component component, String message) {
    javax.swing.JOptionPane.showMessageDialog(this, message, "Error", javax.swing.JOptionPane.ERROR_MESSAGE);
    if (component != null)
      component.requestFocus();
  }
}
