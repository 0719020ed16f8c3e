/*
 * Lets a project choose a formatter profile: a combo box lists profile names from
 * JalopyProfileManager, and a button activates the selected one and opens that manager's settings
 * dialog. The enclosing window is disabled while the dialog is open. When the dialog closes,
 * SettingsWindowListener calls back to reload the list, select the profile that is now active and
 * enable the window again. The first button press also adds a PropertyWindowListener to the
 * enclosing window. When that window closes, it fires a JALOPY_PROFILE change for this project,
 * and also for the active project when that is a different one.
 */
package tw.net.garnera.jbtool.codeformatting.jalopy.v1_0;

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

public class JalopyPropertyPage extends PropertyPage {
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private JBProject project = null;
    private JButton buttonProject = new JButton();
    private JComboBox comboBoxProject = new JComboBox();
    private JLabel labelProject = new JLabel();
    private JPanel panelBlank = new JPanel();
    /**
     * Set on the first button press and never cleared, so the owner window gets this listener only
     * once per page.
     */
    private WindowAdapter propertyWindowListener = null;
    /**
     * One instance serves every settings dialog this page opens and is removed from each dialog
     * when it closes.
     */
    private WindowAdapter setingWindowListener = new SettingsWindowListener(this);

    public JalopyPropertyPage() {
        try  {
            jbInit();
        } catch (Exception e) {e.printStackTrace(); }
    }

    /**
     * this() runs jbInit before project is assigned, so building the controls must not depend on
     * project. The no-argument constructor leaves project null.
     */
    public JalopyPropertyPage(JBProject project) {
        this();
        this.project = project;
    }

    /*
     * Initializes property page controls
     */
    private void jbInit() throws Exception {
        this.setLayout(gridBagLayout1);

        labelProject.setText(Resource.getString("PropertyPage.Jalopy.ProjectLabel"));
        buttonProject.setText(Resource.getString("PropertyPage.Jalopy.ProjectSetup"));
        buttonProject.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                buttonProject_actionPerformed(e);
            }
        });

        // The blank panel on row 1 spans all three columns and takes all spare height (weights
        // 1.0, 1.0, fill BOTH), which keeps the row 0 controls at the top.
        this.add(panelBlank, new GridBagConstraints(0, 1, 3, 1, 1.0, 1.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        this.add(labelProject, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(8, 8, 0, 0), 0, 0));
        // Only the combo box has horizontal weight 1.0, so it takes any extra width while the
        // label and button keep their preferred sizes.
        this.add(comboBoxProject, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(8, 0, 0, 0), 0, 0));
        this.add(buttonProject, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(8, 4, 0, 8), 0, 0));
    }

    private void buttonProject_actionPerformed(ActionEvent e) {
        //Should be a better way of doing this, but don't know
        Window owner = SwingUtilities.getWindowAncestor(this);
        if (propertyWindowListener == null) {
            propertyWindowListener = new PropertyWindowListener(this);
            owner.addWindowListener(propertyWindowListener);
        }

        // Activate selected project
        if (comboBoxProject.getSelectedItem() != null)
            JalopyProfileManager.INSTANCE.setProfile(comboBoxProject.getSelectedItem().toString());
        // Create new settings dialog.
        JDialog settingsDialog = JalopyProfileManager.INSTANCE.createSettingsDialog(owner);
        settingsDialog.addWindowListener(setingWindowListener);
        // The dialog is shown first and the owner is disabled after that.
        // setingWindow_windowClosed enables the owner again once the dialog closes.
        settingsDialog.setVisible(true);
        //Disable this window for setting window modal
        owner.setEnabled(false);
    }

    final void propertyWindow_windowClosed(WindowEvent e) {
        // Both old and new values are null, so listeners learn only that this project's profile
        // property may have changed.
        FormattingExtPropertyGroup.JALOPY_PROFILE.firePropertyChange(project, null, null);
        // If current active project is not this project, then fire
        // the property change for the active project as well
        if(Browser.getActiveBrowser().getActiveProject() != null && Browser.getActiveBrowser().getActiveProject() != project)
            FormattingExtPropertyGroup.JALOPY_PROFILE.firePropertyChange(Browser.getActiveBrowser().getActiveProject(), null, null);
        e.getWindow().removeWindowListener(propertyWindowListener);
    }

    public HelpTopic getHelpTopic() {
        return null;
    }

    public void readProperties() {
        // Read available projects and select current active project.
        String[] projects = JalopyProfileManager.INSTANCE.getProfiles();

        comboBoxProject.removeAllItems();
        for (int i = 0; i < projects.length; i++)
            comboBoxProject.addItem(projects[i]);
        // Adding items to the emptied combo selects the first profile automatically. Because the
        // combo is not editable, setSelectedItem moves to the stored name only if that name is in
        // the list.
        comboBoxProject.setSelectedItem(FormattingExtPropertyGroup.JALOPY_PROFILE.getValue(project));
    }

    public void setingWindow_windowClosed(final WindowEvent e) {
        // Refresh the profiles and re-enable this window later on the event thread
        SwingUtilities.invokeLater(new Runnable() {
           // Runs later on the event thread, after the current window-closed event has been
           // handled.
           public void run() {
               readProperties();
               // Replaces the stored selection set by readProperties with the profile that is
               // active in Jalopy now, since the dialog may have changed it.
               comboBoxProject.setSelectedItem(JalopyProfileManager.INSTANCE.getProfile());
               Window owner = SwingUtilities.getWindowAncestor(JalopyPropertyPage.this);
               owner.setEnabled(true);
               owner.toFront();
               // Detaches the shared listener from the closed dialog so that it is no longer
               // attached there.
               e.getWindow().removeWindowListener(setingWindowListener);
           }
        });
    }

    public void writeProperties() {
        // Nothing is stored when no profile is selected, for example when no profiles were found.
        if (comboBoxProject.getSelectedItem() != null)
            FormattingExtPropertyGroup.JALOPY_PROFILE.setValue(project, comboBoxProject.getSelectedItem().toString());
    }
}
