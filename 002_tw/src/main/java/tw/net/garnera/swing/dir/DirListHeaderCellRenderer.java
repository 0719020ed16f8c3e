/*
 * Renders table header cells as plain leading-aligned labels. On each call it copies the table
 * header's colours and font and applies the look and feel's header cell border.
 */
package tw.net.garnera.swing.dir;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

/**
 * Column header drawn as left-aligned text in the look and feel's header colours and border.
 */
public class DirListHeaderCellRenderer extends DefaultTableCellRenderer {

	/**
	 * LEADING aligns the text to the start edge, which is the left in left-to-right locales.
	 */
	public DirListHeaderCellRenderer() {
		setHorizontalAlignment(SwingConstants.LEADING);
	}

	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		// With no table or no header, the earlier colours and font remain, but the text and border
		// are still set.
		JTableHeader header = table == null ? null : table.getTableHeader();
		if (header != null) {
			setForeground(header.getForeground());
			setBackground(header.getBackground());
			setFont(header.getFont());
		}
		setText(value == null ? "" : value.toString());
		// The border is read on every call, so it follows the look and feel that is current.
		setBorder(UIManager.getBorder("TableHeader.cellBorder"));
		return this;
	}
}
