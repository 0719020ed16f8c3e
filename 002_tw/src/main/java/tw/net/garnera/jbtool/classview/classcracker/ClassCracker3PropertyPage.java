/*
 * Settings page for a ClassCracker JAR or ZIP tool, with widgets for an enable flag, the tool's
 * path, a three-way mode choice and a row of checkbox options. readProperties copies the static
 * values held in ClassCracker3PropertyGroup into the widgets, and writeProperties stores the
 * widgets back into them. After storing, writeProperties queues this object's run on the Swing
 * event thread. run fires the group's change notifier only if the shared GlobalPropChanged flag is
 * set when it executes, and it clears the flag first.
 */
package tw.net.garnera.jbtool.classview.classcracker;

import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.properties.PropertyPage;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

public class ClassCracker3PropertyPage extends PropertyPage implements Runnable
{
    private ClassCracker3SettingPanel settingPanel = new
        ClassCracker3SettingPanel();
    /**
     * Directories are accepted so the user can move through folders. A file is accepted only if
     * its lower-cased name ends in .zip or .jar, so "Tool.JAR" is listed.
     */
    private FileFilter jarZipFilter = new FileFilter()
    {
        public boolean accept(File file)
        {
            if (file.isDirectory())
                return true;
            return file.getName().toLowerCase().endsWith(".zip") ||
                file.getName().toLowerCase().endsWith(".jar");
        }

        public java.lang.String getDescription()
        {
            return "JAR/ZIP file(*.jar; *.zip)";
        }

    };
    private GridBagLayout pathPanelLayout = new GridBagLayout();
    private GridBagLayout pageLayout = new GridBagLayout();
    private JButton browseButton = new JButton();
    private JCheckBox enableCheckBox = new JCheckBox();
    private JFileChooser fileChooser = new JFileChooser();
    private JLabel pathLabel = new JLabel();
    private JPanel bottomPanel = new JPanel();
    private JPanel pathPanel = new JPanel();
    private JTextField pathField = new JTextField();

    /**
     * Exceptions from building the layout are printed and swallowed, so the page can still be
     * created with only some of its widgets in place.
     */
    public ClassCracker3PropertyPage()
    {
        try
        {
            initComponents();
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    private void initComponents() throws Exception
    {
        setLayout(pageLayout);
        pathPanel.setLayout(pathPanelLayout);
        enableCheckBox.setText("Enable");
        pathLabel.setText("ClassCracker path:");
        browseButton.setPreferredSize(new Dimension(30, 24));
        browseButton.setText("...");
        browseButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                browseForFile(event);
            }

        });
        pathField.setText("");
        fileChooser.setDialogTitle("Select ClassCracker");
        fileChooser.setFileFilter(jarZipFilter);
        pathPanel.setBorder(BorderFactory.createEtchedBorder(Color.white,
            new Color(168, 168, 158)));
        // Anchor 10 is CENTER and fill 2 is HORIZONTAL. The path panel sits in row 0, the settings
        // panel in row 1 and bottomPanel in row 2. Because bottomPanel has weighty 1.0, it takes
        // all spare height and keeps the upper rows at the top.
        add(pathPanel,
            new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, 10, 2,
                                   new Insets(4, 4, 0, 4), 0, 0));
        pathPanel.add(pathLabel,
            new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, 10, 0,
                                   new Insets(0, 8, 4, 0), 0, 0));
        pathPanel.add(pathField,
            new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, 10, 2,
                                   new Insets(0, 0, 4, 0), 0, 0));
        // Fill 3 (VERTICAL) lets the button stretch to the field's height while keeping its
        // 30-pixel preferred width.
        pathPanel.add(browseButton,
            new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, 10, 3,
                                   new Insets(0, 2, 4, 4), 0, 0));
        add(settingPanel,
            new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, 10, 2,
                                   new Insets(0, 4, 0, 4), 0, 0));
        add(bottomPanel, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, 10, 1,
            new Insets(0, 0, 0, 0), 0, 0));
        // The checkbox spans all three columns of row 0, above the label, field and button row,
        // and is anchored at 17 (WEST).
        pathPanel.add(enableCheckBox,
            new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0, 17, 2,
                                   new Insets(0, 4, 0, 0), 0, 0));
    }

    void browseForFile(ActionEvent event)
    {
        // The chooser is pointed at the current path only when the field is non-empty. If the
        // dialog is cancelled, the field keeps its text.
        if (pathField.getText().length() != 0)
            fileChooser.setSelectedFile(new File(pathField.getText()));
        if (fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
            pathField.setText(fileChooser.getSelectedFile().getPath());
    }

    public HelpTopic getHelpTopic()
    {
        return null;
    }

    /**
     * No check is made here, so any text, including an empty path, is accepted.
     */
    public boolean isPageValid()
    {
        return true;
    }

    public void readProperties()
    {
        enableCheckBox.setSelected(ClassCracker3PropertyGroup.ENABLED.getBoolean());
        pathField.setText(ClassCracker3PropertyGroup.PATH.getValue());
        // The stored code maps -1 to JDUMP, 0 to JASM and 1 to JAVA. Any other value leaves the
        // radio buttons as they already were.
        switch (ClassCracker3PropertyGroup.INTEGER_OPTIONS[0].getInteger())
        {
            default:
                break;
            case -1:
                settingPanel.radioButtonJDUMP.setSelected(true);
                break;
            case 0:
                settingPanel.radioButtonJASM.setSelected(true);
                break;
            case 1:
                settingPanel.radioButtonJAVA.setSelected(true);
                break;
        }
        // Relies on checkBoxOptions and BOOLEAN_OPTIONS having the same length and order.
        for (int i = 0; i != settingPanel.checkBoxOptions.length; ++i)
            settingPanel.checkBoxOptions[i].setSelected(ClassCracker3PropertyGroup.
                BOOLEAN_OPTIONS[i].getBoolean());

    }

    public void run()
    {
        // The flag is cleared before firing. If several runs are queued while the flag is set
        // once, only the first fires and the rest see false.
        if (ClassCracker3PropertyGroup.GlobalPropChanged)
        {
            ClassCracker3PropertyGroup.GlobalPropChanged = false;
            ClassCracker3PropertyGroup.GlobalPropChangedFirer.firePropertyChange(null,
                null);
        }
    }

    public void writeProperties()
    {
        ClassCracker3PropertyGroup.ENABLED.setBoolean(enableCheckBox.isSelected());
        ClassCracker3PropertyGroup.PATH.setValue(pathField.getText());
        // The checks run in the order JDUMP, JASM, JAVA. If no button is selected,
        // INTEGER_OPTIONS[0] keeps its previous value.
        if (settingPanel.radioButtonJDUMP.isSelected())
            ClassCracker3PropertyGroup.INTEGER_OPTIONS[0].setInteger( -1);
        else if (settingPanel.radioButtonJASM.isSelected())
            ClassCracker3PropertyGroup.INTEGER_OPTIONS[0].setInteger(0);
        else if (settingPanel.radioButtonJAVA.isSelected())
            ClassCracker3PropertyGroup.INTEGER_OPTIONS[0].setInteger(1);
        // Each checkbox is written to the option at the same index. BOOLEAN_OPTIONS must be at
        // least as long as checkBoxOptions, or this loop throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i != settingPanel.checkBoxOptions.length; ++i)
            ClassCracker3PropertyGroup.BOOLEAN_OPTIONS[i].setBoolean(settingPanel.
                checkBoxOptions[i].isSelected());
        // The notification is deferred onto the event queue, so it runs after the current event
        // handling returns rather than inside this write.
        SwingUtilities.invokeLater(this);
    }
}
