/*
 * Edits, for one web module, when its JSP files are built and whether errors are reported as
 * information. The constructor builds the layout and then fills the combo box. readProperties
 * selects the item whose index equals the stored BUILD_WHEN value, and writeProperties stores the
 * selected index back. The item order must therefore match the BUILD_* constants.
 */
package tw.net.garnera.jbtool.jasper;

import com.borland.jbuilder.enterprise.module.web.WebModuleNode;
import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.properties.PropertyPage;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class JasperPropertyPage extends PropertyPage {
    
    private GridBagLayout gridBagLayout = new GridBagLayout();
    private WebModuleNode webModuleNode = null;
    private JLabel labelBuildWhen = new JLabel();
    private JComboBox comboBoxBuildWhen = new JComboBox();
    private JPanel panelBlank = new JPanel();
    private JCheckBox checkBoxErrorAsInfo = new JCheckBox();

    public JasperPropertyPage(WebModuleNode webModuleNode) {
        this.webModuleNode = webModuleNode;
        try {
            jbInit();
            // The items must be in place before readProperties selects an index; an exception in
            // jbInit skips this call and leaves the box empty.
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public HelpTopic getHelpTopic() {
        return null;
    }

    public boolean isPageValid() {
        return true;
    }

    public void readProperties() {
        // Reads with the same call JasperBuilder uses, so the page shows the value the builder
        // decides by.
        comboBoxBuildWhen.setSelectedIndex(JasperPropertyGroup
            .BUILD_WHEN.getIntegerValue(webModuleNode, true));
        checkBoxErrorAsInfo.setSelected(JasperPropertyGroup
            .ERROR_AS_INFO.getBoolean(webModuleNode, true));
    }

    public void writeProperties() {
        JasperPropertyGroup.BUILD_WHEN.setInteger(webModuleNode,
            comboBoxBuildWhen.getSelectedIndex());
        JasperPropertyGroup.ERROR_AS_INFO.setBoolean(
            webModuleNode, checkBoxErrorAsInfo.isSelected());
    }

    /**
     * Indexes 0 to 3 map to BUILD_PROJECT_OR_MODULE, BUILD_MODULE, BUILD_PROJECT and BUILD_NEVER.
     */
    private void init() {
        comboBoxBuildWhen.addItem("When building project or module");
        comboBoxBuildWhen.addItem("When building module only");
        comboBoxBuildWhen.addItem("When building project only");
        comboBoxBuildWhen.addItem("Never");
    }
    
    private void jbInit() throws Exception {
        this.setLayout(gridBagLayout);
        labelBuildWhen.setText("Build web jsp files:");
        checkBoxErrorAsInfo.setText("Report error as information");
        this.add(comboBoxBuildWhen, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(8, 0, 0, 8), 0, 0));
        // The weighted blank panel in row 2 takes the spare space, so the controls stay at the
        // top.
        this.add(panelBlank, new GridBagConstraints(0, 2, 2, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        this.add(labelBuildWhen, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(8, 8, 0, 0), 0, 0));
        this.add(checkBoxErrorAsInfo, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 8, 0, 0), 0, 0));
    }
}
