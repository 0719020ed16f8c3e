/*
 * Draws a "0"/"1" table cell as a centered check box on a white, opaque background, reusing this
 * one component for every cell. Only the exact string "0" appears unchecked; any other value shows
 * checked.
 */
package tw.net.garnera.jbtool.lookandfeel.tiny;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class TinyTableCell0Renderer extends JCheckBox implements TableCellRenderer {
	public TinyTableCell0Renderer() {
		super();
		setOpaque(true);
		setBackground(Color.WHITE);

		try {
			initUi();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void initUi() throws Exception {
		setHorizontalAlignment(SwingConstants.CENTER);
		setHorizontalTextPosition(SwingConstants.CENTER);
	}

	/**
	 * The table, selection and focus arguments are ignored, so selected or focused rows keep the
	 * plain white look.
	 */
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean isFocused, int row, int column) {
		if (value.equals("0")) {
			setSelected(false);
		}
		else {
			setSelected(true);
		}

		return this;
	}
}
