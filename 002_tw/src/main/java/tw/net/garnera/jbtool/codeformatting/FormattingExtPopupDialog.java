/*
 * Shows a modal dialog that asks which operations to run: optimize imports, sort methods, format
 * files with either Jalopy or JBuilder, include subdirectories, and save to disk. The constructor
 * builds the widgets through jbInit, loads each option from FormattingExtPropertyGroup, and calls
 * check to set the OK button's state. OK writes every option back and sets rc to true, while
 * Cancel sets rc to false; both dispose the dialog. popup shows the dialog and returns rc once it
 * closes. Because closing from the title bar is ignored, one of the two buttons always decides the
 * result.
 */
package tw.net.garnera.jbtool.codeformatting;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.WindowConstants;

public class FormattingExtPopupDialog extends JDialog {
    private GridBagLayout gridBagLayoutMain = new GridBagLayout();
    private JButton buttonCancel = new JButton();
    private JButton buttonOK = new JButton();
    private JCheckBox checkBoxFormatFiles = new JCheckBox();
    private JRadioButton radioButtonFormatFilesJalopy = new JRadioButton();
    private JRadioButton radioButtonFormatFilesJBuilder = new JRadioButton();
    private JCheckBox checkBoxIncludeSubDirectories = new JCheckBox();
    private JCheckBox checkBoxOptimizeImports = new JCheckBox();
    private JCheckBox checkBoxSaveToDisk = new JCheckBox();
    private JCheckBox checkBoxSortMethods = new JCheckBox();
    private JPanel panel1 = new JPanel();
    private JPanel panelButtons = new JPanel();
    /**
     * The value popup returns; it is true only after OK has been pressed.
     */
    private boolean rc = false;
    private ButtonGroup buttonGroupFormatFiles = new ButtonGroup();

    /**
     * When showIncludeDirectories is false, the subdirectory checkbox is only disabled. Its stored
     * value is still loaded and is written back on OK.
     */
    public FormattingExtPopupDialog(Frame owner, boolean showIncludeDirectories) {
        super(owner, Resource.getString("Popup.Title"), true);
        try {
            // Ignoring the window close button means rc is only ever set through OK or Cancel.
            setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
            jbInit();
            // The dialog is packed first so its size is known when it is centred on the owner.
            pack();
            setLocationRelativeTo(owner);
            if (!showIncludeDirectories) {
                checkBoxIncludeSubDirectories.setEnabled(false);
            }
            checkBoxOptimizeImports.setSelected(FormattingExtPropertyGroup.OPTIMIZE_IMPORTS.getBoolean());
            checkBoxSortMethods.setSelected(FormattingExtPropertyGroup.SORT_METHODS.getBoolean());
            checkBoxFormatFiles.setSelected(FormattingExtPropertyGroup.FORMAT_FILES.getBoolean());
            // The format-mode radios are enabled only while Format Files is ticked;
            // checkBoxFormatFiles_actionPerformed applies the same rule when the box is toggled.
            if (checkBoxFormatFiles.isSelected()) {
                radioButtonFormatFilesJalopy.setEnabled(true);
                radioButtonFormatFilesJBuilder.setEnabled(true);
            }
            else {
                radioButtonFormatFilesJalopy.setEnabled(false);
                radioButtonFormatFilesJBuilder.setEnabled(false);
            }
            // With Jalopy globally disabled, the Jalopy choice is hidden and the stored property
            // itself is set to JBuilder mode. That write happens even if the user later cancels.
            if (!FormattingExtPropertyGroup.JALOPY_ENABLED.getBoolean()) {
                radioButtonFormatFilesJalopy.setVisible(false);
                // 1 = format with JBuilder
                FormattingExtPropertyGroup.FORMAT_FILES_BY.setInteger(1);
            }
            // Any value other than 1, such as 0, selects the Jalopy radio button.
            switch (FormattingExtPropertyGroup.FORMAT_FILES_BY.getInteger()) {
            case 1:
                radioButtonFormatFilesJBuilder.setSelected(true);
                break;
            default:
                radioButtonFormatFilesJalopy.setSelected(true);
                break;
            }
            checkBoxIncludeSubDirectories.setSelected(FormattingExtPropertyGroup.INCLUDE_SUBDIRECTORY.getBoolean());
            checkBoxSaveToDisk.setSelected(FormattingExtPropertyGroup.SAVE_TO_DISK.getBoolean());
            // Sets the OK state from the loaded values; for example, if optimize, sort and format
            // all load false, OK stays disabled until one is ticked.
            check();
        }
        catch (Exception e) {
            // A failure here is printed and swallowed, and the dialog can still be shown
            // half-initialised.
            e.printStackTrace();
        }
    }

    /**
     * Nothing is written, so stored settings stay as they were, apart from the FORMAT_FILES_BY
     * override the constructor may already have made.
     */
    private void buttonCancel_actionPerformed(ActionEvent e) {
        rc = false;
        dispose();
    }

    /**
     * Every option is written, including the format mode when Format Files is unticked. The mode
     * is saved as 0 for Jalopy and 1 for JBuilder, matching the switch in the constructor.
     */
    private void buttonOK_actionPerformed(ActionEvent e) {
        FormattingExtPropertyGroup.OPTIMIZE_IMPORTS.setBoolean(
                checkBoxOptimizeImports.isSelected());
        FormattingExtPropertyGroup.SORT_METHODS.setBoolean(
                checkBoxSortMethods.isSelected());
        FormattingExtPropertyGroup.FORMAT_FILES.setBoolean(
                checkBoxFormatFiles.isSelected());
        if (radioButtonFormatFilesJalopy.isSelected()) {
            FormattingExtPropertyGroup.FORMAT_FILES_BY.setInteger(0);
        }
        else {
            FormattingExtPropertyGroup.FORMAT_FILES_BY.setInteger(1);
        }
        FormattingExtPropertyGroup.INCLUDE_SUBDIRECTORY.setBoolean(
                checkBoxIncludeSubDirectories.isSelected());
        FormattingExtPropertyGroup.SAVE_TO_DISK.setBoolean(
                checkBoxSaveToDisk.isSelected());
        rc = true;
        dispose();
    }

    /**
     * Only the three actions count: include subdirectories and save to disk alone cannot enable
     * OK.
     */
    private void check() {
        if (checkBoxOptimizeImports.isSelected() ||
            checkBoxSortMethods.isSelected() ||
            checkBoxFormatFiles.isSelected()) {
            buttonOK.setEnabled(true);
        }
        else {
            buttonOK.setEnabled(false);
        }
    }

    /**
     * Disabling the radios keeps their selection, so the mode previously chosen is still saved on
     * OK.
     */
    private void checkBoxFormatFiles_actionPerformed(ActionEvent e) {
        if (checkBoxFormatFiles.isSelected()) {
            radioButtonFormatFilesJalopy.setEnabled(true);
            radioButtonFormatFilesJBuilder.setEnabled(true);
        }
        else {
            radioButtonFormatFilesJalopy.setEnabled(false);
            radioButtonFormatFilesJBuilder.setEnabled(false);
        }
        check();
    }

    private void checkBoxOptimizeImports_actionPerformed(ActionEvent e) {
        check();
    }

    private void checkBoxSortMethods_actionPerformed(ActionEvent e) {
        check();
    }

    /**
     * Column 0 holds the actions in rows 0 to 4, with the two radios indented by 36 under Format
     * Files. Column 1 holds the subdirectory and save options. The button panel in row 5 spans
     * both columns.
     */
    private void jbInit() throws Exception {
        panel1.setLayout(gridBagLayoutMain);
        checkBoxOptimizeImports.setText(Resource.getString("Popup.OptimizeImports"));
        checkBoxOptimizeImports.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                checkBoxOptimizeImports_actionPerformed(e);
            }
        });
        checkBoxSortMethods.setText(Resource.getString("Popup.SortMethod"));
        checkBoxSortMethods.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                checkBoxSortMethods_actionPerformed(e);
            }
        });
        checkBoxFormatFiles.setText(Resource.getString("Popup.FormatFiles"));
        checkBoxFormatFiles.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                checkBoxFormatFiles_actionPerformed(e);
            }
        });
        radioButtonFormatFilesJalopy.setText(Resource.getString("Popup.FormatFilesJalopy"));
        radioButtonFormatFilesJBuilder.setText(Resource.getString("Popup.FormatFilesJBuilder"));
        checkBoxIncludeSubDirectories.setText(Resource.getString("Popup.IncludeSubDirectories"));
        checkBoxSaveToDisk.setText(Resource.getString("Popup.SaveToDisk"));
        buttonCancel.setText(Resource.getString("Popup.Cancel"));
        buttonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                buttonCancel_actionPerformed(e);
            }
        });
        buttonOK.setText(Resource.getString("Popup.OK"));
        buttonOK.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                buttonOK_actionPerformed(e);
            }
        });
        setResizable(false);
        getContentPane().add(panel1);
        panelButtons.add(buttonOK);
        panelButtons.add(buttonCancel);
        panel1.add(checkBoxSaveToDisk,
                new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST,
                        GridBagConstraints.HORIZONTAL,
                        new Insets(0, 0, 0, 20), 0, 0));
        panel1.add(checkBoxIncludeSubDirectories,
                new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST,
                        GridBagConstraints.HORIZONTAL,
                        new Insets(10, 0, 0, 20), 0, 0));
        panel1.add(checkBoxOptimizeImports,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST,
                        GridBagConstraints.HORIZONTAL,
                        new Insets(10, 20, 0, 20), 0, 0));
        panel1.add(checkBoxSortMethods,
                new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST,
                        GridBagConstraints.HORIZONTAL,
                        new Insets(0, 20, 0, 20), 0, 0));
        panel1.add(checkBoxFormatFiles,
                new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST,
                        GridBagConstraints.NONE,
                        new Insets(0, 20, 0, 20), 0, 0));
        panel1.add(panelButtons,
                new GridBagConstraints(0, 5, 2, 1, 0.0, 0.0,
                        GridBagConstraints.CENTER,
                        GridBagConstraints.HORIZONTAL,
                        new Insets(10, 0, 10, 0), 0, 0));
        // Grouping makes the two radios exclusive; the constructor always selects one of them.
        buttonGroupFormatFiles.add(radioButtonFormatFilesJalopy);
        buttonGroupFormatFiles.add(radioButtonFormatFilesJBuilder);
        panel1.add(radioButtonFormatFilesJalopy,
                new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST,
                        GridBagConstraints.HORIZONTAL,
                        new Insets(0, 36, 0, 20), 0, 0));
        panel1.add(radioButtonFormatFilesJBuilder,
                new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
                        GridBagConstraints.WEST,
                        GridBagConstraints.NONE,
                        new Insets(0, 36, 0, 20), 0, 0));
    }

    /**
     * Because the dialog is modal, setVisible blocks until a button handler calls dispose, so rc
     * already holds the outcome when it is returned.
     */
    boolean popup() {
        this.setVisible(true);
        return rc;
    }
}
