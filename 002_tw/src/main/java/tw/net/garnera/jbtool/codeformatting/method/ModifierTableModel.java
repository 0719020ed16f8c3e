/*
 * Holds an ordered list of strings as a one-column, read-only Swing table whose rows can be
 * swapped with their neighbours. setValues loads the list, moveUp and moveDown reorder it and fire
 * table events, and getValues reads the new order back.
 */
package tw.net.garnera.jbtool.codeformatting.method;

import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.table.AbstractTableModel;

import tw.net.garnera.jbtool.codeformatting.Resource;

public class ModifierTableModel extends AbstractTableModel
{
	private ArrayList keysList = new ArrayList();

	private String[] columnNames = {
			Resource.getString("PropertyPage.SortMethod.ColumnName")
	};

	private String [] stringsBlank= new String[0];

	public ModifierTableModel() {
	}

	public int findColumn (String columnName)
	{
		if (columnName == null)
			return -1;
		for (int i=0; i<columnNames.length; i++) {
			if (columnName.equals(columnNames[i]))
				return i;
		}
		return -1;
	}

	public int getColumnCount()
	{
		return columnNames.length;
	}

	public String getColumnName(int column)
	{
		return (column >= columnNames.length) ? "" : columnNames[column];
	}

	public int getRowCount()
	{
		if (keysList == null)
			return 0;
		return keysList.size();
	}

	/**
	 * The column index is ignored because there is one column; a row out of range gives an empty
	 * string.
	 */
	public Object getValueAt(int rowIndex, int columnIndex)
	{
		if (rowIndex < 0 || rowIndex >= keysList.size())
			return "";
		else
			return keysList.get(rowIndex);
	}

	public String [] getValues ()
	{
		return (String [])keysList.toArray(stringsBlank);
	}

	public boolean isCellEditable(int rowIndex, int columnIndex)
	{
		return false;
	}

	public boolean isFirst (int index)
	{
		return (index == 0);
	}

	/**
	 * Also true for every index on an empty list, since size - 1 is then -1.
	 */
	public boolean isLast (int index)
	{
		return (index >= keysList.size() - 1);
	}

	/**
	 * The last row cannot move down; the swap changes two rows, so both are reported as updated.
	 */
	public void moveDown (int index)
	{
		if (index >= keysList.size() - 1)
			return;
		Object obj = keysList.get(index);
		keysList.remove(index);
		keysList.add(index + 1, obj);
		fireTableRowsUpdated(index, index+1);
	}

	public void moveUp (int index)
	{
		if (index == 0)
			return ;
		Object obj = keysList.get(index);
		keysList.remove(index);
		keysList.add(index - 1, obj);
		fireTableRowsUpdated(index - 1, index);
	}

	/**
	 * Replaces the whole list; an empty array fires an insert for rows 0 to -1.
	 */
	public void setValues (String [] values)
	{
		keysList.clear();
		keysList.addAll(Arrays.asList(values));
		fireTableRowsInserted(0, keysList.size() - 1);
	}
}
