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

  /** Tells the user what is wrong with the field and puts the focus on it. */
  public void reportValidationError(java.awt.Component component, String message) {
    javax.swing.JOptionPane.showMessageDialog(this, message, "Error", javax.swing.JOptionPane.ERROR_MESSAGE);
    component.requestFocus();
  }
}
