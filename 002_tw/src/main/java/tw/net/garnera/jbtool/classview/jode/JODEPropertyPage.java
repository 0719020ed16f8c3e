/*
 * Builds a settings page for JODE that shows an on/off flag, a JAR/ZIP path picked through a file
 * dialog, and the options in a JODESettingPanel, and copies them to and from the static fields of
 * JODEPropertyGroup. readProperties fills the widgets from the stored values. writeProperties
 * stores them back, normalizing the two numeric text fields, then queues this page on the Swing
 * event thread so run can fire one change notice if the shared GlobalPropChanged flag is set.
 */
package tw.net.garnera.jbtool.classview.jode;

import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.properties.PropertyPage;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

public class JODEPropertyPage extends PropertyPage implements Runnable
{
	/**
	 * Shows directories so the user can navigate, and files whose lowercased name ends in .zip or
	 * .jar, so "Lib.JAR" matches too.
	 */
	private FileFilter jarZipFilter = new FileFilter()
	{
		public boolean accept(File f)
		{
			if (f.isDirectory())	//directories
				return true;

			String name = f.getName().toLowerCase();
			return (name.endsWith(".zip") || name.endsWith(".jar"));
		}

		public String getDescription()
		{
			return "JAR/ZIP file(*.jar; *.zip)";
		}
	};

	private GridBagLayout panelLayout = new GridBagLayout();
	private GridBagLayout pageLayout = new GridBagLayout();
	private JButton browseButton = new JButton();
	private JCheckBox enableCheckBox = new JCheckBox();
	private JFileChooser fileChooser = new JFileChooser();
	private JLabel pathLabel = new JLabel();
	private JODESettingPanel settingPanel = new JODESettingPanel();
	private JPanel pathPanel = new JPanel();
	private JTextField pathField = new JTextField();

	/**
	 * Layout errors are printed rather than thrown, so the page is still created, possibly only
	 * partly laid out.
	 */
	public JODEPropertyPage()
	{
		try
		{
			initLayout();
		}
		catch(Exception exc)
		{
			exc.printStackTrace();
		}
	}

	private void initLayout() throws Exception
	{
		this.setLayout(pageLayout);

		pathPanel.setLayout(panelLayout);
		enableCheckBox.setText("Enable");
		pathLabel.setText("JODE path:");
		browseButton.setPreferredSize(new Dimension(30, 24));
		browseButton.setText("...");
		browseButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
				{chooseJodePath(e);}
		});
		pathField.setText("");
		fileChooser.setDialogTitle("Select JODE");
		fileChooser.setFileFilter(jarZipFilter);
		pathPanel.setBorder(BorderFactory.createEtchedBorder(
			Color.white, new Color(168,168,158)));

		// Row 0 holds the path panel, which stretches only horizontally; row 1 holds the settings
		// panel, which takes all extra width and height (weights 1.0, 1.0).
		this.add(pathPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
			new Insets(4, 4, 0, 4), 0, 0));

		pathPanel.add(pathLabel, 	new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.NONE,
			new Insets(0, 8, 4, 0), 0, 0));

		pathPanel.add(pathField, 	new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
			new Insets(0, 0, 4, 0), 0, 0));

		pathPanel.add(browseButton,new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.VERTICAL,
			new Insets(0, 2, 4, 4), 0, 0));

		this.add(settingPanel,		new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
			GridBagConstraints.CENTER, GridBagConstraints.BOTH,
			new Insets(4, 4, 4, 4), 0, 0));

		// The checkbox spans all three columns of row 0, above the label, field and "..." button
		// in row 1.
		pathPanel.add(enableCheckBox, new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			new Insets(0, 4, 0, 0), 0, 0));
	}

	void chooseJodePath(ActionEvent e)
	{
		// An empty field leaves the chooser on its last selection; the field changes only on
		// approval, so cancelling keeps the typed path.
		if (pathField.getText().length() != 0)
			fileChooser.setSelectedFile(new File(pathField.getText()));
		if (fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
			pathField.setText(fileChooser.getSelectedFile().getPath());
	}

	public HelpTopic getHelpTopic()
	{
		return null;
	}

	public boolean isPageValid()
	{
		return true;
	}

	public void readProperties()
	{
		enableCheckBox.setSelected(JODEPropertyGroup.ENABLED.getBoolean());
		pathField.setText(JODEPropertyGroup.PATH.getValue());

		// BOOLEAN_OPTIONS must be at least as long as checkBoxOptions.
		for (int i=0; i < settingPanel.checkBoxOptions.length; ++i)
			settingPanel.checkBoxOptions[i].setSelected(JODEPropertyGroup.BOOLEAN_OPTIONS[i].getBoolean());

		// Index 0 of ARRAY_OPTIONS holds classpath entries, and index 1 holds the debug flags as
		// "1"/"0" strings.
		settingPanel.panelClasspath.addValues(JODEPropertyGroup.ARRAY_OPTIONS[0].getValues());

		String s[] = JODEPropertyGroup.ARRAY_OPTIONS[1].getValues();
		// Applies only as many flags as both the stored array and the checkboxes have; any
		// checkbox beyond the stored length keeps its current state.
		for (int i=0; i < settingPanel.checkBoxDebugs.length && i < s.length; ++i)
 		settingPanel.checkBoxDebugs[i].setSelected(s[i].equals("1"));

		settingPanel.comboBoxOption01.setSelectedItem(JODEPropertyGroup.TEXT_OPTIONS[0].getValue().trim());
		// stored as "first,second"
		StringTokenizer st =
			new StringTokenizer(JODEPropertyGroup.TEXT_OPTIONS[1].getValue(), ", ");
		// The stored value must hold at least two tokens, split on commas or spaces, since each
		// nextToken call consumes one; "3,5" fills the fields with "3" and "5".
		settingPanel.textFieldOption02_1.setText(st.nextToken());
		settingPanel.textFieldOption02_2.setText(st.nextToken());
	}

	public void run()
	{
		// The flag is cleared before firing, so a second queued run does nothing.
		if (JODEPropertyGroup.GlobalPropChanged == true)
		{
			JODEPropertyGroup.GlobalPropChanged = false;
			JODEPropertyGroup.GlobalPropChangedFirer.firePropertyChange(null, null);
		}
	}

	public void writeProperties()
	{
		JODEPropertyGroup.ENABLED.setBoolean(enableCheckBox.isSelected());
		JODEPropertyGroup.PATH.setValue(pathField.getText());

		for (int i=0; i < settingPanel.checkBoxOptions.length; ++i)
			JODEPropertyGroup.BOOLEAN_OPTIONS[i].setBoolean(settingPanel.checkBoxOptions[i].isSelected());

		JODEPropertyGroup.ARRAY_OPTIONS[0].setValues(
			settingPanel.panelClasspath.getValues());

		// Each debug checkbox becomes "1" or "0" in order, the form readProperties compares
		// against.
		String s[] = new String[settingPanel.checkBoxDebugs.length];
		for (int i=0; i < settingPanel.checkBoxDebugs.length; ++i)
		{
 		if (settingPanel.checkBoxDebugs[i].isSelected())
	 	s[i] = "1";
		else
	 	s[i] = "0";
		}
		JODEPropertyGroup.ARRAY_OPTIONS[1].setValues(s);

		JODEPropertyGroup.TEXT_OPTIONS[0].setValue(settingPanel.comboBoxOption01.getSelectedItem().toString());

		String s0 = settingPanel.textFieldOption02_1.getText().trim();
		String s1 = settingPanel.textFieldOption02_2.getText().trim();
		// Non-integer input is replaced by defaults, so "abc" and "x" store "0,1"; valid input
		// keeps its trimmed text, so " 07 " stores "07".
		try
		{
			Integer.parseInt(s0);
		}
		catch(Exception exc)
			{s0 = "0";}
		try
		{
			Integer.parseInt(s1);
		}
		catch(Exception exc)
			{s1 = "1";}

		JODEPropertyGroup.TEXT_OPTIONS[1].setValue(s0 + "," + s1);
		// Deferred to the event thread, so run checks the change flag only after this write has
		// returned.
		SwingUtilities.invokeLater(this);
	}
}
