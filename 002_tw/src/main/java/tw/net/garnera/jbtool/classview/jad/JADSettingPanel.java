package tw.net.garnera.jbtool.classview.jad;

import java.awt.Color;
import java.awt.Component;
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

/**
 * The JAD options, shared by the global page and the per-file page. Each array pairs index by
 * index with JADPropertyGroup's BOOLEAN_OPTIONS, TEXT_OPTIONS and NUMBER_TEXT_OPTIONS, whose switch
 * names label the fields. The radix options are chosen from a list, the other numbers typed.
 */
public class JADSettingPanel extends JPanel
{
	GridBagLayout gridBagLayoutMain = new GridBagLayout();
	GridBagLayout gridBagLayoutValues = new GridBagLayout();
	JPanel panelSwitches = new JPanel(new GridLayout(0, 4));
	JPanel panelValues = new JPanel();
	JPanel panelBlank = new JPanel();

	JCheckBox[] booleanOptions = new JCheckBox[JADPropertyGroup.BOOLEAN_OPTIONS.length];
	JTextField[] textOptions = new JTextField[JADPropertyGroup.TEXT_OPTIONS.length];
	/**
	 * -l, -lradix, -pi, -pv and -radix: the two radix options are combo boxes.
	 */
	Component[] numberOptions = new Component[] {new JTextField(), new JComboBox(new String[] {"", "8", "10", "16"}),
			new JTextField(), new JTextField(), new JComboBox(new String[] {"", "8", "10", "16"})};

	public JADSettingPanel()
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
		panelSwitches.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(168, 168, 158)), "Switches"));
		panelValues.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(168, 168, 158)), "Prefixes and numbers"));
		panelValues.setLayout(gridBagLayoutValues);
		for (int i = 0; i < booleanOptions.length; i++)
		{
			booleanOptions[i] = new JCheckBox(JADPropertyGroup.BOOLEAN_OPTIONS[i].getPropertyName());
			panelSwitches.add(booleanOptions[i]);
		}
		// Prefix fields fill the first rows of two label/field columns, the numbers follow.
		Component[] fields = new Component[textOptions.length + numberOptions.length];
		for (int i = 0; i < textOptions.length; i++)
			fields[i] = textOptions[i] = new JTextField();
		System.arraycopy(numberOptions, 0, fields, textOptions.length, numberOptions.length);
		for (int i = 0; i < fields.length; i++)
		{
			String name = i < textOptions.length ? JADPropertyGroup.TEXT_OPTIONS[i].getPropertyName()
					: JADPropertyGroup.NUMBER_TEXT_OPTIONS[i - textOptions.length].getPropertyName();
			panelValues.add(new JLabel(name), new GridBagConstraints(i % 2 * 2, i / 2, 1, 1, 0.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 2, 4), 0, 0));
			panelValues.add(fields[i], new GridBagConstraints(i % 2 * 2 + 1, i / 2, 1, 1, 1.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 2, 4), 0, 0));
		}
		this.add(panelSwitches, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		this.add(panelValues, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		// Takes the spare height, keeping the panels at the top.
		this.add(panelBlank, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	}
}
