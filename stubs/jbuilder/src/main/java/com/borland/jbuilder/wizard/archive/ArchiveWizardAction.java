// Stand-in for the IDE's OpenTools API: File > New > Archive, which adds an archive node (a jar named
// after it) to the active project.
package com.borland.jbuilder.wizard.archive;

import javax.swing.JOptionPane;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Project;
import com.borland.primetime.ide.BrowserAction;

public class ArchiveWizardAction extends BrowserAction {

  public ArchiveWizardAction() {
    super("Archive", 'A', "Add an archive of the project's classes");
  }

  public void actionPerformed(Browser browser) {
    Project project = browser.getActiveProject();
    String name = JOptionPane.showInputDialog(browser, "Archive name:", "Archive");
    if (project != null && name != null && name.trim().length() > 0) {
      ArchiveNode node = new ArchiveNode(project, project, name.trim());
      ArchivePropertyGroup.TARGET_PATH.setValue(node, name.trim() + ".jar");
    }
  }
}
