/*
 * Takes the DriverPropertyInfo held in a table cell and edits only its name, in a plain text
 * field.
 */
package tw.net.garnera.jbtool.tomcat.datasource;

import java.awt.Component;
import java.sql.DriverPropertyInfo;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * Edits a connection property's name as text.
 */
public class ConnectionPropertiesNameCellEditor extends DefaultCellEditor {

  public ConnectionPropertiesNameCellEditor() {
    super(new JTextField());
  }

  public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
    // Every cell of ConnectionPropertiesTableModel holds the whole row object, so only the name
    // string is given to the text field.
    return super.getTableCellEditorComponent(table, ((DriverPropertyInfo) value).name, isSelected, row, column);
  }
}
