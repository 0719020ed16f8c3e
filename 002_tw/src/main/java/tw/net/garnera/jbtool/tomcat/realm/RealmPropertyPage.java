/*
 * Shows a property page where the user picks one of four realm types for a node, and maps that
 * choice to and from the integer REALM_TYPE property stored on the node. The constructor lays out
 * the radio buttons, readProperties selects the button matching the stored value, and
 * writeProperties stores the number of the selected button. The codes are 0 for none, 1 for JDBC,
 * 2 for data source and 3 for memory, and getRealmType, readProperties and writeProperties use
 * them the same way.
 */
package tw.net.garnera.jbtool.tomcat.realm;

import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.node.Node;
import com.borland.primetime.properties.PropertyPage;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

import tw.net.garnera.jbtool.tomcat.TomcatUtil;

public class RealmPropertyPage extends PropertyPage {
    /**
     * Node whose realm type is read and written. It stays null with the no-argument constructor,
     * and readProperties and writeProperties dereference it, so the page must be built with a
     * Node.
     */
    Node node = null; 
	Properties driverList = new Properties();
	private GridBagLayout gridBagLayoutMain = new GridBagLayout();
	private JPanel panelType = new JPanel();
	private JPanel panelBlank = new JPanel();
	private GridBagLayout gridBagLayoutType = new GridBagLayout();
	private JRadioButton radioButtonTypeNone = new JRadioButton();
	private JRadioButton radioButtonTypeJDBC = new JRadioButton();
	private JRadioButton radioButtonTypeDataSource = new JRadioButton();
	private ButtonGroup buttonGroupType = new ButtonGroup();
	private JRadioButton radioButtonTypeMemory = new JRadioButton();
	
	/**
	 * Exceptions from jbInit are printed and swallowed, so the page object is still created even
	 * if the layout fails partway.
	 */
	public RealmPropertyPage() {
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public RealmPropertyPage(Node node) {
		this();
		this.node = node;
	}

	public HelpTopic getHelpTopic() {
        return null;
    }
	
    /**
     * 0: None 1: JDBCRealm 2: DataSourceRealm 3: MemoryRealm
     */
    public int getRealmType() {
    	// The four buttons share one ButtonGroup, so at most one can be selected; if none is, the
    	// method falls through to 0.
    	if (this.radioButtonTypeJDBC.isSelected()) {
    		return 1;    				
    	}else if (this.radioButtonTypeDataSource.isSelected()) {
    		return 2;
    	}else if (this.radioButtonTypeMemory.isSelected()) {
    		return 3;
    	}
		return 0;
    }

	public void readProperties() {
		// This only colours the data source option red when the project lacks Tomcat 4.1 support;
		// the option can still be selected.
		if (!TomcatUtil.isSupport(node.getProject(), "4.1")) {
			// 若專案不支援 Tomcat 4.1
			this.radioButtonTypeDataSource.setForeground(Color.red);
		}
		// A stored value outside 0 to 3, such as 7, falls to the default branch and selects None,
		// so the next writeProperties stores 0.
		switch (RealmPropertyGroup.REALM_TYPE.getIntegerValue(node)) {
		case 1: 
			this.radioButtonTypeJDBC.setSelected(true);
			break;
		case 2: 
			this.radioButtonTypeDataSource.setSelected(true);
			break;
		case 3: 
			this.radioButtonTypeMemory.setSelected(true);
			break;
		case 0: 
			this.radioButtonTypeNone.setSelected(true);
			break;
    	default:
    		this.radioButtonTypeNone.setSelected(true);
		}
	}

	/**
	 * Follows the same order as getRealmType but writes each code directly; with no button
	 * selected it stores 0.
	 */
	public void writeProperties() {
    	if (this.radioButtonTypeJDBC.isSelected()) {
        	RealmPropertyGroup.REALM_TYPE.setIntegerValue(node, 1);    				
    	}else if (this.radioButtonTypeDataSource.isSelected()) {
        	RealmPropertyGroup.REALM_TYPE.setIntegerValue(node, 2);
    	}else if (this.radioButtonTypeMemory.isSelected()) {
        	RealmPropertyGroup.REALM_TYPE.setIntegerValue(node, 3);
    	}else{
    		RealmPropertyGroup.REALM_TYPE.setIntegerValue(node, 0);
    	}
	}
	
	private void jbInit() throws Exception {
		this.setLayout(gridBagLayoutMain);
		panelType.setLayout(gridBagLayoutType);
		radioButtonTypeNone.setText("None");
		radioButtonTypeJDBC.setText("JDBCRealm");
		radioButtonTypeDataSource.setText("DataSourceRealm (Tomcat 4.1.x, 5.0.x, 5.5.x)");
		radioButtonTypeMemory.setText("MemoryRealm");
		panelType.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(
				Color.white, new Color(162, 162, 159)), "Realm type"));
		// The blank panel in row 1 takes all spare height (weighty 1.0), which pushes the type
		// panel to the top of the page.
		this.add(panelBlank,  new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		this.add(panelType, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 0, 4), 0, 0));
		this.buttonGroupType.add(radioButtonTypeNone);
		this.buttonGroupType.add(radioButtonTypeJDBC);
		this.buttonGroupType.add(radioButtonTypeDataSource);
		this.buttonGroupType.add(radioButtonTypeMemory);
		panelType.add(radioButtonTypeNone, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                         ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));
		// Rows run None, Memory, JDBC, DataSource, which is not the order of the numeric codes;
		// each code comes from its button, not its row.
		panelType.add(radioButtonTypeMemory, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));
		panelType.add(radioButtonTypeJDBC, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
                         ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));
		panelType.add(radioButtonTypeDataSource, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
                         ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));
	}

}
