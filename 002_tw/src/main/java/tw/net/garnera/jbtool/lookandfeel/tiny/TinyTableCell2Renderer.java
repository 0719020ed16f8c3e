/*
 * Draws table cells as one shared "..." button and makes each row it renders as tall as the
 * button's preferred height, which is 20 pixels unless changed later.
 */
package tw.net.garnera.jbtool.lookandfeel.tiny;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class TinyTableCell2Renderer
	extends JButton
	implements TableCellRenderer {
  
	public TinyTableCell2Renderer() {
		super("...");
		setPreferredSize(new Dimension(40,20));
	}

	public Component getTableCellRendererComponent(JTable table, Object val,
												   boolean sel, boolean focus, 
												   int row, int col) {
	
		// Only calls setRowHeight when the heights differ, so rows that already match are not
		// resized again on every paint.
		if (this.getPreferredSize().height != table.getRowHeight(row)) {
			table.setRowHeight(row, getPreferredSize().height);
		}

		return this;
	}
}
