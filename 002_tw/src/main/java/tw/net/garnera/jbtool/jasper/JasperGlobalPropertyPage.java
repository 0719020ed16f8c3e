/*
 * Edits the global Jasper settings: the runtime home folder, VM parameters, whether the stock JSP
 * builder is disabled, and the two options that name a JSP page on failure or success.
 * readProperties copies each stored value into its control, and writeProperties copies each
 * control back, one property per control. Nothing is validated, because isPageValid always returns
 * true. jbInit lays out a GridBag grid and wires the browse button to a directory chooser that
 * fills the path field.
 */
package tw.net.garnera.jbtool.jasper;

import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.properties.PropertyPage;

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

public class JasperGlobalPropertyPage extends PropertyPage {
    
    /**
     * Set in the constructor to pick directories only, and kept as a field so every browse click
     * reuses it.
     */
    private JFileChooser fileChooser = new JFileChooser();
    
    private GridBagLayout gridBagLayoutMain = new GridBagLayout();
    private JLabel labelJasperPath = new JLabel();
    private JLabel labelJasperVMParam = new JLabel();
    private JTextField textFieldJasperPath = new JTextField();
    private JTextField textFieldJasperVMParam = new JTextField();
    private JCheckBox checkBoxJasperOption_L = new JCheckBox();
    private JCheckBox checkBoxJasperOption_S = new JCheckBox();
    private JButton buttonJasperPath = new JButton();
    private JPanel panelBlank = new JPanel();
    private JCheckBox checkBoxDisableJspBuilder = new JCheckBox();
    

    /**
     * An exception during layout is printed and swallowed; any steps after it in this block do not
     * run.
     */
    public JasperGlobalPropertyPage() {
        try {
            jbInit();
            fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void buttonJasperPath_actionPerformed(ActionEvent e) {
        // Preselects the current path only when the field is non-empty. The field changes only
        // when the dialog is approved, so cancelling keeps the old text.
        if (textFieldJasperPath.getText().length() != 0)
            fileChooser.setSelectedFile(new File(textFieldJasperPath.getText()));
        if (fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
            textFieldJasperPath.setText(fileChooser.getSelectedFile().getPath());
    }
    
    public HelpTopic getHelpTopic() {
        return null;
    }

    public boolean isPageValid() {
        return true;
    }

    /**
     * JASPER_CLASS is a global setting with no control on this page, so it is neither shown nor
     * changed here.
     */
    public void readProperties() {
        textFieldJasperPath.setText(
            JasperPropertyGroup.JASPER_PATH.getValue()
        );
        textFieldJasperVMParam.setText(
            JasperPropertyGroup.JASPER_VMPARAM.getValue()
        );
        checkBoxDisableJspBuilder.setSelected(
            JasperPropertyGroup.DISABLE_JSPBUILDER.getBoolean()
        );
        checkBoxJasperOption_S.setSelected(
            JasperPropertyGroup.JASPER_OPTION_S.getBoolean()
        );
        checkBoxJasperOption_L.setSelected(
            JasperPropertyGroup.JASPER_OPTION_L.getBoolean()
        );
    }

    /**
     * Stores both text fields exactly as typed, including empty strings.
     */
    public void writeProperties() {
        JasperPropertyGroup.JASPER_PATH.setValue(
            textFieldJasperPath.getText()
        );
        JasperPropertyGroup.JASPER_VMPARAM.setValue(
            textFieldJasperVMParam.getText()
        );
        JasperPropertyGroup.DISABLE_JSPBUILDER.setBoolean(
            checkBoxDisableJspBuilder.isSelected()
        );
        JasperPropertyGroup.JASPER_OPTION_S.setBoolean(
            checkBoxJasperOption_S.isSelected()
        );
        JasperPropertyGroup.JASPER_OPTION_L.setBoolean(
            checkBoxJasperOption_L.isSelected()
        );
    }

    /**
     * Grid rows: 0 holds the path label, field and browse button; 1 the VM parameters; 2 the
     * disable checkbox; 3 the success option; 4 the failure option; 5 a blank panel.
     */
    private void jbInit() throws Exception {
        this.setLayout(gridBagLayoutMain);
        labelJasperPath.setText("Jasper runtime home:");
        labelJasperVMParam.setText("VM parameters:");
        checkBoxJasperOption_L.setText("Outputs the name of the JSP page upon failure");
        checkBoxJasperOption_S.setText("Outputs the name of the JSP page upon success");
        buttonJasperPath.setText("...");
        buttonJasperPath.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                buttonJasperPath_actionPerformed(e);
            }
        });
        checkBoxDisableJspBuilder.setText("Disable JBuilder JspBuilder");
        // The blank panel alone has weight 1.0 in both directions, so it takes all spare space and
        // keeps the controls packed at the top.
        this.add(panelBlank, new GridBagConstraints(0, 5, 3, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        this.add(textFieldJasperPath, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(8, 0, 0, 0), 0, 0));
        this.add(textFieldJasperVMParam, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(8, 0, 0, 0), 0, 0));
        this.add(buttonJasperPath, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(8, 4, 0, 8), 0, 0));
        this.add(checkBoxDisableJspBuilder, new GridBagConstraints(0, 2, 3, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 8, 0, 0), 0, 0));
        // Option L is added before option S, yet it appears below it, because gridy rather than
        // add order sets placement.
        this.add(checkBoxJasperOption_L, new GridBagConstraints(0, 4, 3, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 8, 0, 0), 0, 0));
        this.add(checkBoxJasperOption_S, new GridBagConstraints(0, 3, 3, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 8, 0, 0), 0, 0));
        this.add(labelJasperPath, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(8, 8, 0, 0), 0, 0));
        this.add(labelJasperVMParam, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(8, 8, 0, 0), 0, 0));
    }
}
