/*
 * Lays out the JODE option components in four stacked bands: the class path band, a grid of option
 * flags, a grid of debug flags and one row holding the style and import values. Every component is
 * a package-visible field created at construction and placed once by jbInit. The class has no
 * accessors, so code in the same package reads and sets the fields directly. If jbInit throws, the
 * stack trace is printed and the panel stays partly laid out.
 */
package tw.net.garnera.jbtool.classview.jode;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import tw.net.garnera.swing.filelistchooser.FileListChooserPanel;

/**
 * The JODE options, shared by the global page and the per-file page. checkBoxOptions pairs with
 * JODEPropertyGroup.BOOLEAN_OPTIONS (0 and 1 add the JDK's and the project's class path),
 * checkBoxDebugs with DEBUG_FLAGS; panelClasspath holds the extra class path, comboBoxOption01 the
 * --style and the two fields the two numbers of --import.
 */
public class JODESettingPanel extends JPanel
{
	GridBagLayout gridBagLayoutMain = new GridBagLayout();
	GridBagLayout gridBagLayoutClasspath = new GridBagLayout();
	GridBagLayout gridBagLayoutValues = new GridBagLayout();
	JPanel panelClasspathOptions = new JPanel();
	/**
	 * GridLayout(0, 4) fixes four columns and adds rows as needed, so nine check boxes, for
	 * example, take three rows with one box in the last.
	 */
	JPanel panelFlags = new JPanel(new GridLayout(0, 4));
	JPanel panelDebugs = new JPanel(new GridLayout(0, 4));
	JPanel panelValues = new JPanel();

	/**
	 * Slots stay null until jbInit fills them; BOOLEAN_OPTIONS must have at least two entries,
	 * since indexes 0 and 1 are used directly.
	 */
	JCheckBox[] checkBoxOptions = new JCheckBox[JODEPropertyGroup.BOOLEAN_OPTIONS.length];
	JCheckBox[] checkBoxDebugs = new JCheckBox[JODEPropertyGroup.DEBUG_FLAGS.length];
	FileListChooserPanel panelClasspath = new FileListChooserPanel();
	/**
	 * With no explicit selection the combo box starts on its first item, "sun".
	 */
	JComboBox comboBoxOption01 = new JComboBox(new String[] {"sun", "gnu"});
	JTextField textFieldOption02_1 = new JTextField();
	JTextField textFieldOption02_2 = new JTextField();

	public JODESettingPanel()
	{
		try
		{
			jbInit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception
	{
		this.setLayout(gridBagLayoutMain);
		panelClasspathOptions.setLayout(gridBagLayoutClasspath);
		panelValues.setLayout(gridBagLayoutValues);
		panelClasspathOptions.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(168, 168, 158)), "--classpath"));
		panelFlags.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(168, 168, 158)), "Options"));
		panelDebugs.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(168, 168, 158)), "--debug"));
		for (int i = 0; i < checkBoxOptions.length; i++)
			checkBoxOptions[i] = new JCheckBox(JODEPropertyGroup.BOOLEAN_OPTIONS[i].getPropertyName());
		// Replaces the switch-name labels that the loop above gave the two class path boxes.
		checkBoxOptions[0].setText("Include JDK class path");
		checkBoxOptions[1].setText("Include project class path");
		// Starting at 2 keeps boxes 0 and 1 out of the Options grid, because they are added to the
		// class path band below. A component has only one parent, so adding them to both would
		// just move them.
		for (int i = 2; i < checkBoxOptions.length; i++)
			panelFlags.add(checkBoxOptions[i]);
		for (int i = 0; i < checkBoxDebugs.length; i++)
			panelDebugs.add(checkBoxDebugs[i] = new JCheckBox(JODEPropertyGroup.DEBUG_FLAGS[i]));
		panelClasspathOptions.add(checkBoxOptions[0], new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));
		panelClasspathOptions.add(checkBoxOptions[1], new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));
		// The chooser spans both columns of row 1 and fills both ways. The second check box's
		// weightx of 1.0 takes row 0's spare width, which keeps both boxes at the left.
		panelClasspathOptions.add(panelClasspath, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 4, 4, 4), 0, 0));
		panelValues.add(new JLabel("--style"), new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 4), 0, 0));
		panelValues.add(comboBoxOption01, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 8), 0, 0));
		panelValues.add(new JLabel("--import (packages, classes)"), new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 4), 0, 0));
		// The two import fields share the row's spare width equally through their 0.5 weights.
		panelValues.add(textFieldOption02_1, new GridBagConstraints(3, 0, 1, 1, 0.5, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 4), 0, 0));
		panelValues.add(textFieldOption02_2, new GridBagConstraints(4, 0, 1, 1, 0.5, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 4), 0, 0));
		// Only this band has a vertical weight, so it alone grows when the panel is taller than
		// needed; the other bands keep their preferred height.
		this.add(panelClasspathOptions, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		this.add(panelFlags, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		this.add(panelDebugs, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		this.add(panelValues, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 2, 0), 0, 0));
	}
}
