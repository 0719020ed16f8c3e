package tw.net.garnera.swing.filelistchooser;

import java.util.ArrayList;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/***
 * Table model with a remove column, a text column and an icon column
 * that mirrors the text column.
 */
public class FileListTableModel extends DefaultTableModel {
	/**
	 * Column order is fixed: 0 is the remove marker, 1 holds the text under columnName, 2 is the
	 * icon. Every other method relies on these indices.
	 */
	public FileListTableModel(String columnName) {		
		addColumn(" ");		//叉叉欄（第０欄）
		addColumn(columnName);
		addColumn(" ");		//圖示欄（第２欄）
	}
		
	/**
	 * add a single value row
	 */
	public void add(String value) {
		// The value is stored trimmed, so " a.txt " becomes "a.txt"; a null value throws
		// NullPointerException here.
		String newValue = value.trim();
		
		String[] rowData = new String[3];
		// Columns 0 and 2 hold empty strings; column 2 is never read as stored because getValueAt
		// answers it from column 1.
		rowData[0] = "";
		rowData[1] = newValue;
		rowData[2] = "";
		
		addRow(rowData);		
	}
	
	/**
	 * add a list of values
	 */
	public void add(String[] values) {
		for (int i = 0; i < values.length; i++) {
			add(values[i]);
		}
	}
	
	/**
	 * 圖示欄應該設定 TableCellRenderer，取值時會使用 Object getValueAt(int row, int column )
	 */
	public Class getColumnClass(int columnIndex) {
        // JTable picks a default renderer by column class, so column 2 reports the renderer class
        // instead of Object.
        if (columnIndex == 2) 			//is the ImageIcon column?
			return FileListTableCellRenderer.class;
		else
			return super.getColumnClass(columnIndex);
	}
	
	/**
	 * if the column at the index is ImageIcon column,
	 * Object getValueAt(int row, int column ) will return the value of the text column,
	 * cuz the image column cell was always set to ""
	 */
	public Object getValueAt(int row, int column) {
		if (column == 2)	//is the ImageIcon column?
			return super.getValueAt(row, 1);	//data on the text column
		else
			return super.getValueAt(row, column);	//data on the requested column
	}
	
	/**
	 * 每一筆只顯示一個欄 get all values collected by this model 
	 */
	public String[] getValues() {
		ArrayList values = new ArrayList();
		for (int i = 0; i < getRowCount(); i++) {
			// Rows that are blank after trimming are skipped, so the result can be shorter than
			// getRowCount().
			String value = getValueAt(i, 1).toString().trim();
			if (value.length() > 0) 
				values.add(value);
		}
		return (String[]) values.toArray(new String[0]);
	}
	
	/**
	 * not editable for the first column 
	 */
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		if (columnIndex == 0)
			return false;
		else
			return true;		
	}

	/**
	 * move a row down
	 */	
	public void moveDown(int index) {
		//no data
		if (getRowCount() == 0) return;
		//locate in last or out of range
		if (index >= getRowCount() - 1) return;
		
		// The row vector is taken before removal and reinserted one slot lower; with 3 rows,
		// moveDown(1) ends at index 2.
		Vector rowData = (Vector) getDataVector().get(index);
		removeRow(index);
		insertRow(index + 1, rowData);
	}

	/**
	 * move a row up
	 */	
	public void moveUp(int index) {
		//no data
		if (getRowCount() == 0) return;
		//locate in first 
		if (index == 0) return; 
		//out of range
		if (index >= getRowCount()) return;
		
		Vector rowData = (Vector) getDataVector().get(index);
		removeRow(index);
		insertRow(index - 1, rowData);
	}
	
	/**
	 * remove a row by its index
	 */
	public void remove(int row) {
		removeRow(row);
	}

	/**
	 * remove a list of rows by their indices, 
	 * the indices array must be arranged in ascending
	 */
	public void remove(int[] rows) {
		// Removing from the end keeps the lower indices still pending valid; {1, 3} removes row 3,
		// then row 1. This only works when the array is ascending.
		for (int i = rows.length - 1; i >= 0; i--) {
			removeRow(rows[i]);
		}
	}
	
	/**
	 * remove all rows in the table model
	 */
	public void removeAll() {
		for (int i = getRowCount() - 1; i >= 0; i--) {
			removeRow(i);
		}
	}

	/**
	 * update the value of the paired columns
	 */
	public void setValueAt(Object aValue, int row, int column) {
		// A write to the icon column also updates the text column, which keeps the pair in step.
		if (column == 2)	//is the ImageIcon column?
			super.setValueAt(aValue, row, 1);	//data on the text column
		
		super.setValueAt(aValue, row, column);		
	}
}
