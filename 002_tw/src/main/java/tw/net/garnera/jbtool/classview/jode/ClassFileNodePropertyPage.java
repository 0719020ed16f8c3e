/*
 * Edits JODE settings stored per FileNode: checkbox options, an extra classpath list, debug flags,
 * one combo choice and a pair of integers. readProperties loads them from JODEPropertyGroup's
 * node-scoped properties, and writeProperties saves them and queues run. When this node is marked
 * in the shared NodePropChanged collection, run removes the mark and fires a change event for the
 * node through NodePropChangedFirer.
 */
package tw.net.garnera.jbtool.classview.jode;

import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.properties.PropertyPage;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.StringTokenizer;

import javax.swing.SwingUtilities;

public class ClassFileNodePropertyPage extends PropertyPage implements Runnable {
    private FileNode fileNode;
    private GridBagLayout gridBagLayoutMain = new GridBagLayout();
    private JODESettingPanel panelSetting = new JODESettingPanel();

    /**
     * Drops any existing mark for this node, so a later run fires only if the node is marked again
     * after construction.
     */
    public ClassFileNodePropertyPage(FileNode fileNode) {
        this.fileNode = fileNode;
        if (JODEPropertyGroup.NodePropChanged.contains(fileNode))
            JODEPropertyGroup.NodePropChanged.remove(fileNode);
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        this.setLayout(gridBagLayoutMain);
        this.add(panelSetting, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(4, 4, 4, 4), 0, 0));
    }

    public HelpTopic getHelpTopic() {
        return null;
    }

    /**
     * Accepts every input; writeProperties replaces bad integers itself.
     */
    public boolean isPageValid() {
        return true;
    }

    public void readProperties() {
        for (int i = 0; i < panelSetting.checkBoxOptions.length; i++)
            panelSetting.checkBoxOptions[i]
                    .setSelected(JODEPropertyGroup.BOOLEAN_OPTIONS_NODE[i].getBoolean(fileNode, true));
        panelSetting.panelClasspath.addValues(JODEPropertyGroup.ARRAY_OPTIONS_NODE[0].getValues(fileNode,
                true));
        // Debug flags are stored as an array of "1" or "0" strings. The loop stops at the shorter
        // of the stored array and the checkbox array, leaving any extra checkboxes unchanged.
        String[] debugs = JODEPropertyGroup.ARRAY_OPTIONS_NODE[1].getValues(fileNode, true);
        for (int i = 0; i < panelSetting.checkBoxDebugs.length && i < debugs.length; i++)
            panelSetting.checkBoxDebugs[i].setSelected(debugs[i].equals("1"));
        panelSetting.comboBoxOption01.setSelectedItem(
                JODEPropertyGroup.TEXT_OPTIONS_NODE[0].getValue(fileNode, true).trim());
        // The second text option holds two values separated by commas or spaces, such as "0,1".
        // The first token fills field 02_1 and the second fills 02_2.
        StringTokenizer stk = new StringTokenizer(JODEPropertyGroup.TEXT_OPTIONS_NODE[1]
                .getValue(fileNode, true), ", ");
        panelSetting.textFieldOption02_1.setText(stk.nextToken());
        panelSetting.textFieldOption02_2.setText(stk.nextToken());
    }

    public void run() {
        if (JODEPropertyGroup.NodePropChanged.contains(fileNode)) {
            JODEPropertyGroup.NodePropChanged.remove(fileNode);
            JODEPropertyGroup.NodePropChangedFirer.firePropertyChange(fileNode, null, null);
        }
    }

    public void writeProperties() {
        for (int i = 0; i < panelSetting.checkBoxOptions.length; i++)
            JODEPropertyGroup.BOOLEAN_OPTIONS_NODE[i].setBoolean(fileNode, panelSetting.checkBoxOptions[i].isSelected());
        JODEPropertyGroup.ARRAY_OPTIONS_NODE[0].setValues(fileNode,
                panelSetting.panelClasspath.getValues());
        // Builds one "1" or "0" per debug checkbox, the same format readProperties decodes.
        String[] debugs = new String[panelSetting.checkBoxDebugs.length];
        for (int i = 0; i < panelSetting.checkBoxDebugs.length; i++)
            debugs[i] = (panelSetting.checkBoxDebugs[i].isSelected()) ? "1" : "0";
        JODEPropertyGroup.ARRAY_OPTIONS_NODE[1].setValues(fileNode, debugs);
        JODEPropertyGroup.TEXT_OPTIONS_NODE[0].setValue(fileNode,
                panelSetting.comboBoxOption01.getSelectedItem().toString());
        String option02_1 = panelSetting.textFieldOption02_1.getText().trim();
        String option02_2 = panelSetting.textFieldOption02_2.getText().trim();
        // Text that is not an integer, including blank text, is replaced: a bad first value
        // becomes "0" and a bad second value becomes "1". So "x" and "5" are saved as "0,5".
        try {
            Integer.parseInt(option02_1);
        } catch (Exception ex) {
            option02_1 = "0";
        }
        try {
            Integer.parseInt(option02_2);
        } catch (Exception ex) {
            option02_2 = "1";
        }
        JODEPropertyGroup.TEXT_OPTIONS_NODE[1].setValue(fileNode, option02_1 + "," + option02_2);
        SwingUtilities.invokeLater(this);
    }
}
