/*
 * Table model for the dialog's list of look-and-feel class names. Column 0 holds the names, and
 * column 1 reports LookAndFeelCell2Renderer as its class, so the table uses the custom renderer
 * and editor registered for that class. Any value written to column 1 is stored in column 0 of the
 * same row.
 */
package tw.net.garnera.jbtool.lookandfeel;

import javax.swing.table.DefaultTableModel;

public class LookAndFeelTableModel extends DefaultTableModel {

	public LookAndFeelTableModel() {
		addColumn("LookAndFeel Class Name");
		addColumn(" ");
	}

	public Class getColumnClass(int columnIndex) {
		if (columnIndex == 1)
			return LookAndFeelCell2Renderer.class;
		return super.getColumnClass(columnIndex);
	}

	public String[] getValues() {
		String[] values = new String[getRowCount()];
		for (int i = 0; i < getRowCount(); i++) {
			values[i] = getValueAt(i, 0).toString();
		}
		return values;
	}

	// edits in the button column are stored in the class name column
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		super.setValueAt(aValue, rowIndex, columnIndex == 1 ? 0 : columnIndex);
	}
}
