package tw.net.garnera.jbtool.lookandfeel;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * LookAndFeel Cell Renderer: the "..." button of the class column, whose editor picks a class file.
 */
public class LookAndFeelCell2Renderer extends JButton implements TableCellRenderer {
  public LookAndFeelCell2Renderer() {
    super("...");
    setPreferredSize(new Dimension(40, 20));
  }

  /**
   * Always draws the same "..." button, whatever the value.
   */
  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
    return this;
  }
}
