/*
 * Settings page with a combo for the default viewer and a check box for keeping the message tab
 * active, both tied to the global ClassView properties. readProperties loads the saved values into
 * the controls and writeProperties saves them back. The combo index itself is stored, so the entry
 * order is the stored number; choosing JODE stores 2.
 */
package tw.net.garnera.jbtool.classview;

import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.properties.PropertyPage;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class ClassViewPropertyPage extends PropertyPage {

    private GridBagLayout gridBagLayoutDefault = new GridBagLayout();
    private GridBagLayout gridBagLayoutMain = new GridBagLayout();
    /**
     * The index, not the text, is saved, so adding or reordering entries changes what stored
     * values mean.
     */
    private JComboBox comboBoxDefault = new JComboBox(new String[]{"JBuilder", "JAD", "JODE", "SourceAgain", "ClassCracker 3"});
    private JPanel panelBlank = new JPanel();
    private JPanel panelDefault = new JPanel();
    private JCheckBox checkBoxKeepActiveMsgTab = new JCheckBox();

    /**
     * Layout errors are printed rather than thrown, so the page is still built.
     */
    public ClassViewPropertyPage() {
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public HelpTopic getHelpTopic() {
        return null;
    }

    public boolean isPageValid() {
        return true;
    }

    public void readProperties() {
        // JComboBox.setSelectedIndex throws IllegalArgumentException for indexes outside -1 to 4,
        // so the stored value must stay in that range.
        comboBoxDefault.setSelectedIndex(ClassViewPropertyGroup.globalDefaultView.getInteger());
        checkBoxKeepActiveMsgTab.setSelected(ClassViewPropertyGroup.globalKeepActiveMsgTab.getBoolean());
    }

    public void writeProperties() {
        ClassViewPropertyGroup.globalDefaultView.setInteger(comboBoxDefault.getSelectedIndex());
        ClassViewPropertyGroup.globalKeepActiveMsgTab.setBoolean(checkBoxKeepActiveMsgTab.isSelected());
    }

    private void jbInit() throws Exception {
        this.setLayout(gridBagLayoutMain);
        panelDefault.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(168, 168, 158)), "Default class viewer"));
        panelDefault.setLayout(gridBagLayoutDefault);
        checkBoxKeepActiveMsgTab.setText("Keep active message view tab");
        panelDefault.add(comboBoxDefault, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0));
        // The blank panel in row 2 takes all spare vertical space, which keeps the titled panel in
        // row 0 and the check box in row 1 at the top.
        this.add(panelBlank, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        this.add(panelDefault, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        this.add(checkBoxKeepActiveMsgTab, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 8, 0, 0), 0, 0));
    }
}
