/*
 * Swing page that edits the three TomcatExtPropertyGroup settings for one project. readProperties
 * copies the stored values into one of three radio buttons and two check boxes. writeProperties
 * copies the controls back. The Keep sessions box is enabled only while Clean work directory is
 * checked, both when the page is read and when the user toggles the box.
 */
package tw.net.garnera.jbtool.tomcat.server;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.properties.PropertyPage;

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

public class TomcatExtPropertyPage extends PropertyPage
{
    /**
     * Project whose properties are read and written; stays null when the no-argument constructor
     * is used.
     */
    private JBProject jbProject = null;

    private JPanel panelWorkDirType = new JPanel();
    private JCheckBox checkBoxCleanWorkDir = new JCheckBox();
    private JPanel panelBlank = new JPanel();
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private JRadioButton radioButtonWorkDirType1 = new JRadioButton();
    private JRadioButton radioButtonWorkDirType0 = new JRadioButton();
    private GridBagLayout gridBagLayoutWorkDirType = new GridBagLayout();
    private JRadioButton radioButtonWorkDirType2 = new JRadioButton();
    private ButtonGroup buttonGroupWorkDirType = new ButtonGroup();
    private JCheckBox checkBoxKeepSessionsData = new JCheckBox();

    public TomcatExtPropertyPage()
    {
        try
        {
            jbInit();
        }
        catch (Exception ex)
        {
            // A layout failure is only printed, so the page is still constructed with whatever
            // controls were added before the exception.
            ex.printStackTrace();
        }
    }

    /**
     * Constructor used by TomcatExtPropertyPageFactory to bind the page to one project.
     */
    public TomcatExtPropertyPage(JBProject project)
    {
        this.jbProject = project;
        try
        {
            jbInit();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Keeps the Keep sessions box editable only while cleaning is selected; its checked state is
     * left as it is.
     */
    public void checkBoxCleanWorkDir_actionPerformed(ActionEvent e)
    {
		if(checkBoxCleanWorkDir.isSelected())
			checkBoxKeepSessionsData.setEnabled(true);
		else
			checkBoxKeepSessionsData.setEnabled(false);
    }

    public HelpTopic getHelpTopic()
    {
        return null;
    }

    public void pageCanceled()
    {
    }

    public void readProperties()
    {
		// Values 0 to 2 pick the matching button; anything else falls back to type 1, the property
		// default. For example, a stored 7 selects the second button, and writeProperties would
		// then store 1.
		switch(TomcatExtPropertyGroup.WorkDirType.getIntegerValue(jbProject, true))
		{
		case 0:
			radioButtonWorkDirType0.setSelected(true);
			break;
		case 1:
			radioButtonWorkDirType1.setSelected(true);
			break;
		case 2:
			radioButtonWorkDirType2.setSelected(true);
			break;
		default:
			radioButtonWorkDirType1.setSelected(true);
			break;
		}

		checkBoxCleanWorkDir.setSelected(TomcatExtPropertyGroup.CleanWorkDir.getBoolean(jbProject, true));
		checkBoxKeepSessionsData.setSelected(TomcatExtPropertyGroup.KeepSessionsData.getBoolean(jbProject, true));

		// Repeats the enable rule because setSelected does not fire an ActionEvent, so the
		// listener wired in jbInit does not run here.
		if(checkBoxCleanWorkDir.isSelected())
			checkBoxKeepSessionsData.setEnabled(true);
		else
			checkBoxKeepSessionsData.setEnabled(false);
    }

    public void writeProperties()
    {
		// If no button is selected, 1 is stored, matching the property default.
		if(radioButtonWorkDirType0.isSelected())
			TomcatExtPropertyGroup.WorkDirType.setInteger(jbProject, 0);
		else if(radioButtonWorkDirType1.isSelected())
			TomcatExtPropertyGroup.WorkDirType.setInteger(jbProject, 1);
		else if(radioButtonWorkDirType2.isSelected())
			TomcatExtPropertyGroup.WorkDirType.setInteger(jbProject, 2);
		else
			TomcatExtPropertyGroup.WorkDirType.setInteger(jbProject, 1);

		TomcatExtPropertyGroup.CleanWorkDir.setBoolean(jbProject, checkBoxCleanWorkDir.isSelected());
		// Saved even when the box is disabled, so its last checked state returns when cleaning is
		// switched back on.
		TomcatExtPropertyGroup.KeepSessionsData.setBoolean(jbProject, checkBoxKeepSessionsData.isSelected());
    }

    /**
     * Builds the layout: the work-directory panel in grid row 0, then the Clean box in row 1, the
     * Keep sessions box in row 2 and a filler panel in row 3.
     */
    private void jbInit() throws Exception
    {
        this.setLayout(gridBagLayout1);
        checkBoxCleanWorkDir.setText("Clean work directory");
        checkBoxCleanWorkDir.addActionListener(
			new ActionListener()
		    {
				public void actionPerformed(ActionEvent e)
				{
					checkBoxCleanWorkDir_actionPerformed(e);
				}
			}
		);
        // Labels show the directory layout chosen by WorkDirType values 0, 1 and 2.
        radioButtonWorkDirType0.setText("<Project>/Tomcat");
        radioButtonWorkDirType1.setText("<Project>/Tomcat/<Version>");
        radioButtonWorkDirType2.setText("<Project>/Tomcat/<Version>-<Port>");
        panelWorkDirType.setLayout(gridBagLayoutWorkDirType);
        panelWorkDirType.setBorder(
			new TitledBorder(
				BorderFactory.createEtchedBorder(Color.white, new Color(165, 163, 151)),
				"Work directory type"));
        checkBoxKeepSessionsData.setText("Keep sessions data (SESSIONS.ser)");
        panelWorkDirType.add(radioButtonWorkDirType0,
							 new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
													, GridBagConstraints.WEST, GridBagConstraints.NONE,
													new Insets(4, 4, 0, 4), 0, 0));
        panelWorkDirType.add(radioButtonWorkDirType1,
							 new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
													, GridBagConstraints.WEST, GridBagConstraints.NONE,
													new Insets(4, 4, 0, 4), 0, 0));
        panelWorkDirType.add(radioButtonWorkDirType2,
							 new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
													, GridBagConstraints.WEST, GridBagConstraints.NONE,
													new Insets(4, 4, 4, 4), 0, 0));
        // The group keeps the three buttons mutually exclusive, so writeProperties sees at most
        // one selected.
        buttonGroupWorkDirType.add(radioButtonWorkDirType0);
        buttonGroupWorkDirType.add(radioButtonWorkDirType1);
        buttonGroupWorkDirType.add(radioButtonWorkDirType2);
        this.add(panelWorkDirType,
				 new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
										,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
										new Insets(4, 4, 0, 4), 0, 0));
        this.add(checkBoxCleanWorkDir,
				 new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
										, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
										new Insets(4, 8, 0, 8), 0, 0));
        // Filler with weighty 1.0 takes all extra vertical space and holds the other rows at the
        // top.
        this.add(panelBlank,
				 new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0
										, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
										new Insets(0, 0, 0, 1), 0, 0));
        this.add(checkBoxKeepSessionsData,
				 new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
										, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
										new Insets(4, 8, 0, 8), 0, 0));
    }
}
