/*
 * Renders table cells holding a File as the file's system icon next to its bare name; any other
 * value keeps the default text and has no icon.
 */
package tw.net.garnera.swing.dir;

import java.awt.Component;
import java.io.File;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import tw.net.garnera.util.FileSystemUtil;

/**
 * Draws a File cell as the file's icon and name.
 */
public class DirListCellRenderer extends DefaultTableCellRenderer {

	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		// The superclass call comes first so that it sets the selection colours, the focus border
		// and the toString text; the File branch then replaces only the text and icon.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		if (value instanceof File) {
			setIcon(FileSystemUtil.getFileIcon((File) value));
			setText(((File) value).getName());
		} else {
			// The same component draws every cell, so without this an icon left by an earlier File
			// cell would show here.
			setIcon(null);
		}
		return this;
	}
}
