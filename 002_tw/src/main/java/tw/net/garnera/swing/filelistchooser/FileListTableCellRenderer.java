package tw.net.garnera.swing.filelistchooser;

import java.awt.Component;
import java.io.File;

import javax.swing.JTable;
import javax.swing.filechooser.FileSystemView;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders the icon column of a FileListTableModel: the system icon of the file named in the row.
 */
public class FileListTableCellRenderer extends DefaultTableCellRenderer {

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, "", isSelected, hasFocus, row, column);
		File file = new File(String.valueOf(value));
		// A path that does not exist gets no icon.
		setIcon(file.exists() ? FileSystemView.getFileSystemView().getSystemIcon(file) : null);
		return this;
	}
}
