/*
 * Builds a settings page with one checkbox per sub-product, laid out in two columns under an
 * "Enable Options" border, with a red restart note below. readProperties copies each switch from
 * MOTSuite.isEnabled into its checkbox. writeProperties copies each checkbox back through
 * MOTSuite.setEnable, which changes only memory until the shutdown save. categorys, labels and
 * checkBoxs are parallel arrays: one index names the same sub-product in all three.
 */
package tw.net.garnera.jbtool;

import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.properties.PropertyPage;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class MOTSuitePropertyPage extends PropertyPage {

    /*
     * Constants
     */
    private String[] categorys = {
            MOTSuite.SUB_PROD_ArchiveUtility, MOTSuite.SUB_PROD_ClassView,
            MOTSuite.SUB_PROD_CloseAll, MOTSuite.SUB_PROD_ConsoleView,
            MOTSuite.SUB_PROD_FormattingExtension, MOTSuite.SUB_PROD_JasperUtility,
            MOTSuite.SUB_PROD_LookAndFeelExtension,
            MOTSuite.SUB_PROD_OpenToolRunnerExtension,
            MOTSuite.SUB_PROD_PropertiesI18N, MOTSuite.SUB_PROD_ShellOpen,
            MOTSuite.SUB_PROD_StarTeamFolderSync, MOTSuite.SUB_PROD_TomcatUtility,
            MOTSuite.SUB_PROD_WhereAmI
    };

    /**
     * labels must stay declared before checkBoxs, because field initializers run in textual order
     * and checkBoxs reads labels.
     */
    private String[] labels = {
            "Archive Utility", "Class View", "Close All", "Console View", "Formatting Extension",
            "Jasper Utility", "LookAndFeel Extension", "OpenToolRunner Extension",
            "Properties(i18n)", "ShellOpen (Windows only)", "StarTeam FolderSync", "Tomcat Utility",
            "Where Am I"
    };

    /**
     * Adding a sub-product means adding its key to categorys, its text to labels and a checkbox
     * here, all at the same index. readProperties and writeProperties look up categorys by
     * checkbox position.
     */
    private JCheckBox[] checkBoxs = {
            new JCheckBox(labels[0]), new JCheckBox(labels[1]),
            new JCheckBox(labels[2]), new JCheckBox(labels[3]),
            new JCheckBox(labels[4]), new JCheckBox(labels[5]),
            new JCheckBox(labels[6]), new JCheckBox(labels[7]),
            new JCheckBox(labels[8]), new JCheckBox(labels[9]),
            new JCheckBox(labels[10]), new JCheckBox(labels[11]),
            new JCheckBox(labels[12])
    };



    /*
     * GUI components
     */
    private GridBagLayout gridBagLayoutMain = new GridBagLayout();
    private JPanel panelCategory = new JPanel();
    private JPanel panelBlank = new JPanel();
    private GridBagLayout gridBagLayoutCategory = new GridBagLayout();
    private JLabel labelInfo = new JLabel();


    /*
     * Default Constructor
     */
    public MOTSuitePropertyPage()
    {

        /*
         * Init GUI Components
         */
        try {
            // jbInit runs first because it gives panelCategory its GridBagLayout, which the
            // GridBagConstraints added below depend on.
            jbInit();
            // The column is i % 2 and the row is i / 2: index 5 goes to column 1, row 2, and index
            // 12 sits alone in row 6.
            for (int i = 0; i < checkBoxs.length; ++i)
                panelCategory.add(checkBoxs[i], new GridBagConstraints(
                    i % 2, i / 2,
                    1, 1,
                    0.5, 0.0,
                    GridBagConstraints.WEST,
                    GridBagConstraints.NONE,
                    new Insets(0, 4, 0, 4),
                    0, 0));
        } catch (Exception e) {
            // A failure is only printed, so the page may appear partly built.
            e.printStackTrace();
        }

    }


    private void jbInit()
            throws Exception
    {

        /*
         * Set layout for 'this'
         */
        this.setLayout(gridBagLayoutMain);

        /*
         * panelCategory
         */
        panelCategory.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white,
                new Color(168, 168, 158)), "Enable Options"));
        panelCategory.setLayout(gridBagLayoutCategory);

        /*
         * labelInfo
         */
        labelInfo.setForeground(Color.red);
        labelInfo.setText("Note: You have to restart JBuilder if you had made any change.");

        /************************************************************************
         * Layout setting and component housing
         ************************************************************************
         */
        this.add(panelBlank, new GridBagConstraints(0, 2,
                1, 1,
                1.0, 1.0,
                GridBagConstraints.CENTER,
                GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0),
                0, 0));
        // panelCategory takes row 0 and labelInfo row 1. panelBlank in row 2 is the only component
        // with vertical weight, so it absorbs spare height and keeps the other two at the top.
        this.add(panelCategory, new GridBagConstraints(0, 0,
                1, 1,
                1.0, 0.0,
                GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL,
                new Insets(0, 0, 0, 0),
                0, 0));
        this.add(labelInfo, new GridBagConstraints(0, 1,
                1, 1,
                0.0, 0.0,
                GridBagConstraints.CENTER,
                GridBagConstraints.NONE,
                new Insets(8, 0, 8, 0),
                0, 0));
    }


    /**
     *
     * @return HelpTopic
     */
    public HelpTopic getHelpTopic()
    {
        // No help topic is offered for this page.
        return (null);
    }


    /**
     *
     */
    public void readProperties()
    {
        // If MOTSuite's version check failed, every box reads as unchecked, because isEnabled is
        // then false whatever is stored.
        for (int i = 0; i < checkBoxs.length; ++i)
            checkBoxs[i].setSelected(MOTSuite.isEnabled(categorys[i]));
    }


    public void writeProperties()
    {
        // The new switches reach the file only at shutdown; labelInfo asks the user to restart for
        // them to apply.
        for (int i = 0; i < checkBoxs.length; ++i)
            MOTSuite.setEnable(categorys[i], checkBoxs[i].isSelected());
    }

}
