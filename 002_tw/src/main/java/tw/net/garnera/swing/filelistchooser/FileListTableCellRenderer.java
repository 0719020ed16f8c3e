package tw.net.garnera.swing.filelistchooser;

import java.awt.Component;
import java.io.File;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import tw.net.garnera.util.FileSystemUtil;

/**
 * Icon column (column 2) of FileListTableModel: the value is the text column's path, drawn as that
 * file's icon without text.
 */
public class FileListTableCellRenderer extends DefaultTableCellRenderer {

	public FileListTableCellRenderer() {
		setHorizontalAlignment(SwingConstants.CENTER);
	}

	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, null, isSelected, hasFocus, row, column);
		String path = value == null ? "" : value.toString().trim();
		setIcon(path.length() == 0 ? null : FileSystemUtil.getFileIcon(new File(path)));
		setToolTipText(path.length() == 0 ? null : path);
		return this;
	}
}
