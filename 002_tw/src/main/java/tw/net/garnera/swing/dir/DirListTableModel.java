package tw.net.garnera.swing.dir;

import java.io.File;
import java.util.Date;

import javax.swing.table.DefaultTableModel;

import tw.net.garnera.util.FileSystemUtil;

/**
 * One row per file: the File itself (drawn with its icon by DirListCellRenderer), its size, its
 * type description and its last modified time. Cells are read only.
 */
public class DirListTableModel extends DefaultTableModel {

	public DirListTableModel() {
		addColumn("Name");
		addColumn("Size");
		addColumn("Type");
		addColumn("Modified");
	}

	/**
	 * Column 0 reports File, the key of the renderer DirListPanel registers.
	 */
	public Class getColumnClass(int columnIndex) {
		if (columnIndex == 0)
			return File.class;
		return super.getColumnClass(columnIndex);
	}

	public boolean isCellEditable(int row, int column) {
		return false;
	}

	/**
	 * Folders show no size; files show it in KB, rounded up ("1 KB" for 1 to 1024 bytes).
	 */
	public void addFile(File file) {
		String size = file.isDirectory() ? "" : ((file.length() + 1023) / 1024) + " KB";
		addRow(new Object[] { file, size, FileSystemUtil.getFileTypeDescription(file),
				new Date(file.lastModified()).toString() });
	}

	public void addFile(File[] files) {
		for (int i = 0; i < files.length; i++)
			addFile(files[i]);
	}

	public File getFile(int row) {
		return (File) getValueAt(row, 0);
	}

	public void removeAll() {
		setRowCount(0);
	}
}
