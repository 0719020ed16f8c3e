/*
 * Edits one JavaBean setting node through a property page with a class-name field and chooser
 * button, a Name/Value table backed by JavaBeanTableModel, and a comment area. readProperties
 * copies the node's ClassName, Comment, ParameterName and ParameterValue properties into these
 * widgets, and writeProperties writes them back. The table's pairs reach the node only through
 * getNameValues, which drops blank-named rows and sorts the pairs by name. Construction builds the
 * layout first and assigns the node afterwards, so readProperties must run after the constructor
 * returns to see the node. isPageValid is the only gate before writing.
 */
package tw.net.garnera.jbtool.tomcat.bean;

import com.borland.jbuilder.ide.ClassChooserPane;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.properties.PropertyPage;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class JavaBeanSettingNodePropertyPage extends PropertyPage {

	/**
	 * Node being edited; it stays null when the no-argument constructor is used, and
	 * readProperties then shows default values.
	 */
	JavaBeanSettingNode node = null;
	
  private GridBagLayout gridBagLayoutMain = new GridBagLayout();
  private GridBagLayout gridBagLayoutName = new GridBagLayout();
  private GridBagLayout gridBagLayoutNameValue = new GridBagLayout();
  
  private JButton buttonAddNameValue = new JButton();
  private JButton buttonClassName = new JButton();
  private JButton buttonRemoveNameValue = new JButton();
  private JLabel labelClassName = new JLabel();
  private JPanel panelBlank = new JPanel();
  private JPanel panelName = new JPanel();
  private JPanel panelNameValue = new JPanel();
  private JScrollPane scrollPaneNameValue = new JScrollPane();
  private JTable tableNameValue = new JTable();
  private JTextField textFieldClassName = new JTextField();
  /**
   * The model gets this page as the parent component for its duplicate-name error dialog.
   */
  private JavaBeanTableModel tableModelNameValue = new JavaBeanTableModel(this);
  /**
   * Taken from the table at field initialisation; setModel later replaces only the data model, so
   * this stays the table's selection model and its listener drives the Remove button.
   */
  private ListSelectionModel selectionModelNameValue = tableNameValue.getSelectionModel();
  private JPanel panelComment = new JPanel();
  private JScrollPane scrollPaneComment = new JScrollPane();
  private JTextArea textAreaComment = new JTextArea();
  private GridBagLayout gridBagLayoutComment = new GridBagLayout();
  
  /**
   * Exceptions from jbInit are printed and not rethrown, so a page is still returned even if
   * layout setup failed partway.
   */
  public JavaBeanSettingNodePropertyPage() {
  	try {
  		jbInit();
  	} catch (Exception e) {
  		e.printStackTrace();
  	}
  }
  
  /**
   * With a null node, readProperties fills in only the default class name and comment, and
   * leaves the table empty.
   */
  public JavaBeanSettingNodePropertyPage(JavaBeanSettingNode node) {
  	// this() runs jbInit before the node is stored.
  	this();
  	
  	this.node = node;
  }

	/**
	 * Stopping any edit in progress first commits the typed text through the model's setValueAt
	 * before a new row shifts the table.
	 */
	private void buttonAddNameValue_actionPerformed(ActionEvent e) {
		if(tableNameValue.isEditing())
    	tableNameValue.getCellEditor().stopCellEditing();
    
		// If the user later commits this blank name, the model's setValueAt removes the row again.
		tableModelNameValue.addRow(new String[] {"", ""});
		
		// The new row is the last one; with 3 existing rows, index 3 is selected and its Name cell
		// opened for editing.
		tableNameValue.setRowSelectionInterval(tableModelNameValue.getRowCount() - 1, tableModelNameValue.getRowCount() - 1);
		tableNameValue.setColumnSelectionInterval(0, 0);
		tableNameValue.editCellAt(tableModelNameValue.getRowCount() - 1, 0);
		((DefaultCellEditor)tableNameValue.getCellEditor()).getComponent().requestFocus();
	}

	private void buttonClassName_actionPerformed(ActionEvent e) {
		// The chooser opens on the active project, starting from the current field text.
		String className = ClassChooserPane.showClassChooserPane(Browser.getActiveBrowser(), "Select JavaBean Class...", ((JBProject)Browser.getActiveBrowser().getActiveProject()), textFieldClassName.getText());
		
		// Cancelling or choosing nothing leaves the field unchanged.
		if(className != null && className.length() > 0) {
			textFieldClassName.setText(className);
		}
	}

	private void buttonRemoveNameValue_actionPerformed(ActionEvent e) {
		// The edit is committed before reading the selection, so the removed indices reflect the
		// table after that commit.
		if(tableNameValue.isEditing())
    	tableNameValue.getCellEditor().stopCellEditing();
  	
  	// getSelectedRows returns indices in ascending order, so walking backwards removes, for {1,
  	// 3}, row 3 and then row 1.
  	int[] rowSelected = tableNameValue.getSelectedRows();
  	
  	// remove from the last selected row so earlier indices stay valid
  	for(int i = rowSelected.length - 1 ; i >= 0; i--) {
			tableModelNameValue.removeRow(rowSelected[i]);
  	}
	}

	private void jbInit() throws Exception {
		// The main grid stacks class name in row 0, Name/Value in row 1 and comment in row 2; the
		// blank panel in row 3 has weighty 1, so it takes all spare height and keeps the other
		// panels at the top.
		this.setLayout(gridBagLayoutMain);

    panelName.setBorder(null);
    panelName.setLayout(gridBagLayoutName);
    panelNameValue.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(162, 162, 159)),"JavaBean Parameter Name/Value"));
    panelNameValue.setLayout(gridBagLayoutNameValue);

    labelClassName.setForeground(Color.blue);
    labelClassName.setText("JavaBean Class:");

    buttonClassName.setMaximumSize(new Dimension(40, 24));
    buttonClassName.setMinimumSize(new Dimension(40, 24));
    buttonClassName.setPreferredSize(new Dimension(40, 24));
    buttonClassName.setText("...");
    buttonClassName.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          buttonClassName_actionPerformed(e);
        }

    });

    buttonAddNameValue.setText("Add");
    buttonAddNameValue.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          buttonAddNameValue_actionPerformed(e);
        }

    });
    // Remove starts disabled and is enabled only by the selection listener once a row is selected.
    buttonRemoveNameValue.setEnabled(false);
    buttonRemoveNameValue.setText("Remove");
    buttonRemoveNameValue.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          buttonRemoveNameValue_actionPerformed(e);
        }

    });

    tableNameValue.setModel(tableModelNameValue);
    
    // Each selection change updates the Remove button's enabled state.
    selectionModelNameValue.addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        selectionModelNameValue_valueChanged(e);
      }
    	
    });

    scrollPaneNameValue.setMinimumSize(new Dimension(23, 27));
    scrollPaneNameValue.setPreferredSize(new Dimension(250, 200));
    scrollPaneComment.setMinimumSize(new Dimension(4, 80));
    scrollPaneComment.setPreferredSize(new Dimension(4, 80));
    panelComment.setLayout(gridBagLayoutComment);
    panelComment.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(162, 162, 159)),"Comment"));
    // The text field has weightx 1 and fills horizontally, so only it grows, while the label and
    // the 40x24 button keep fixed widths.
    panelName.add(labelClassName,     new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                                               ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    panelName.add(textFieldClassName,     new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                                                                   ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    panelName.add(buttonClassName,     new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
                                                               ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    panelNameValue.add(buttonAddNameValue,   new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                                                               ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    panelNameValue.add(buttonRemoveNameValue,   new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                                                               ,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    scrollPaneNameValue.getViewport().add(tableNameValue, null);
    scrollPaneComment.getViewport().add(textAreaComment);
    this.add(panelComment,      new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
                                                            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 0, 4), 0, 0));
    this.add(panelBlank,      new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0
                                                           ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    this.add(panelName,     new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                                                       ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 0, 4), 0, 0));
    this.add(panelNameValue,     new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
                                                            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 0, 4), 0, 0));
    panelComment.add(scrollPaneComment,    new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                                                           ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    // The table's scroll pane spans grid rows 0 and 1 of column 0, with Add and Remove stacked
    // beside it in column 1.
    panelNameValue.add(scrollPaneNameValue,   new GridBagConstraints(0, 0, 1, 2, 1.0, 0.0
                                                               ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
	}

	private void selectionModelNameValue_valueChanged(ListSelectionEvent e) {
		if(tableNameValue.getSelectedRowCount() > 0)
  		buttonRemoveNameValue.setEnabled(true);
  	else
  		buttonRemoveNameValue.setEnabled(false);
	}

	public HelpTopic getHelpTopic() {
		return null;
	}
	
	public boolean isPageValid() {
  	// Only an empty class-name field fails; the error is reported against that field and the page
  	// stays invalid.
  	if(textFieldClassName.getText().length() == 0) {
  		reportValidationError(textFieldClassName, "Please input JavaBean Class!");
  		return false;
  	}
  	
    return true;
  }

	public void readProperties() {
  	if(node == null) {
  		// Without a node, only the class name and comment get defaults, and the table is left as
  		// it is.
  		textFieldClassName.setText(JavaBeanSettingNodePropertyGroup.ClassName.getDefaultValue());
  		textAreaComment.setText(JavaBeanSettingNodePropertyGroup.Comment.getDefaultValue());
  	} else {
  		textFieldClassName.setText(JavaBeanSettingNodePropertyGroup.ClassName.getValue(node));
  		textAreaComment.setText(JavaBeanSettingNodePropertyGroup.Comment.getValue(node));
  		
  		// Names and values are paired by index, so names {a, b} with values {1, 2} give rows (a,
  		// 1) and (b, 2).
  		String[] names = JavaBeanSettingNodePropertyGroup.ParameterName.getValues(node);
  		String[] values = JavaBeanSettingNodePropertyGroup.ParameterValue.getValues(node);
  		
  		for(int i = 0; i < names.length; i++) {
  			// addRow bypasses the model's setValueAt, so these names are not trimmed or checked
  			// for duplicates.
  			tableModelNameValue.addRow(new String[] {names[i], values[i]});
  		}
  	}
	}

	public void writeProperties() {
		JavaBeanSettingNodePropertyGroup.ClassName.setValue(node, textFieldClassName.getText());
		JavaBeanSettingNodePropertyGroup.Comment.setValue(node, textAreaComment.getText());
		
		ArrayList nameList = new ArrayList();
		ArrayList valueList = new ArrayList();
		// getNameValues also removes blank-named rows from the table itself; rows (b, 2), (a, 1),
		// ("", x) leave names {a, b} and values {1, 2}.
		tableModelNameValue.getNameValues(nameList, valueList);
		
		// Both arrays come out in sorted-name order with matching positions, the same pairing
		// readProperties expects.
		JavaBeanSettingNodePropertyGroup.ParameterName.setValues(node, (String[])nameList.toArray(new String[0]));
		JavaBeanSettingNodePropertyGroup.ParameterValue.setValues(node, (String[])valueList.toArray(new String[0]));
	}
}
