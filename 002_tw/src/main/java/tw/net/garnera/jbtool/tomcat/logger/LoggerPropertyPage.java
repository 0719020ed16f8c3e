/*
 * Edits the per-node Tomcat logger settings from LoggerPropertyGroup: an enable flag, the logger
 * class, the output stream and two display flags. The factory builds it with a node;
 * readProperties loads the stored strings into the widgets and re-syncs which options are active,
 * and writeProperties stores them back. Choosing a logger class other than the first one greys out
 * the output and display options, because they apply only to that extended logger.
 */
package tw.net.garnera.jbtool.tomcat.logger;

import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.node.Node;
import com.borland.primetime.properties.PropertyPage;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

public class LoggerPropertyPage extends PropertyPage {
	/**
	 * Null after the no-argument constructor; readProperties and writeProperties act on whatever
	 * node is set here.
	 */
	Node node = null;

	public LoggerPropertyPage() {
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	public LoggerPropertyPage(Node node) {
		// Builds the widgets before the node is stored.
		this();
		this.node = node;
	}

	private ButtonGroup buttonGroupOutput = new ButtonGroup();

	private GridBagLayout gridBagLayoutMain = new GridBagLayout();
	private GridBagLayout gridBagLayoutParameters = new GridBagLayout();

	private JCheckBox checkBoxEnable = new JCheckBox();
	private JCheckBox checkBoxShowModuleName = new JCheckBox();
	private JCheckBox checkBoxShowTimeStamp = new JCheckBox();

	/**
	 * Index 0 must stay the extended logger: the class-name handler enables the output options
	 * only for index 0, and it matches the ClassName default.
	 */
	private JComboBox comboBoxClassName = new JComboBox(new String[] {
			"tw.net.garnera.jbtool.tomcat.server.Tomcat4xExtLogger",
			"org.apache.catalina.logger.SystemOutLogger",
			"org.apache.catalina.logger.SystemErrLogger"
		}
	);

	private JLabel labelClassName = new JLabel();
	private JLabel labelOutput = new JLabel();

	private JPanel panelBlank = new JPanel();
	private JPanel panelParameters = new JPanel();

	private JRadioButton radioButtonStderr = new JRadioButton();
	private JRadioButton radioButtonStdout = new JRadioButton();

	// The output options only apply to the first (extended) logger class
	private void comboBoxClassName_actionPerformed(ActionEvent e) {
		// For example, picking SystemErrLogger (index 2) disables both radio buttons and both
		// checkboxes but keeps their values, so writeProperties still saves them.
		if(comboBoxClassName.getSelectedIndex()==0) {
			labelOutput.setEnabled(true);
			radioButtonStdout.setEnabled(true);
			radioButtonStderr.setEnabled(true);
			checkBoxShowModuleName.setEnabled(true);
			checkBoxShowTimeStamp.setEnabled(true);
		} else {
			labelOutput.setEnabled(false);
			radioButtonStdout.setEnabled(false);
			radioButtonStderr.setEnabled(false);
			checkBoxShowModuleName.setEnabled(false);
			checkBoxShowTimeStamp.setEnabled(false);
		}
	}

	private void jbInit() throws Exception {
		this.setLayout(gridBagLayoutMain);
		panelParameters.setLayout(gridBagLayoutParameters);

		labelClassName.setText("ClassName:");

		comboBoxClassName.setToolTipText("The fully qualified Java class name of the Logger.");
		comboBoxClassName.setEditable(false);
		comboBoxClassName.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					comboBoxClassName_actionPerformed(e);
				}
			});

		// Delegates to a handler whose body is empty.
		comboBoxClassName.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					comboBoxDriverName_itemStateChanged(e);
				}
			});

		checkBoxEnable.setText("Enable Logger");

		panelParameters.setBorder(new TitledBorder(BorderFactory.createLineBorder(new Color(153, 153, 153),1), "Logger parameters"));

		labelOutput.setText("Output:");

		radioButtonStdout.setText("System.out");

		radioButtonStderr.setText("System.err");


		checkBoxShowModuleName.setText("Show module name");

		checkBoxShowTimeStamp.setText("Show time stamp");

		panelParameters.add(labelClassName,      new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		panelParameters.add(comboBoxClassName,   new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		panelParameters.add(labelOutput,         new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		panelParameters.add(radioButtonStdout,   new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		// The weight of 1.0 lets this last column take the remaining width so the radio buttons
		// stay left-aligned.
		panelParameters.add(radioButtonStderr,   new GridBagConstraints(2, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		panelParameters.add(checkBoxShowModuleName, new GridBagConstraints(1, 2, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		panelParameters.add(checkBoxShowTimeStamp,  new GridBagConstraints(1, 3, 2, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

		this.add(checkBoxEnable, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		this.add(panelParameters, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		// The empty panel has the only vertical weight, so it absorbs extra height and keeps the
		// other rows at the top.
		this.add(panelBlank, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

		// The group makes the two output choices mutually exclusive.
		buttonGroupOutput.add(radioButtonStdout);
		buttonGroupOutput.add(radioButtonStderr);
	}

	void comboBoxDriverName_itemStateChanged(ItemEvent e) {
	}

	public HelpTopic getHelpTopic() {
		return null;
	}

	public boolean isPageValid() {
		return true;
	}

	public void readProperties() {
		checkBoxEnable.setSelected(!LoggerPropertyGroup.Enable.getValue(node).equals("0"));
		// In a non-editable JComboBox a value that is not in the list leaves the current
		// selection, initially the first entry, unchanged.
		comboBoxClassName.setSelectedItem(LoggerPropertyGroup.ClassName.getValue(node));
		// Any stored value other than exactly "true", including null, selects System.err.
		if("true".equals(LoggerPropertyGroup.Stdout.getValue(node))) radioButtonStdout.setSelected(true);
		else radioButtonStderr.setSelected(true);
		checkBoxShowModuleName.setSelected("true".equals(LoggerPropertyGroup.ShowModuleName.getValue(node)));
		checkBoxShowTimeStamp.setSelected("true".equals(LoggerPropertyGroup.ShowTimeStamp.getValue(node)));
		// Called directly so the enabled state matches the loaded class even if setting the
		// selection fired no action event.
		comboBoxClassName_actionPerformed(null);
	}

	public void writeProperties() {
		// Writes "1"/"0" to match the Enable convention that readProperties checks against "0".
		LoggerPropertyGroup.Enable.setValue(node, checkBoxEnable.isSelected() ? "1" : "0");
		// The combo is not editable and has items, so a selection is present here.
		LoggerPropertyGroup.ClassName.setValue(node, comboBoxClassName.getSelectedItem().toString());
		LoggerPropertyGroup.Stdout.setValue(node, (radioButtonStdout.isSelected() ? "true" : "false"));
		LoggerPropertyGroup.ShowModuleName.setValue(node, (checkBoxShowModuleName.isSelected() ? "true" : "false"));
		LoggerPropertyGroup.ShowTimeStamp.setValue(node, (checkBoxShowTimeStamp.isSelected() ? "true" : "false"));
	}
}
