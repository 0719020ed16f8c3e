package tw.net.garnera.jbtool.tomcat.datasource;

import java.awt.Component;
import java.sql.DriverPropertyInfo;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTable;

/**
 * Edits a connection property's value in an editable combo box that lists the driver's choices,
 * if it gives any.
 */
public class ConnectionPropertiesValueCellEditor extends DefaultCellEditor {

  public ConnectionPropertiesValueCellEditor() {
    super(new JComboBox());
    ((JComboBox) getComponent()).setEditable(true);
  }

  public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
    DriverPropertyInfo info = (DriverPropertyInfo) value;
    JComboBox comboBox = (JComboBox) getComponent();
    comboBox.setModel(new DefaultComboBoxModel(info.choices == null ? new String[0] : info.choices));
    return super.getTableCellEditorComponent(table, info.value, isSelected, row, column);
  }
}
