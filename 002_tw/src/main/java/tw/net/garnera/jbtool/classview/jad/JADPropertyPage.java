/*
 * Builds a settings page with an enable checkbox, a path field with a browse button, and a
 * JADSettingPanel below them, and copies values between these controls and the static properties
 * of JADPropertyGroup. readProperties fills the controls, isPageValid checks the number fields,
 * and writeProperties stores the values back and queues run on the Swing event thread. When the
 * shared GlobalPropChanged flag is set, run clears it and fires one change event through
 * JADPropertyGroup.GlobalPropChangedFirer. The panel's booleanOptions, textOptions and
 * numberOptions arrays are matched by index with BOOLEAN_OPTIONS, TEXT_OPTIONS and
 * NUMBER_TEXT_OPTIONS.
 */
package tw.net.garnera.jbtool.classview.jad;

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
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Implements Runnable so that writeProperties can pass the page itself to
 * SwingUtilities.invokeLater.
 */
public class JADPropertyPage extends PropertyPage implements Runnable {
    private GridBagLayout gridBagLayoutCommonSetting = new GridBagLayout();
    private GridBagLayout gridBagLayoutMain = new GridBagLayout();
    /**
     * Holds the option controls; readProperties, writeProperties and isPageValid read its arrays
     * directly.
     */
    private JADSettingPanel panelSetting = new JADSettingPanel();
    private JButton buttonPath = new JButton();
    private JCheckBox checkBoxEnabled = new JCheckBox();
    private JFileChooser fileChooser = new JFileChooser();
    private JLabel labelPath = new JLabel();
    private JPanel panelCommonSetting = new JPanel();
    private JTextField textFieldPath = new JTextField();

    /**
     * Any exception from building the layout is printed and swallowed, which can leave a partly
     * built page.
     */
    public JADPropertyPage() {
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lays out two rows on the page. The bordered common panel stretches only horizontally, and
     * the setting panel takes all extra space in both directions. Inside the common panel, the
     * checkbox spans all three columns of row 0, and row 1 holds the label, field and button, with
     * only the field growing.
     */
    private void jbInit() throws Exception {
        this.setLayout(gridBagLayoutMain);
        panelCommonSetting.setLayout(gridBagLayoutCommonSetting);
        checkBoxEnabled.setText("Enable");
        labelPath.setText("JAD path:");
        buttonPath.setPreferredSize(new Dimension(30, 24));
        buttonPath.setText("...");
        buttonPath.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                buttonPath_actionPerformed(e);
            }
        });
        textFieldPath.setText("");
        fileChooser.setDialogTitle("Select JAD");
        panelCommonSetting.setBorder(BorderFactory.createEtchedBorder(Color.white,
                new Color(168, 168, 158)));
        this.add(panelCommonSetting,
                new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                        new Insets(4, 4, 4, 0), 0, 0));
        panelCommonSetting.add(labelPath,
                new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.NONE,
                        new Insets(0, 8, 4, 0), 0, 0));
        panelCommonSetting.add(textFieldPath,
                new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                        new Insets(0, 0, 4, 0), 0, 0));
        panelCommonSetting.add(buttonPath,
                new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.VERTICAL,
                        new Insets(0, 2, 4, 4), 0, 0));
        this.add(panelSetting, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0));
        panelCommonSetting.add(checkBoxEnabled,
                new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0,
                        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                        new Insets(0, 4, 0, 0), 0, 0));
    }

    /**
     * Starts the chooser at the typed path when there is one. The field changes only when the user
     * approves a file, so cancelling keeps the old text.
     */
    void buttonPath_actionPerformed(ActionEvent e) {
        if (textFieldPath.getText().length() != 0)
            fileChooser.setSelectedFile(new File(textFieldPath.getText()));
        if (fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
            textFieldPath.setText(fileChooser.getSelectedFile().getPath());
    }

    public HelpTopic getHelpTopic() {
        return null;
    }

    /**
     * Only numberOptions entries that are text fields are checked; combo boxes are skipped. Blank
     * or whitespace-only text counts as valid. Text such as "12a" fails Integer.parseInt, reports
     * an error on that field and stops the check at the first bad entry.
     */
    public boolean isPageValid() {
        for (int i = 0; i < panelSetting.numberOptions.length; i++) {
            if (panelSetting.numberOptions[i] instanceof JTextField) {
                try {
                    String value = ((JTextField) panelSetting.numberOptions[i]).getText().trim();
                    if (value.length() != 0)
                        Integer.parseInt(value);
                } catch (Exception ex) {
                    reportValidationError(panelSetting.numberOptions[i], "Number format error!");
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Each loop is bounded by the panel's array length, so the matching property array must be at
     * least as long or an index error follows.
     */
    public void readProperties() {
        checkBoxEnabled.setSelected(JADPropertyGroup.ENABLED.getBoolean());
        textFieldPath.setText(JADPropertyGroup.PATH.getValue());
        for (int i = 0; i < panelSetting.booleanOptions.length; i++)
            panelSetting.booleanOptions[i].setSelected(JADPropertyGroup.BOOLEAN_OPTIONS[i].getBoolean());
        for (int i = 0; i < panelSetting.textOptions.length; i++)
            panelSetting.textOptions[i].setText(JADPropertyGroup.TEXT_OPTIONS[i].getValue());
        for (int i = 0; i < panelSetting.numberOptions.length; i++) {
            // A number option is shown either as typed text or as a combo selection of the stored
            // string; other component types are left unchanged.
            if (panelSetting.numberOptions[i] instanceof JTextField) {
                ((JTextField) panelSetting.numberOptions[i]).setText(JADPropertyGroup.NUMBER_TEXT_OPTIONS[i].getValue());
            } else if (panelSetting.numberOptions[i] instanceof JComboBox) {
                ((JComboBox) panelSetting.numberOptions[i])
                        .setSelectedItem(JADPropertyGroup.NUMBER_TEXT_OPTIONS[i].getValue());
            }
        }
    }

    /**
     * Runs later on the event thread. Clearing the flag before firing makes one pass send a single
     * event.
     */
    public void run() {
        if (JADPropertyGroup.GlobalPropChanged) {
            JADPropertyGroup.GlobalPropChanged = false;
            JADPropertyGroup.GlobalPropChangedFirer.firePropertyChange(null, null);
        }
    }

    public void writeProperties() {
        JADPropertyGroup.ENABLED.setBoolean(checkBoxEnabled.isSelected());
        JADPropertyGroup.PATH.setValue(textFieldPath.getText());
        for (int i = 0; i < panelSetting.booleanOptions.length; i++)
            JADPropertyGroup.BOOLEAN_OPTIONS[i].setBoolean(panelSetting.booleanOptions[i].isSelected());
        for (int i = 0; i < panelSetting.textOptions.length; i++)
            JADPropertyGroup.TEXT_OPTIONS[i].setValue(panelSetting.textOptions[i].getText());
        // If a number text field's trimmed text is not an integer, parsing throws before setValue,
        // so that property keeps its old value. Blank text is stored as an empty string, and " 8 "
        // is stored as "8".
        for (int i = 0; i < panelSetting.numberOptions.length; i++) {
            if (panelSetting.numberOptions[i] instanceof JTextField) {
                try {
                    String value = ((JTextField) panelSetting.numberOptions[i]).getText().trim();
                    if (value.length() != 0)
                        Integer.parseInt(value);
                    JADPropertyGroup.NUMBER_TEXT_OPTIONS[i].setValue(value);
                } catch (Exception ex) {
                }
            } else if (panelSetting.numberOptions[i] instanceof JComboBox) {
                JADPropertyGroup.NUMBER_TEXT_OPTIONS[i]
                        .setValue(((JComboBox) panelSetting.numberOptions[i]).getSelectedItem().toString());
            }
        }
        // Defers the change notification until after the current event has been handled.
        SwingUtilities.invokeLater(this);
    }
}
