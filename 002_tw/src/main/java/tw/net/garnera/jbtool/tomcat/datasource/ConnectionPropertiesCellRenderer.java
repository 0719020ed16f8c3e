package tw.net.garnera.jbtool.tomcat.datasource;

import java.awt.Component;
import java.sql.DriverPropertyInfo;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a connection property's name, value or required flag by column, with the driver's
 * description as tooltip.
 */
public class ConnectionPropertiesCellRenderer extends DefaultTableCellRenderer {

  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
    DriverPropertyInfo info = (DriverPropertyInfo) value;
    String text = column == 0 ? info.name : column == 1 ? info.value : (info.required ? "required" : "");
    super.getTableCellRendererComponent(table, text, isSelected, hasFocus, row, column);
    setToolTipText(info.description);
    return this;
  }
}
