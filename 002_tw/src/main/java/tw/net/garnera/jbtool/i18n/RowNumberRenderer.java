/*
 * Renders the row-header cell of the key and value tables as a four-digit, 1-based row number,
 * with a marker icon on selected rows and a blank icon elsewhere. The number is painted red when
 * the row has a blank translation, which is looked up through the owner's table models.
 */
package tw.net.garnera.jbtool.i18n;

import java.awt.Color;
import java.awt.Component;
import java.text.NumberFormat;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

class RowNumberRenderer extends DefaultTableCellRenderer {
  private final I18NViewer owner;
  NumberFormat format;

  RowNumberRenderer(I18NViewer owner) {
    this.owner = owner;

    // Exactly four digits with no grouping: row index 6 shows as 0007, and 12345 shows as 2345
    // because extra high-order digits are dropped.
    format = NumberFormat.getInstance();
    format.setGroupingUsed(false);
    format.setMaximumIntegerDigits(4);
    format.setMinimumIntegerDigits(4);

    setHorizontalAlignment(SwingConstants.CENTER);
    setIconTextGap(0);
    setIcon(Resource.CURRENT);
    setText("9999");
    doLayout();

  }

  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
      boolean hasFocus, int row, int column) {
    setBackground(owner.getBackground());
    setForeground(owner.getForeground());
    setBorder(owner.getBorder());
    if (isSelected) {
      setIcon(Resource.CURRENT);
    } else {
      setIcon(Resource.BLANK);
    }

    setText(format.format(row + 1));
    // rows with blank values are numbered in red
    if (table.equals(owner.tableKeyRow)) {
      String key = owner.tableModelKey.getValueAt(row, 0).toString();
      if (owner.tableModelValue.containBlank(key)) {
        setForeground(Color.red);
      }
    } else if (table.equals(owner.tableValueRow)) {
      // Column 2 of the value model is checked, and a null or whitespace-only value counts as
      // blank.
      if (owner.tableModelValue.getValueAt(row, 2) == null
          || owner.tableModelValue.getValueAt(row, 2).toString().trim().length() == 0) {
        setForeground(Color.red);
      }
    }

    return this;
  }
}
