/*
 * A property page for one ArchiveNode that edits its RetroGuard properties: four switches, VM
 * parameters and the script file. readProperties copies the stored values into the widgets, and
 * writeProperties copies them back. The script is stored relative to the project but displayed and
 * edited as an absolute path. The ENABLE switch here is the same property RetroGuardEnableAction
 * toggles. RetroGuardBuildTask reads every value on this page when it runs.
 */
package tw.net.garnera.jbtool.retroguardutil;

import com.borland.jbuilder.wizard.archive.ArchiveNode;
import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.vfs.Url;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The RetroGuard page of an archive node's properties. The script is stored relative to the
 * project and shown as an absolute path.
 */
public class RetroGuardPropertyPage extends PropertyPage
{
    /**
     * The node whose properties are read and written; fixed for the page's lifetime.
     */
    private ArchiveNode archiveNode;
    private JCheckBox enable = new JCheckBox("Always RetroGuard archive when building the project");
    private JCheckBox showCommand = new JCheckBox("Show command when running RetroGuard");
    private JCheckBox showLog = new JCheckBox("Show log after running RetroGuard");
    private JCheckBox launchGUI = new JCheckBox("Launch RetroGuard GUI when the script does not exist");
    private JTextField vmparam = new JTextField();
    private JTextField script = new JTextField();
    private JButton buttonScript = new JButton("...");

    public RetroGuardPropertyPage(ArchiveNode archiveNode)
    {
        this.archiveNode = archiveNode;
        setLayout(new GridBagLayout());
        // Grid of three columns. The checkboxes span all three, labels sit in column 0 and fields
        // in columns 1–2.
        add(enable, new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 6, 0, 0), 0, 0));
        add(showCommand, new GridBagConstraints(0, 1, 3, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 6, 0, 0), 0, 0));
        add(showLog, new GridBagConstraints(0, 2, 3, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 6, 0, 0), 0, 0));
        add(launchGUI, new GridBagConstraints(0, 3, 3, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 6, 0, 0), 0, 0));
        add(new JLabel("VM parameters:"), new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2, 6, 2, 2), 0, 0));
        // The VM parameters field spans columns 1 and 2 because its row has no button.
        add(vmparam, new GridBagConstraints(1, 4, 2, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 2, 6), 0, 0));
        add(new JLabel("Script:"), new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2, 6, 2, 2), 0, 0));
        // The script field takes only column 1 and leaves column 2 for the browse button. Its
        // weight of 1.0 lets it take the extra width.
        add(script, new GridBagConstraints(1, 5, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 2, 0), 0, 0));
        add(buttonScript, new GridBagConstraints(2, 5, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2, 2, 2, 6), 0, 0));
        // An empty panel with both weights at 1.0 absorbs the leftover space, keeping the rows
        // packed at the top-left.
        add(new JPanel(), new GridBagConstraints(0, 6, 3, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        buttonScript.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                JFileChooser chooser = new JFileChooser();
                // Starts the chooser on the current path when one is typed; an empty field leaves
                // the chooser's default location.
                if(script.getText().length() > 0)
                    chooser.setSelectedFile(new File(script.getText()));
                if(chooser.showOpenDialog(RetroGuardPropertyPage.this) == JFileChooser.APPROVE_OPTION)
                    script.setText(chooser.getSelectedFile().getAbsolutePath());
            }
        });
    }

    public HelpTopic getHelpTopic()
    {
        return null;
    }

    public void readProperties()
    {
        enable.setSelected(RetroGuardPropertyGroup.ENABLE.getBoolean(archiveNode));
        showCommand.setSelected(RetroGuardPropertyGroup.SHOW_COMMAND.getBoolean(archiveNode));
        showLog.setSelected(RetroGuardPropertyGroup.SHOW_LOG.getBoolean(archiveNode));
        launchGUI.setSelected(RetroGuardPropertyGroup.LAUNCH_GUI.getBoolean(archiveNode));
        vmparam.setText(RetroGuardPropertyGroup.VMPARAM.getValue(archiveNode));
        String path = RetroGuardPropertyGroup.SCRIPT_FILE.getValue(archiveNode);
        // An empty stored path stays empty. Otherwise the relative value is resolved against the
        // project path and shown absolute.
        script.setText(path.length() == 0 ? "" : archiveNode.getProject().getProjectPath().getRelativeUrl(path).getFileObject().getAbsolutePath());
    }

    public void writeProperties()
    {
        RetroGuardPropertyGroup.ENABLE.setBoolean(archiveNode, enable.isSelected());
        RetroGuardPropertyGroup.SHOW_COMMAND.setBoolean(archiveNode, showCommand.isSelected());
        RetroGuardPropertyGroup.SHOW_LOG.setBoolean(archiveNode, showLog.isSelected());
        RetroGuardPropertyGroup.LAUNCH_GUI.setBoolean(archiveNode, launchGUI.isSelected());
        // Trimmed so blank input stores an empty string, which the build task then treats as no VM
        // parameters.
        RetroGuardPropertyGroup.VMPARAM.setValue(archiveNode, vmparam.getText().trim());
        String path = script.getText().trim();
        // Blank input stores an empty string, the "no script" value. Otherwise the absolute path
        // is converted with getRelativePath against the project path, the reverse of
        // readProperties.
        RetroGuardPropertyGroup.SCRIPT_FILE.setValue(archiveNode, path.length() == 0 ? "" : archiveNode.getProject().getProjectPath().getRelativePath(new Url(new File(path))));
    }
}
