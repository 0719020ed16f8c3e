// Stand-in for the IDE's OpenTools API: File > New > Archive, a one-page wizard that adds an archive
// node (a jar named after it, plain or executable, with an optional main class) to the active project.
package com.borland.jbuilder.wizard.archive;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import com.borland.primetime.node.Project;
import com.borland.primetime.wizard.BasicWizard;
import com.borland.primetime.wizard.BasicWizardPage;
import com.borland.primetime.wizard.Wizard;
import com.borland.primetime.wizard.WizardAction;

public class ArchiveWizardAction extends WizardAction {

  public ArchiveWizardAction() {
    super("Archive", 'A', "Add an archive of the project's classes", null, null, true);
  }

  protected Wizard createWizard() {
    final JTextField name = new JTextField("Archive", 20);
    BasicWizardPage page = new BasicWizardPage();
    page.setPageTitle("Archive");
    page.setInstructions("Name the archive, choose a plain jar or one with launchers, and its main class (optional).");
    JPanel fields = new JPanel(new GridLayout(3, 2, 6, 6));
    fields.add(new JLabel("Archive name:"));
    fields.add(name);
    final JComboBox type = new JComboBox(new String[] {"Plain", "Executable"});
    fields.add(new JLabel("Archive type:"));
    fields.add(type);
    final JTextField mainClass = new JTextField(20);
    fields.add(new JLabel("Main class:"));
    fields.add(mainClass);
    page.setLayout(new BorderLayout());
    page.add(fields, BorderLayout.NORTH);
    BasicWizard wizard = new BasicWizard() {
      protected void finish() {
        Project project = getWizardHost().getBrowser().getActiveProject();
        if (project != null && name.getText().trim().length() > 0) {
          ArchiveNode node = new ArchiveNode(project, project, name.getText().trim());
          ArchivePropertyGroup.TARGET_PATH.setValue(node, name.getText().trim() + ".jar");
          ArchivePropertyGroup.MAIN_CLASS.setValue(node, mainClass.getText().trim());
          if (type.getSelectedIndex() == 1)
            ArchivePropertyGroup.ARCHIVER_CLASS.setValue(node, ExecutableArchiver.class.getName());
        }
      }

      public String getWizardTitle() {
        return "Archive";
      }
    };
    wizard.addWizardPage(page);
    return wizard;
  }
}
