/*
 * Adds an OpenTools definition override to the OpenTool run-configuration page: a checkbox, a path
 * field, and a browse button that lists only files ending in ".opentools". The checkbox decides
 * whether the field is editable and the button enabled, both when it is clicked and when
 * properties are loaded. readProperties fills the controls from the property map. writeProperties
 * stores the flag and a project-relative path. isPageValid rejects an empty path while the
 * override is checked. The property keys belong to OpenToolRunnerExt, which reads the same values
 * when it launches.
 */
package tw.net.garnera.jbtool.opentoolrunner;

import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.runtime.opentool.OpenToolPropertyPage;
import com.borland.primetime.ui.Util;
import com.borland.primetime.vfs.Url;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

public class OpenToolPropertyPageExt extends OpenToolPropertyPage {

    /**
     * Created once and configured at the end of jbInit, so every browse click reuses the same
     * title, filter and single-file mode.
     */
    JFileChooser fileChooser = new JFileChooser();
    private FileFilter opentoolsFileFilter = new FileFilter() {
        public boolean accept(File f) {
            // Only regular files pass, and the suffix test ignores letter case, so
            // "Tools.OPENTOOLS" is listed as well as "tools.opentools".
            return (f.isFile() && f.getPath().toLowerCase().endsWith(".opentools"));
        }

        public String getDescription() {
            return "OpenTools definition file(*.opentools)";
        }
    };
    private JButton browseButton = Util.createBrowseButton();
    private JCheckBox overrideCheckBox = new JCheckBox();
    private JTextField definitionField = new JTextField();

    public OpenToolPropertyPageExt() {
        // Passes a null project and property map to the superclass.
        this(null, null);
    }

    public OpenToolPropertyPageExt(JBProject project, Map properties) {
        super(project, properties);
        try {
            // Any exception while building the controls is printed, and construction still
            // completes.
            jbInit();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void onBrowseClicked(ActionEvent e) {
        String defFile = this.definitionField.getText();
        // With an empty field the chooser opens in the project directory; otherwise it preselects
        // the file named by the typed text. This branch reads the project's path, so it needs a
        // non-null project.
        if (defFile.length() == 0) {
            this.fileChooser.setCurrentDirectory(this.project.getProjectPath().getFileObject());
        }
        else {
            this.fileChooser.setSelectedFile(new File(defFile));
        }
        // Cancelling leaves the field as it was; approving replaces it with the chosen file's
        // absolute path.
        if (this.fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            this.definitionField.setText(this.fileChooser.getSelectedFile().getAbsolutePath());
        }
    }

    /**
     * The field is editable and the button enabled only while the override is checked;
     * readProperties applies the same mapping when the page loads.
     */
    private void onOverrideToggled(ActionEvent e) {
        if (this.overrideCheckBox.isSelected()) {
            this.definitionField.setEditable(true);
            this.browseButton.setEnabled(true);
        }
        else {
            this.definitionField.setEditable(false);
            this.browseButton.setEnabled(false);
        }
    }

    private void jbInit() throws Exception {
        this.overrideCheckBox.setText("Override OpenTools definition");
        this.overrideCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onOverrideToggled(e);
            }
        });
        this.browseButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onBrowseClicked(e);
            }
        });
        this.definitionField.setToolTipText("OpenTools definition");
        // The checkbox sits at grid row 9 with an 8-pixel top inset. Row 11 holds the field,
        // spanning columns 0 to 2 and stretching horizontally, with the browse button in column 3.
        this.add(overrideCheckBox,
                 new GridBagConstraints(0, 9, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                        GridBagConstraints.NONE, new Insets(8, 0, 0, 0), 0, 0));
        this.add(definitionField, new GridBagConstraints(0, 11, 3, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 6), 0, 0));
        this.add(browseButton, new GridBagConstraints(3, 11, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0));
        this.fileChooser.setDialogTitle("Select OpenTools definition file...");
        this.fileChooser.setFileFilter(opentoolsFileFilter);
        this.fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        this.fileChooser.setMultiSelectionEnabled(false);
    }

    /**
     * Superclass checks run first. Only a truly empty string fails here. Text made of spaces
     * passes, and writeProperties then stores nothing because it trims.
     */
    public boolean isPageValid() {
        if (!super.isPageValid()) {
            return false;
        }
        if (this.overrideCheckBox.isSelected() && this.definitionField.getText().length() == 0) {
            reportValidationError(this.definitionField, "Please input OpenTools definition!");
            return false;
        }
        return true;
    }

    public void readProperties() {
        super.readProperties();
        // The flag is stored as the string "1" or "0"; any value other than "1", including the
        // default "0", loads as unchecked with the controls disabled.
        if ("1".equals(OpenToolRunnerExt.overrideDefinitionProperty.getValue(propertyMap))) {
            this.overrideCheckBox.setSelected(true);
            this.definitionField.setEditable(true);
            this.browseButton.setEnabled(true);
        }
        else {
            this.overrideCheckBox.setSelected(false);
            this.definitionField.setEditable(false);
            this.browseButton.setEnabled(false);
        }
        // The stored definition is relative to the project path and is resolved to an absolute
        // path for display; an empty stored value leaves the field's text untouched.
        if (OpenToolRunnerExt.definitionProperty.getValue(propertyMap).length() != 0) {
            Url url = project.getProjectPath().getRelativeUrl(OpenToolRunnerExt.definitionProperty.getValue(
                    propertyMap));
            this.definitionField.setText(url.getFileObject().getAbsolutePath());
        }
    }

    public void writeProperties() {
        super.writeProperties();

        // Always writes "1" or "0", the only values readProperties and
        // OpenToolRunnerExt.getVMParameters compare against.
        if (this.overrideCheckBox.isSelected()) {
            OpenToolRunnerExt.overrideDefinitionProperty.setValue(this.propertyMap, "1");
        }
        else {
            OpenToolRunnerExt.overrideDefinitionProperty.setValue(this.propertyMap, "0");
        }

        // A blank field writes nothing, so clearing it keeps the previously stored definition.
        // Non-blank text is resolved against the project path and saved as a path relative to it.
        if (this.definitionField.getText().trim().length() > 0) {
            Url url = this.project.getProjectPath().getRelativeUrl(this.definitionField.
                    getText().trim());
            OpenToolRunnerExt.definitionProperty.setValue(this.propertyMap,
                    this.project.getProjectPath().getRelativePath(url));
        }
    }

}
