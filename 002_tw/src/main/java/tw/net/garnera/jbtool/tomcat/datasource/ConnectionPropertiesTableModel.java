package tw.net.garnera.jbtool.tomcat.datasource;

import java.sql.DriverPropertyInfo;
import java.util.ArrayList;
import java.util.Properties;

import javax.swing.table.AbstractTableModel;

/**
 * Rows of driver connection properties: name, value and whether the driver requires it. Every cell
 * holds the row's DriverPropertyInfo; the column classes pick the editors and the renderer.
 */
public class ConnectionPropertiesTableModel extends AbstractTableModel {
  private static final String[] COLUMN_NAMES = { "Name", "Value", "Required" };
  private static final Class[] COLUMN_CLASSES = {
    ConnectionPropertiesNameCellEditor.class,
    ConnectionPropertiesValueCellEditor.class,
    DriverPropertyInfo.class };
  private ArrayList rows = new ArrayList();

  public int getRowCount() {
    return rows.size();
  }

  public int getColumnCount() {
    return COLUMN_NAMES.length;
  }

  public String getColumnName(int column) {
    return COLUMN_NAMES[column];
  }

  public Class getColumnClass(int column) {
    return COLUMN_CLASSES[column];
  }

  public Object getValueAt(int row, int column) {
    return rows.get(row);
  }

  public boolean isCellEditable(int row, int column) {
    return column < 2;
  }

  public void setValueAt(Object value, int row, int column) {
    DriverPropertyInfo info = (DriverPropertyInfo) rows.get(row);
    if (column == 0)
      info.name = value == null ? "" : value.toString().trim();
    else if (column == 1)
      info.value = value == null ? "" : value.toString();
    fireTableRowsUpdated(row, row);
  }

  /** Appends the row and returns its index. */
  public int add(DriverPropertyInfo info) {
    rows.add(info);
    fireTableRowsInserted(rows.size() - 1, rows.size() - 1);
    return rows.size() - 1;
  }

  public void addAll(DriverPropertyInfo[] infos) {
    for (int i = 0; i < infos.length; i++)
      rows.add(infos[i]);
    fireTableDataChanged();
  }

  public void remove(int row) {
    rows.remove(row);
    fireTableRowsDeleted(row, row);
  }

  public void removeAll() {
    rows.clear();
    fireTableDataChanged();
  }

  public DriverPropertyInfo[] toArray() {
    return (DriverPropertyInfo[]) rows.toArray(new DriverPropertyInfo[rows.size()]);
  }

  /** The rows with a name, as connection properties (a row without value gives ""). */
  public Properties toProperties() {
    Properties prop = new Properties();
    for (int i = 0; i < rows.size(); i++) {
      DriverPropertyInfo info = (DriverPropertyInfo) rows.get(i);
      if (info.name != null && info.name.length() > 0)
        prop.setProperty(info.name, info.value == null ? "" : info.value);
    }
    return prop;
  }

  /** The rows with a name as "name=value;name=value", the form getConnectionProperties reads. */
  public String toString() {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < rows.size(); i++) {
      DriverPropertyInfo info = (DriverPropertyInfo) rows.get(i);
      if (info.name == null || info.name.length() == 0)
        continue;
      if (sb.length() > 0)
        sb.append(';');
      sb.append(info.name).append('=').append(info.value == null ? "" : info.value);
    }
    return sb.toString();
  }
}
