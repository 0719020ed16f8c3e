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
}
