/*
 * First wizard page, which collects a node name, a properties name and an optional package. Next
 * is enabled only while both names are non-empty; the key listeners recheck this after each
 * keystroke, and activated rechecks it whenever the page is shown. checkPage then runs stricter
 * checks when the user moves on and vetoes at the first rule broken. The package box is editable,
 * is filled from the project's package history, and can be set from a package browser.
 * I18NNodeWizard.finish reads the result through the three getters.
 */
package tw.net.garnera.jbtool.i18n;

import com.borland.jbuilder.ide.PackageBrowserDialog;
import com.borland.jbuilder.java.JavaNames;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.wizard.common.ProjectUtil;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizardPage;
import com.borland.primetime.wizard.WizardHost;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The i18n node wizard page 1.
 */
public class I18NNodeWizardPage1
		extends BasicWizardPage {

	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	private GridBagLayout gridBagLayout3 = new GridBagLayout();
	private JBProject project = null;
	private JButton buttonPackageName = new JButton();
	private JComboBox comboBoxPackageName = new JComboBox();
	private JLabel labelNodeName = new JLabel();
	private JLabel labelPackageName = new JLabel();
	private JLabel labelPropertiesName = new JLabel();
	private JPanel panelBlank = new JPanel();
	private JTextField textFieldNodeName = new JTextField();
	private JTextField textFieldPropertiesName = new JTextField();

	public I18NNodeWizardPage1(JBProject project) {
		this.project = project;

		try {
			jbInit();
			initUI();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void buttonPackageName_actionPerformed(ActionEvent e) {
		// The browser opens at the current package; a null result leaves the box unchanged.
		String packageName = PackageBrowserDialog.showProjectPackageBrowserDialog(this, project, getPackageName());
		if (packageName != null) {
			comboBoxPackageName.setSelectedItem(packageName);
		}
	}

	private void initUI() {
		String []list = ProjectUtil.getPackageHistory(project);
		for (int i = 0; i < list.length; i++) {
			comboBoxPackageName.addItem(list[i]);
		}
		// Starts with an empty selection, meaning no package, even when the history has entries.
		comboBoxPackageName.setSelectedItem("");
	}

	/**
	 * This method is called from within the constructor to
	 * initialize the form.
	 */
	private void jbInit()
			throws Exception {
		this.setLayout(gridBagLayout1);

		labelNodeName.setText(Resource.getString("page.wizard.page1.label.nodeName"));
		textFieldNodeName.setText("");
		// keyReleased fires after the key has changed the text, so the check sees the new value.
		textFieldNodeName.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				textFieldNodeName_keyReleased(e);
			}
		});

		labelPropertiesName.setText(Resource.getString("page.wizard.page1.label.propertiesName"));

		labelPackageName.setText(Resource.getString("page.wizard.page1.label.packageName"));

		buttonPackageName.setPreferredSize(new Dimension(40, 26));
		buttonPackageName.setText("...");
		buttonPackageName.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonPackageName_actionPerformed(e);
			}
		});

		this.setInstructions(Resource.getString("page.wizard.page1.instructions"));

		this.setPageTitle(Resource.getString("page.wizard.page1.title"));

		comboBoxPackageName.setEditable(true);

		textFieldPropertiesName.setText("");
		textFieldPropertiesName.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				textFieldPropertiesName_keyReleased(e);
			}
		});

		this.add(labelNodeName, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2, 2, 0, 0), 0, 0));
		this.add(textFieldNodeName, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 0, 0, 0), 0, 0));
		this.add(labelPropertiesName, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2, 2, 0, 0), 0, 0));
		this.add(textFieldPropertiesName, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 0, 0));
		this.add(labelPackageName, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
				, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2, 2, 0, 0), 0, 0));
		this.add(comboBoxPackageName, new GridBagConstraints(1, 2, 1, 2, 0.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 0, 0));
		this.add(buttonPackageName, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2, 2, 0, 2), 0, 0));
		// The blank panel takes all spare weight in both directions, which keeps the fields packed
		// at the top left.
		this.add(panelBlank, new GridBagConstraints(0, 5, 3, 1, 1.0, 1.0
				, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	}

	/**
	 * Next is enabled only when both names are non-empty, e.g. node "Msgs" with an empty
	 * properties name keeps it disabled.
	 */
	final void textFieldNodeName_keyReleased(KeyEvent e) {
		if (getNodeName().length() == 0) {
			getWizardHost().setNextEnabled(false);
		}
		else if (getPropertiesName().length() == 0) {
			getWizardHost().setNextEnabled(false);
		}
		else {
			getWizardHost().setNextEnabled(true);
		}

	}

	/**
	 * Same rule as for the node name field, so editing either field updates Next the same way.
	 */
	final void textFieldPropertiesName_keyReleased(KeyEvent e) {
		if (getNodeName().length() == 0) {
			getWizardHost().setNextEnabled(false);
		}
		else if (getPropertiesName().length() == 0) {
			getWizardHost().setNextEnabled(false);
		}
		else {
			getWizardHost().setNextEnabled(true);
		}

	}

	/**
	 * Text kept from an earlier visit can already satisfy the rule, so the state is recomputed
	 * rather than assumed.
	 */
	public void activated(WizardHost wizardHost) {
		super.activated(wizardHost);

		if ((getNodeName().length() == 0) || (getPropertiesName().length() == 0)) {
			getWizardHost().setNextEnabled(false);
		}
		else {
			getWizardHost().setNextEnabled(true);
		}
	}

	/**
	 * Checks run in order, and each failure reports against the offending field and throws, so
	 * only the first problem is shown. The node name must be present and not already used in the
	 * project. The properties name must be present and a valid class name. A package is checked
	 * only when one is given. Last, the package and properties pair must not match an existing
	 * node.
	 */
	public void checkPage()
			throws VetoException {
		if (getNodeName().length() == 0) {
			reportValidationError(textFieldNodeName, Resource.getString("page.wizard.page1.error.missingNodeName"));
			throw new VetoException();
		}

		if (I18NNode.findNode(project, getNodeName()) != null) {
			reportValidationError(textFieldNodeName, Resource.getString("page.wizard.page1.error.nodeExist",
					"Properties(i18n)", getNodeName()));
			throw new VetoException();
		}

		if (getPropertiesName().length() == 0) {
			reportValidationError(textFieldPropertiesName, Resource.getString(
					"page.wizard.page1.error.missingPropertiesName"));
			throw new VetoException();
		}

		if (JavaNames.isValidClassName(getPropertiesName()) == false) {
			reportValidationError(textFieldPropertiesName, Resource.getString(
					"page.wizard.page1.error.invalidPropertiesName"));
			throw new VetoException();
		}

		if ((getPackageName().length() > 0) && (JavaNames.isValidClassName(getPackageName()) == false)) {
			reportValidationError(comboBoxPackageName, Resource.getString(
					"page.wizard.page1.error.invalidPackageName"));
			throw new VetoException();
		}

		// An existing match is named in the error by its full name and node name.
		I18NNode node = I18NNode.findNode(project, getPackageName(), getPropertiesName());
		if (node != null) {
			reportValidationError(textFieldPropertiesName, Resource.getString(
					"page.wizard.page1.error.propertiesExist", "Properties(i18n)", node.getFullName(), node.getName()));
			throw new VetoException();
		}
	}

	public String getNodeName() {
		return textFieldNodeName.getText();
	}

	public String getPackageName() {
		return comboBoxPackageName.getSelectedItem().toString();
	}

	public String getPropertiesName() {
		return textFieldPropertiesName.getText();
	}

}
