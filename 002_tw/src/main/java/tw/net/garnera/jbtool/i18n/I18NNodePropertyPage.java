/*
 * A property page for editing an I18NNode's node name, properties name and package name.
 * readProperties fills the fields from the node, with the stored full name split into its package
 * and class parts. isPageValid checks the fields in a fixed order and stops at the first error it
 * reports. writeProperties renames the node and stores the rejoined full name. It does no checking
 * of its own, so the values it writes have been vetted only if isPageValid ran first. The package
 * combo is editable, is filled from the project's package history, and can also be set through the
 * package browser button.
 */
package tw.net.garnera.jbtool.i18n;

import com.borland.jbuilder.ide.PackageBrowserDialog;
import com.borland.jbuilder.java.JavaNames;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.wizard.common.ProjectUtil;
import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.properties.PropertyPage;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * I18N Properties Node property page.
 */
public class I18NNodePropertyPage extends PropertyPage
{
	/**
	 * Grid Bag Layout Manager
	 */
	private GridBagLayout gridBagLayout1 = new GridBagLayout();

	/**
	 * I18N Properties Node to display.
	 */
	private I18NNode node = null;

	/**
	 * I18N Properties's project object
	 */
	private JBProject project = null;

	/**
	 * Button Package Name
	 */
	private JButton buttonPackageName = new JButton();

	/**
	 * ComboBox Package Name
	 */
	private JComboBox comboBoxPackageName = new JComboBox();

	/**
	 * Label Node Name
	 */
	private JLabel labelNodeName = new JLabel();

	/**
	 * Label Package Name
	 */
	private JLabel labelPackageName = new JLabel();

	/**
	 * Label Properties Name
	 */
	private JLabel labelPropertiesName = new JLabel();

	/**
	 * Panel left behind
	 */
	private JPanel panelBlank = new JPanel();

	/**
	 * TextField Properties Node Name
	 */
	private JTextField textFieldNodeName = new JTextField();

	/**
	 * TextField Properties Name
	 */
	private JTextField textFieldPropertiesName = new JTextField();

	/**
	 * Constructor (I18NNodePropertyPage)
	 * 
	 * @param node -
	 *            Properties Node to display
	 */
	public I18NNodePropertyPage(I18NNode node)
	{
		this.node = node;
		// The cast runs before the try block, so a project that is not a JBProject throws out of
		// the constructor instead of being printed below.
		this.project = (JBProject) node.getProject();

		try
		{
			// jbInit must run first because it makes the combo editable, which initUI's selection
			// of a value not in the list depends on.
			jbInit();
			this.initUI();
		}
		catch(Exception e)
		{
			// A failure is only printed, so the page may still be shown with a partial layout.
			e.printStackTrace();
		}
	}

	// ============================================================
	// UI design
	// ============================================================

	/**
	 * Initialize user-interface
	 */
	private void initUI()
	{
		// Package history
		String[] packageHistory = ProjectUtil.getPackageHistory(project);

		for (int i = 0; i < packageHistory.length; i++)
			this.comboBoxPackageName.addItem(packageHistory[i]);

		// The combo is editable, so the empty string becomes the selection even though it is not a
		// history item. The page therefore starts with no package, not the first history entry,
		// until readProperties replaces it with the node's package.
		this.comboBoxPackageName.setSelectedItem("");
	}

	/**
	 * Component initialization.
	 * 
	 * @exception Exception
	 */
	private void jbInit() throws Exception
	{
		this.setLayout(gridBagLayout1);
		this.labelNodeName.setText(Resource.getString("page.property.label.nodeName"));
		this.textFieldNodeName.setText("");
		this.labelPropertiesName.setText(Resource.getString("page.property.label.propertiesName"));
		this.labelPackageName.setText(Resource.getString("page.property.label.packageName"));
		this.buttonPackageName.setPreferredSize(new Dimension(40, 26));
		this.buttonPackageName.setText("...");
		this.buttonPackageName.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				buttonPackageName_actionPerformed(e);
			}
		});
		this.comboBoxPackageName.setEditable(true);
		this.textFieldPropertiesName.setText("");
		this.setBorder(BorderFactory.createEtchedBorder(Color.white, new Color(148, 145, 140)));
		this.add(labelNodeName, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
			,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2, 2, 0, 0), 0, 0));
		// Only this field has horizontal weight, so column 1 takes all extra width and the other
		// fields stretch with it through their HORIZONTAL fill.
		this.add(textFieldNodeName, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 0, 0, 0), 0, 0));
		this.add(labelPropertiesName, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
			,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2, 2, 0, 0), 0, 0));
		this.add(textFieldPropertiesName, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 0, 0));
		this.add(labelPackageName, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
			,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2, 2, 0, 0), 0, 0));
		// The combo spans rows 2 and 3, and row 4 is unused. panelBlank in row 5, with both
		// weights at 1.0, absorbs the leftover height so the fields stay packed at the top.
		this.add(comboBoxPackageName, new GridBagConstraints(1, 2, 1, 2, 0.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 0, 0));
		this.add(buttonPackageName, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
			,GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(2, 2, 0, 2), 0, 0));
		this.add(panelBlank, new GridBagConstraints(0, 5, 3, 1, 1.0, 1.0
			,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	}

	// ============================================================
	// Event handler
	// ============================================================

	/**
	 * Action Listener - Button Package Name
	 * 
	 * @param e -
	 *            The 'action performed' event
	 */
	void buttonPackageName_actionPerformed(ActionEvent e)
	{
		// The current combo value is passed as the starting package. A cancelled dialog returns
		// null and leaves the combo unchanged.
		String packageName = PackageBrowserDialog.showProjectPackageBrowserDialog(this, this.project, getPackageName());

		if (packageName != null)
			this.comboBoxPackageName.setSelectedItem(packageName);
	}

	// ============================================================
	// Property page behavior handler implementation
	// ============================================================

	/**
	 * Return Help topic.
	 * 
	 * @return Help topic
	 */
	public HelpTopic getHelpTopic()
	{
		return null;
	}

	/**
	 * Return Properties Node name.
	 * 
	 * @return Properties Node name
	 */
	public String getNodeName()
	{
		return this.textFieldNodeName.getText();
	}

	/**
	 * Return Properties's package name.
	 * 
	 * @return Properties package name
	 */
	public String getPackageName()
	{
		// Because the combo is editable, the selected item can be a string that is not in the
		// history list.
		return this.comboBoxPackageName.getSelectedItem().toString();
	}

	/**
	 * Return Properties name, without the package name.
	 * 
	 * @return Properties name
	 */
	public String getPropertiesName()
	{
		return this.textFieldPropertiesName.getText();
	}

	/**
	 * Indicate if the page data is valid.
	 * 
	 * @return True - Page data is valid
	 */
	public boolean isPageValid()
	{
		// Check node name
		if (this.getNodeName().length() == 0)
		{
			this.reportValidationError(this.textFieldNodeName, Resource.getString("page.property.error.missingNodeName"));

			return false;
		}
		else if(I18NNode.findOtherNode(this.node, this.getNodeName()) != null)
		{
			this.reportValidationError(this.textFieldNodeName, Resource.getString("page.property.error.nodeExist", I18NNode.SUB_PROD_NAME, this.getNodeName()));
			
			return false;
		}

		// Check properties name
		if (this.getPropertiesName().length() == 0)
		{
			this.reportValidationError(this.textFieldPropertiesName, Resource.getString("page.property.error.missingPropertiesName"));

			return false;
		}
		else if (!JavaNames.isValidClassName(this.getPropertiesName()))
		{
			this.reportValidationError(this.textFieldPropertiesName, Resource.getString("page.property.error.invalidPropertiesName"));

			return false;
		}

		// Check package name
		if (this.getPackageName().length() > 0 && !JavaNames.isValidClassName(this.getPackageName()))
		{
			this.reportValidationError(this.comboBoxPackageName, Resource.getString("page.property.error.invalidPackageName"));

			return false;
		}

		// Check properties full name already used by another node
		I18NNode existNode = I18NNode.findOtherNode(this.node, this.getPackageName(), this.getPropertiesName());

		if (existNode != null)
		{
			this.reportValidationError(this.textFieldPropertiesName, Resource.getString("page.property.error.propertiesExist", I18NNode.SUB_PROD_NAME, existNode.getFullName(), existNode.getName()));
			
			return false;
		}

		return true;
	}

	/**
	 * Read properties.
	 */
	public void readProperties()
	{
		this.textFieldNodeName.setText(this.node.getName());
		this.textFieldPropertiesName.setText(this.node.getPropertiesName());
		this.comboBoxPackageName.setSelectedItem(this.node.getPackageName());
	}

	/**
	 * Write property.
	 */
	public void writeProperties()
	{
		// I18NNode.setName moves the node's stored layout and font settings from the old name to
		// the new one before renaming.
		this.node.setName(this.getNodeName());

		// Build the properties full name
		String packageName = this.getPackageName();
		String propertiesName = this.getPropertiesName();
		// An empty package yields just the properties name, so "" and "Msg" give "Msg" rather than
		// ".Msg". This matches the join in I18NNode.findNode, so later lookups find the node.
		String fullName = (packageName.length() == 0) ? propertiesName : packageName + "." + propertiesName;

		I18NPropertyGroup.PROPERTIES_NAME.setValue(this.node, fullName);
		
		// Only non-empty package names are added to the project's package history, so the default
		// package is never recorded.
		if (packageName.length() > 0)
			ProjectUtil.addPackageToHistory(project, packageName);
	}
}
