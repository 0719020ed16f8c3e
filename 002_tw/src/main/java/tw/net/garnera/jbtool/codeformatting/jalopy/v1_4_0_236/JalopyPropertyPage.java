/*
 * Lets a project choose a formatter profile: a combo box lists profile names from
 * JalopyProfileManager, and a button opens that manager's settings dialog for the selected name.
 * The dialog is made modal, so the button handler waits until it closes and then reloads the list
 * itself, with no dialog listener and no disabling of the owner. A PropertyWindowListener on the
 * enclosing window fires a JALOPY_PROFILE change for this project when that window closes. It does
 * the same for the active project when that is a different one.
 */
package tw.net.garnera.jbtool.codeformatting.jalopy.v1_4_0_236;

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
	 * Set on the first button press and never cleared, so each page adds this listener to its
	 * owner window only once.
	 */
	private WindowAdapter propertyWindowListener = null;

	public JalopyPropertyPage() {
		try  {
			jbInit();
		} catch (Exception e) {e.printStackTrace(); }
	}

	/**
	 * this() builds the controls before project is assigned, so jbInit must not depend on project.
	 * The no-argument constructor leaves project null.
	 */
	public JalopyPropertyPage(JBProject project) {
		this();
		this.project = project;
	}

	private void jbInit() throws Exception {
		this.setLayout(gridBagLayout1);

		labelProject.setText(Resource.getString("PropertyPage.Jalopy.ProjectLabel"));
		buttonProject.setText(Resource.getString("PropertyPage.Jalopy.ProjectSetup"));
		buttonProject.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonProject_actionPerformed(e);
			}
		});

		// The blank panel on row 1 spans all three columns and takes all spare space (weights 1.0,
		// 1.0, fill BOTH), pinning the label, combo and button to the top row.
		this.add(panelBlank, new GridBagConstraints(0, 1, 3, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		this.add(labelProject, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(8, 8, 0, 0), 0, 0));
		this.add(comboBoxProject, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(8, 0, 0, 0), 0, 0));
		this.add(buttonProject, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(8, 4, 0, 8), 0, 0));
	}

	/**
	 * The selected name is activated in Jalopy before the dialog is built, so the dialog opens on
	 * that profile. Because the dialog is modal, setVisible returns only after it closes, which is
	 * why the reload can follow directly.
	 */
	private void buttonProject_actionPerformed(ActionEvent e) {
		//Should be a better way of doing this, but don't know
		Window owner = SwingUtilities.getWindowAncestor(this);
		// The null check stops repeated button presses from adding a second listener to the same
		// window.
		if (propertyWindowListener == null) {
			propertyWindowListener = new PropertyWindowListener(this);
			owner.addWindowListener(propertyWindowListener);
		}

		// Activate selected project
		if (comboBoxProject.getSelectedItem() != null)
			JalopyProfileManager.INSTANCE.setProfile(comboBoxProject.getSelectedItem().toString());
		// Create new settings dialog.
		JDialog settingsDialog = JalopyProfileManager.INSTANCE.createSettingsDialog(owner);
		// This dialog will be modal
		settingsDialog.setModal(true);
		// Display settings dialog
		settingsDialog.setVisible(true);
		// Read project values from Jalopy project configuration
		readProperties();
		// Replaces the selection that readProperties took from the project property with the
		// profile active in Jalopy after the dialog closed, since the dialog may have switched it.
		comboBoxProject.setSelectedItem(JalopyProfileManager.INSTANCE.getProfile());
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
		// Adding items to the emptied combo already selects the first profile. Because the combo
		// is not editable, this call changes the selection only if the stored name is in the list.
		comboBoxProject.setSelectedItem(FormattingExtPropertyGroup.JALOPY_PROFILE.getValue(project));
	}

	public void writeProperties() {
		// Stores the chosen profile name for this project. Nothing is stored when no profile is
		// selected.
		if (comboBoxProject.getSelectedItem() != null)
			FormattingExtPropertyGroup.JALOPY_PROFILE.setValue(project, comboBoxProject.getSelectedItem().toString());
	}
}
