/*
 * Edits the SourceAgain per-node options of one class file. readProperties copies the node's
 * values into the setting panel, and writeProperties stores them back and then schedules run,
 * which reports the node through NodePropChangedFirer if the stores marked it as changed. Checkbox
 * i and text field i map to entry i of the matching SourceAgainPropertyGroup node array, and the
 * classpath list maps to array option 0.
 */
package tw.net.garnera.jbtool.classview.sourceagain;

import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.properties.PropertyPage;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.SwingUtilities;

/**
 * 設定頁面。
 */
public class ClassFileNodePropertyPage extends PropertyPage implements Runnable {
	private FileNode fileNode;	
	private GridBagLayout gridBagLayoutMain = new GridBagLayout();
	private SourceAgainSettingPanel panelSetting = new SourceAgainSettingPanel();

	public ClassFileNodePropertyPage(FileNode fileNode) {
		this.fileNode = fileNode;
		// Clears any mark left from earlier changes, so run reports only changes made through this
		// page.
		if (SourceAgainPropertyGroup.NodePropChanged.contains(this.fileNode))
		    SourceAgainPropertyGroup.NodePropChanged.remove(this.fileNode);
		try {
			jbInit();
		} catch(Exception exception) {
			exception.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
	    this.setLayout(gridBagLayoutMain);
	    this.add(panelSetting, new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(4, 4, 4, 4), 0, 0));
	}
	
	public HelpTopic getHelpTopic() {
		return null;
	}
	
	public boolean isPageValid() {
		return true;
	}
	
	public void readProperties() {
        for (int i = 0; i < panelSetting.checkBoxOptions.length; i++) {
            // Controls and node arrays are paired by index, so the panel must hold no more
            // checkboxes or text fields than the arrays have entries.
            panelSetting.checkBoxOptions[i].setSelected(SourceAgainPropertyGroup.BOOLEAN_OPTIONS_NODE[i].getBoolean(fileNode, true));
        }
        panelSetting.panelClasspath.addValues(SourceAgainPropertyGroup.ARRAY_OPTIONS_NODE[0].getValues(fileNode, true));
        for (int i = 0; i < panelSetting.textFieldOptions.length; i++) {
            panelSetting.textFieldOptions[i].setText(SourceAgainPropertyGroup.TEXT_OPTIONS_NODE[i].getValue(fileNode, true));
        }		
	}
	
	public void run() {
	    if (SourceAgainPropertyGroup.NodePropChanged.contains(this.fileNode)) {
	        SourceAgainPropertyGroup.NodePropChanged.remove(this.fileNode);
	        // Removing the mark before firing means a second run for the same changes fires
	        // nothing; the firer sends null old and new values, so listeners learn only the node.
	        SourceAgainPropertyGroup.NodePropChangedFirer.firePropertyChange(this.fileNode, null, null);
	    }	    
	}

	public void writeProperties() {
	    for (int i = 0; i < panelSetting.checkBoxOptions.length; i++) {
	        SourceAgainPropertyGroup.BOOLEAN_OPTIONS_NODE[i].setBoolean(fileNode, panelSetting.checkBoxOptions[i].isSelected());
	    }
	    SourceAgainPropertyGroup.ARRAY_OPTIONS_NODE[0].setValues(fileNode, panelSetting.panelClasspath.getValues());
	    for (int i = 0; i < panelSetting.textFieldOptions.length; i++) {
	        // Text is trimmed before it is stored, so a field holding only spaces is saved as an
	        // empty value.
	        SourceAgainPropertyGroup.TEXT_OPTIONS_NODE[i].setValue(fileNode, panelSetting.textFieldOptions[i].getText().trim());
	    }
	    // Deferred so that run sees the marks the node listeners add during the stores above.
	    SwingUtilities.invokeLater(this);
	}
}
