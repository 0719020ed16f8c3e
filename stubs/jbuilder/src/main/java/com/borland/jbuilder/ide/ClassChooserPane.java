// Stand-in for the IDE's OpenTools API: asks the user for a class name.
package com.borland.jbuilder.ide;

import javax.swing.JOptionPane;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;

public class ClassChooserPane {

  public static String showClassChooserPane(Browser browser, String title, JBProject project, String className) {
    return (String) JOptionPane.showInputDialog(browser, "Class name:", title, JOptionPane.QUESTION_MESSAGE, null, null, className);
  }
}
