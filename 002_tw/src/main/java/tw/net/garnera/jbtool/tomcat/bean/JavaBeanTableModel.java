/*
 * Backs the Name/Value table, where every cell is editable. Name edits are trimmed, a blank name
 * deletes its row, and a duplicate name is rejected with an error dialog shown over the given
 * component. getNameValues hands out the pairs sorted by name.
 */
package tw.net.garnera.jbtool.tomcat.bean;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableModel;

public class JavaBeanTableModel extends DefaultTableModel {

	private Component component = null;
	
	public JavaBeanTableModel(Component component) {
		super();
		
		this.component = component;
		addColumn("Name");
		addColumn("Value");
	}

	private void checkNameValue() {
		for(int i = getRowCount() - 1; i >= 0; i--) {
			if(getValueAt(i, 0).toString().trim().length() == 0) {
				// Rows are visited from the end, so removing one does not shift the rows still to
				// check.
				removeRow(i);
			}
		}
	}
	
	public void getNameValues(ArrayList nameList, ArrayList valueList) {
		checkNameValue();
		
		nameList.clear();
		valueList.clear();
		
		for(int i = 0; i < getRowCount(); i++) {
			nameList.add(getValueAt(i, 0));
		}
		
		String[] names = (String[])nameList.toArray(new String[0]);
		Arrays.sort(names);
		
		// nameList still holds the table order, so it maps each sorted name back to its row
		for(int i = 0; i < names.length; i++) {
			// indexOf returns the first row holding that name.
			int index = nameList.indexOf(names[i]);
			
			valueList.add(getValueAt(index, 1));
		}

		nameList.clear();
		nameList.addAll(Arrays.asList(names));
	}

	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return true;
	}

	public void setValueAt(Object value, int rowIndex, int columnIndex) {
		if(columnIndex != 0){
			super.setValueAt(value, rowIndex, columnIndex);
			return;
		}
	
		value = value.toString().trim();
		
		if(value.toString().length() == 0) {
			removeRow(rowIndex);
			return;
		}
		
		// Re-entering a row's own name returns here, before the duplicate scan, so no error dialog
		// is shown.
		if(getValueAt(rowIndex, columnIndex).equals(value))
			return;
		
		for(int i = 0; i < getRowCount(); i++) {
			if(getValueAt(i, columnIndex).equals(value)) {
				JOptionPane.showMessageDialog(component, "Name \"" + value + "\" exist!", "Error", JOptionPane.ERROR_MESSAGE);
				return;
			}
		}
		
		super.setValueAt(value, rowIndex, columnIndex);
	}
}
