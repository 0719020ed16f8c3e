/*
 * Renders every table cell as the same "..." button with a preferred size of 40 by 20 pixels,
 * whatever the cell's value, selection or focus.
 */
package tw.net.garnera.jbtool.lookandfeel.skin;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class SkinTableCell2Renderer extends JButton implements TableCellRenderer {
  public SkinTableCell2Renderer() {
    super("...");
    setPreferredSize(new Dimension(40, 20));
  }

  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
    // The single button instance is returned for every cell, so all cells look identical.
    return this;
  }
}
