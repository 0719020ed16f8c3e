/*
 * Builds the Swing form for the conversion options. It has three mutually exclusive mode radio
 * buttons (JAVA, JASM, JDUMP), a conversion check box, an output check box and five exclusion
 * check boxes, arranged in titled panels with GridBagLayout. The panel holds no values of its own.
 * ClassFileNodePropertyPage reads and sets its package-visible controls directly, matching
 * checkBoxOptions to the property arrays by index. All construction happens in jbInit, which the
 * constructor calls once.
 */
package tw.net.garnera.jbtool.classview.classcracker;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

public class ClassCracker3SettingPanel extends JPanel
{
	/**
	 * Grouping the three radio buttons lets only one be selected at a time. None is selected until
	 * a page's readProperties chooses one.
	 */
	ButtonGroup buttonGroupMode = new ButtonGroup();
	GridBagLayout gridBagLayoutConversion = new GridBagLayout();
	GridBagLayout gridBagLayoutExclusions = new GridBagLayout();
	GridBagLayout gridBagLayoutMain = new GridBagLayout();
	GridBagLayout gridBagLayoutMode = new GridBagLayout();
	GridBagLayout gridBagLayoutOutput = new GridBagLayout();
	JCheckBox checkBoxDeclaredExceptions = new JCheckBox();
	JCheckBox checkBoxForcePrintable = new JCheckBox();
	JCheckBox checkBoxJavaLang = new JCheckBox();
	JCheckBox checkBoxLocalVariables = new JCheckBox();
	JCheckBox checkBoxRemoveReturns = new JCheckBox();
	JCheckBox checkBoxSmartAgents = new JCheckBox();
	JCheckBox checkBoxStringConcatOperator = new JCheckBox();
	JPanel panelBlank = new JPanel();
	JPanel panelConversion = new JPanel();
	JPanel panelExclusions = new JPanel();
	JPanel panelMode = new JPanel();
	JPanel panelOutput = new JPanel();
	JRadioButton radioButtonJASM = new JRadioButton();
	JRadioButton radioButtonJAVA = new JRadioButton();
	JRadioButton radioButtonJDUMP = new JRadioButton();

  /**
   * The order must match ClassCracker3PropertyGroup.BOOLEAN_OPTIONS: Make Printable pairs with
   * convertUnprintableNames, SmartAgents with smartMode, then javaLang, removeReturns,
   * localVariables, declaredExceptions and stringConcatOperator. Reordering either list silently
   * attaches settings to the wrong check boxes.
   */
  JCheckBox[] checkBoxOptions =
      new JCheckBox[]{checkBoxForcePrintable, checkBoxSmartAgents,
      checkBoxJavaLang, checkBoxRemoveReturns, checkBoxLocalVariables,
      checkBoxDeclaredExceptions,checkBoxStringConcatOperator};

	/**
	 * An empty filler placed under the SmartAgents check box inside the Output panel.
	 */
	private JPanel panelOutputBlank = new JPanel();
/**
 * Default constructor
 */
  public ClassCracker3SettingPanel()
	{
		// If layout setup throws, the trace is printed and the panel is left only partly built
		// instead of failing the page that creates it.
		try
		{
			jbInit();
		}
		catch(Exception e)
		{
		  e.printStackTrace();
		}
  }

  /**
   * jbInit
   *
   * @exception Exception
   */
    private void jbInit() throws java.lang.Exception
    {
      // The main grid has four rows. Mode and Conversion each span both columns, Output and
      // Exclusions share row 2, and a blank filler fills row 3.
      this.setLayout(gridBagLayoutMain);
      // Each group panel gets the same etched, titled border. Only the title differs between them.
      panelMode.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(168, 168, 158)), "Mode"));
      panelMode.setLayout(gridBagLayoutMode);
      panelConversion.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(168, 168, 158)), "Conversion"));
      panelConversion.setLayout(gridBagLayoutConversion);
      panelOutput.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(168, 168, 158)), "Output"));
      panelOutput.setLayout(gridBagLayoutOutput);
      // JAVA is the only radio button given an explicit action command. The page tells the buttons
      // apart by isSelected, not by command.
      radioButtonJAVA.setActionCommand("JAVA");
      radioButtonJAVA.setText("JAVA");
      radioButtonJASM.setText("JASM");
      radioButtonJDUMP.setText("JDUMP");
      checkBoxForcePrintable.setText("Make Printable");
      checkBoxSmartAgents.setText("Enable SmartAgents");
      // Clicks on the SmartAgents check box are routed to the handler method at the end of the
      // class.
      checkBoxSmartAgents.addActionListener(new ActionListener()
		  {
		    public void actionPerformed(ActionEvent e)
        {
		      checkBoxSmartAgents_actionPerformed(e);
        }
		  });
		  panelExclusions.setLayout(gridBagLayoutExclusions);
		  panelExclusions.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(168, 168, 158)), "Exclusions from created source"));
		  checkBoxJavaLang.setText("Unnecessary fully qualified names");
		  checkBoxRemoveReturns.setText("Redundant 'return' statements");
		  checkBoxLocalVariables.setText("Unreferenced local variables");
		  checkBoxDeclaredExceptions.setText("Declared 'Exception' local variables");
		  checkBoxStringConcatOperator.setText("String concatenation method");
		  // Mode spans both columns with weightx 1 and horizontal fill, so it stretches across the
		  // full width. The 4-pixel top inset separates it from the panel's edge.
		  this.add(panelMode, new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0, GridBagConstraints.CENTER,
          GridBagConstraints.HORIZONTAL, new Insets(4, 0, 0, 0), 0, 0));
      // JASM sits in column 1 at natural size. JDUMP in column 2 has weightx 1 and horizontal
      // fill, so it takes the spare width and keeps all three buttons packed to the left.
      panelMode.add(radioButtonJASM,
                    new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                                           GridBagConstraints.CENTER,
                                           GridBagConstraints.NONE,
                                           new Insets(0, 0, 0, 0), 0, 0));
      panelMode.add(radioButtonJDUMP,
                    new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0,
                                           GridBagConstraints.CENTER,
                                           GridBagConstraints.HORIZONTAL,
                                           new Insets(0, 0, 0, 0), 0, 0));
      this.add(panelConversion,
               new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0,
                                      GridBagConstraints.CENTER,
                                      GridBagConstraints.HORIZONTAL,
                                      new Insets(0, 0, 0, 0), 0, 0));
      // Output has weightx 0 and vertical fill. It keeps its natural width but stretches to the
      // height of row 2, which the Exclusions panel sets.
      this.add(panelOutput, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
          GridBagConstraints.CENTER, GridBagConstraints.VERTICAL,
          new Insets(0, 0, 0, 0), 0, 0));
      // Weighty 1 on this filler takes the Output panel's extra height, so the check box in row 0
      // stays at the top.
      panelOutput.add(panelOutputBlank,
                      new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0,
                                             GridBagConstraints.CENTER,
                                             GridBagConstraints.BOTH,
                                             new Insets(0, 0, 0, 0), 0, 0));
      // Exclusions gets weightx 1, so it takes all the width left over after the Output column.
      this.add(panelExclusions,
               new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0,
                                      GridBagConstraints.CENTER,
                                      GridBagConstraints.HORIZONTAL,
                                      new Insets(0, 0, 0, 0), 0, 0));
      // The blank row 3 has weighty 1 and absorbs extra vertical space, so the group panels stay
      // packed at the top when the page is taller than needed.
      this.add(panelBlank,
               new GridBagConstraints(0, 3, 2, 1, 1.0, 1.0,
                                      GridBagConstraints.CENTER,
                                      GridBagConstraints.BOTH,
                                      new Insets(0, 0, 0, 0), 0, 0));
      buttonGroupMode.add(radioButtonJAVA);
		  buttonGroupMode.add(radioButtonJASM);
		  buttonGroupMode.add(radioButtonJDUMP);
      // JAVA takes column 0 ahead of JASM and JDUMP. Its 4-pixel left inset matches the check
      // boxes' indent.
      panelMode.add(radioButtonJAVA,
                    new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                           GridBagConstraints.CENTER,
                                           GridBagConstraints.NONE,
                                           new Insets(0, 4, 0, 0), 0, 0));
      panelConversion.add(checkBoxForcePrintable,
                          new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                                                 GridBagConstraints.CENTER,
                                                 GridBagConstraints.HORIZONTAL,
                                                 new Insets(0, 4, 0, 0), 0, 0));
      // Anchored NORTH and not filled, so the check box keeps its size at the top of its cell.
      panelOutput.add(checkBoxSmartAgents,
                      new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                             GridBagConstraints.NORTH,
                                             GridBagConstraints.NONE,
                                             new Insets(0, 4, 0, 0), 0, 0));
		  // The five exclusion check boxes fill rows 0 to 4 of the Exclusions panel in the same
		  // order they appear in checkBoxOptions.
		  panelExclusions.add(checkBoxJavaLang,
                          new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
																								 GridBagConstraints.CENTER,
                                                 GridBagConstraints.HORIZONTAL,
																								 new Insets(0, 4, 0, 0), 0, 0));
      panelExclusions.add(checkBoxRemoveReturns,
																			new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
                                                 GridBagConstraints.CENTER,
                                                 GridBagConstraints.HORIZONTAL,
                                                 new Insets(0, 4, 0, 0), 0, 0));
      panelExclusions.add(checkBoxLocalVariables,
																			new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
                                                 GridBagConstraints.CENTER,
                                                 GridBagConstraints.HORIZONTAL,
                                                 new Insets(0, 4, 0, 0), 0, 0));
      panelExclusions.add(checkBoxDeclaredExceptions,
																			new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0,
                                                 GridBagConstraints.CENTER,
                                                 GridBagConstraints.HORIZONTAL,
                                                 new Insets(0, 4, 0, 0), 0, 0));

		  panelExclusions.add(checkBoxStringConcatOperator,
			                    new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0,
                                               GridBagConstraints.CENTER,
                                               GridBagConstraints.HORIZONTAL,
                                               new Insets(0, 4, 0, 0), 0, 0));
		}

	void checkBoxSmartAgents_actionPerformed(ActionEvent e) {
	}
}
