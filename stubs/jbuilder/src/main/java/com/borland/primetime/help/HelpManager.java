// Stand-in for the IDE's OpenTools API: shows a help topic (its text, in a message box).
package com.borland.primetime.help;

import java.awt.Component;

import javax.swing.JOptionPane;

public class HelpManager {

  public static void showHelp(HelpTopic topic, Component owner) {
    JOptionPane.showMessageDialog(owner, String.valueOf(topic), "Help", JOptionPane.INFORMATION_MESSAGE);
  }
}
