/*
 * Provides a project property page for choosing a formatter profile and editing that profile's
 * settings. readProperties fills the combo box from the profile manager and selects the profile
 * stored in the project's property, and writeProperties stores the selection back. The setup
 * button activates the selected profile, shows the settings dialog modally over the page's window,
 * then rereads the list. A listener attached once to that window fires profile change events for
 * the page's project and the active project when the window closes, then detaches itself.
 */
package tw.net.garnera.jbtool.codeformatting.jalopy.v1_4_1_41;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.properties.PropertyPage;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import tw.net.garnera.jbtool.codeformatting.FormattingExtPropertyGroup;
import tw.net.garnera.jbtool.codeformatting.Resource;

/**
 * Property panel using Jalopy
 */
public class JalopyPropertyPage extends PropertyPage {

   private GridBagLayout gridBagLayout1 = new GridBagLayout();
   /**
    * Stays null when the no-argument constructor is used; reading, writing and close handling all
    * pass it to the property group.
    */
   private JBProject project = null;
   private JButton buttonProject = new JButton();
   private JComboBox comboBoxProject = new JComboBox();
   private JLabel labelProject = new JLabel();
   private JPanel panelBlank = new JPanel();
   /**
    * Created lazily on the first button press so the listener is added to the enclosing window
    * only once.
    */
   private WindowAdapter propertyWindowListener = null;

   /**
    * Creates a new JalopyPropertyPage object.
    */
   public JalopyPropertyPage() {
      // Layout errors are printed rather than thrown so the page can still be constructed.
      try {
         jbInit();
      } catch (final Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Creates a new JalopyPropertyPage object.
    *
    * @param project the project whose properties are edited
    */
   public JalopyPropertyPage(final JBProject project) {
      this();
      this.project = project;
   }

   // open the Jalopy settings for the selected profile
   private void buttonProject_actionPerformed(final ActionEvent e) {
      final Window w = SwingUtilities.getWindowAncestor(this);

      if (propertyWindowListener == null) {
         propertyWindowListener = new WindowAdapter() {

               public void windowClosed(final WindowEvent e) {
                  propertyWindow_windowClosed(e);
               }
            };
         w.addWindowListener(propertyWindowListener);
      }
      final Object selected = comboBoxProject.getSelectedItem();

      if (selected != null) {
         // The selection is activated before the dialog is created, so the dialog is built after
         // the switch.
         JalopyProfileManager.INSTANCE.setProfile(selected.toString());
      }

      final JDialog dialog =
         JalopyProfileManager.INSTANCE.createSettingsDialog(w);

      // Being modal, setVisible blocks until the dialog closes; then the list is reread and the
      // selection is moved to the manager's current profile, overriding the stored value that
      // readProperties just selected.
      dialog.setModal(true);
      dialog.setVisible(true);
      readProperties();
      comboBoxProject
         .setSelectedItem(JalopyProfileManager.INSTANCE.getProfile());
   }

   private void jbInit() throws Exception {
      this.setLayout(gridBagLayout1);
      labelProject.setText(Resource
         .getString("PropertyPage.Jalopy.ProjectLabel"));
      buttonProject.setText(Resource
         .getString("PropertyPage.Jalopy.ProjectSetup"));
      buttonProject.addActionListener(new ActionListener() {

            public void actionPerformed(final ActionEvent e) {
               buttonProject_actionPerformed(e);
            }
         });
      // Row 0 holds label, combo box and button in columns 0 to 2; the blank panel spans all three
      // columns in row 1 and takes all spare space, pushing the controls to the top, while only
      // the combo box stretches horizontally.
      this.add(panelBlank,
               new GridBagConstraints(0, 1, 3, 1, 1.0, 1.0,
                                      GridBagConstraints.CENTER,
                                      GridBagConstraints.BOTH,
                                      new Insets(0, 0, 0, 0), 0, 0));
      this.add(labelProject,
               new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                      GridBagConstraints.CENTER,
                                      GridBagConstraints.NONE,
                                      new Insets(8, 8, 0, 0), 0, 0));
      this.add(comboBoxProject,
               new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                                      GridBagConstraints.CENTER,
                                      GridBagConstraints.HORIZONTAL,
                                      new Insets(8, 0, 0, 0), 0, 0));
      this.add(buttonProject, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                                                     GridBagConstraints.CENTER,
                                                     GridBagConstraints.NONE,
                                                     new Insets(8, 4, 0, 8), 0,
                                                     0));
   }

   // notify the projects of the profile change and remove the listener
   final void propertyWindow_windowClosed(final WindowEvent e) {
      // Null old and new values only signal that this project's profile may have changed.
      FormattingExtPropertyGroup.JALOPY_PROFILE
         .firePropertyChange(project, null, null);
      // The active project is notified separately only when it differs from the page's project, so
      // no project is notified twice.
      if ((Browser.getActiveBrowser().getActiveProject() != null)
             && (Browser.getActiveBrowser().getActiveProject() != project)) {
         FormattingExtPropertyGroup.JALOPY_PROFILE
            .firePropertyChange(Browser.getActiveBrowser()
                                   .getActiveProject(), null, null);
      }
      e.getWindow().removeWindowListener(propertyWindowListener);
   }

   public HelpTopic getHelpTopic() {
      return null;
   }

   // read profiles from jalopy directory
   public void readProperties() {
      final String[] projects = JalopyProfileManager.INSTANCE.getProfiles();

      // Clearing first keeps repeated calls from duplicating entries; if the stored profile is not
      // in the list, the non-editable combo box keeps its current selection.
      comboBoxProject.removeAllItems();
      for (int i = 0; i < projects.length; i++) {
         comboBoxProject.addItem(projects[i]);
      }
      // get profile name from project
      comboBoxProject.setSelectedItem(FormattingExtPropertyGroup.JALOPY_PROFILE
         .getValue(project));
   }

   // write profile name into project
   public void writeProperties() {
      final Object selected = comboBoxProject.getSelectedItem();

      // With an empty list nothing is selected, so the stored profile is left unchanged.
      if (selected != null) {
         FormattingExtPropertyGroup.JALOPY_PROFILE.setValue(project, selected.toString());
      }
   }
}
