/*
 * Backs a one-column table of key strings with a plain list. Every add, edit or delete is first
 * checked for duplicates, which are refused with an error dialog. Each change is announced twice:
 * once as a property change event named KEY_ADDED, KEY_CHANGED or KEY_DELETE, for outside
 * listeners, and once as the matching table-model event, so the view can redraw.
 */
package tw.net.garnera.jbtool.i18n;

import com.borland.primetime.ide.Browser;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JOptionPane;
import javax.swing.table.AbstractTableModel;

import tw.net.garnera.util.StringComparator;

public class I18NKeyTableModel extends AbstractTableModel {
  /**
   * These names are the property names of the events, so listeners can tell the kind of change
   * apart and read the old and new keys.
   */
  public static String KEY_CHANGED = "keyChanged";

  public static String KEY_ADDED = "keyAdded";

  public static String KEY_DELETE = "keyDelete";

  private ArrayList keysList = new ArrayList();

  private PropertyChangeSupport propDispatcher =
    new PropertyChangeSupport(this);

  private String[] columnNames = {Resource.getString("table.key.column.name.0")};

  /**
   * Empty array that serves only as the type template for toArray in sort.
   */
  private String[] stringsBlank = new String[0];

  public I18NKeyTableModel() {
    super();
  }

  /**
   * Appends at the end, so the returned index equals the old row count.
   */
  public int add(Object value) {
    return add(value, keysList.size());
  }

  /**
   * Duplicates are found by equals. They leave the list unchanged and return -1. The position must
   * lie in 0..size, as ArrayList.add requires.
   */
  public int add(Object value, int position) {
    if (contains(value)) {
      JOptionPane.showMessageDialog(
        Browser.getActiveBrowser(),
        Resource.getString("message.error.keyExist", value),
        Resource.getString("message.title.error"),
        JOptionPane.ERROR_MESSAGE);
      return -1;
    }
    keysList.add(position, value);
    // Because duplicates are refused, indexOf finds the row just inserted, which is the same as
    // position.
    int index = keysList.indexOf(value);
    // The old value is null, so PropertyChangeSupport always delivers the event; it skips an event
    // only when the old and new values are equal and non-null.
    propDispatcher.firePropertyChange(KEY_ADDED, null, value);
    fireTableRowsInserted(index, index);
    return index;
  }

  public void addPropertyChangeListener(PropertyChangeListener listener) {
    propDispatcher.addPropertyChangeListener(listener);
  }

  public boolean contains(Object value) {
    return keysList.contains(value);
  }

  public int findColumn(String columnName) {
    if (columnName == null)
      return -1;
    for (int i = 0; i < columnNames.length; i++) {
      if (columnName.equals(columnNames[i])) {
        return i;
      }
    }
    return -1;
  }

  /**
   * Out-of-range rows yield "" rather than an exception, as getValueAt shows.
   */
  public Object get(int rowIndex) {
    return getValueAt(rowIndex, 0);
  }

  public Class getColumnClass(int columnIndex) {
    return String.class;
  }

  public int getColumnCount() {
    return columnNames.length;
  }

  public String getColumnName(int column) {
    if (column >= columnNames.length)
      return "";
    else
      return columnNames[column];
  }

  public int getRowCount() {
    if (keysList == null)
      return 0;
    else
      return keysList.size();
  }

  public Object getValueAt(int rowIndex, int columnIndex) {
    if (rowIndex < 0 || rowIndex >= keysList.size())
      return "";
    else
      return keysList.get(rowIndex);
  }

  public int indexOf(Object value) {
    return keysList.indexOf(value);
  }

  /**
   * Every cell can be edited; the edits arrive through setValueAt.
   */
  public boolean isCellEditable(int rowIndex, int columnIndex) {
    return true;
  }

  public void remove(int index) {
    if (index < 0 || index >= keysList.size())
      return;
    // The event is fired before the removal so that get(index) can still supply the key being
    // deleted.
    propDispatcher.firePropertyChange(KEY_DELETE, null, get(index));
    keysList.remove(index);
    fireTableRowsDeleted(index, index);
  }

  public void removePropertyChangeListener(PropertyChangeListener listener) {
    propDispatcher.removePropertyChangeListener(listener);
  }

  public void setValueAt(Object value, int rowIndex, int columnIndex) {
    if (rowIndex < 0 || rowIndex >= keysList.size())
      return;
    // The value is cast to String and trimmed, so typing " name " stores "name". An unchanged
    // value returns early with no event.
    value = ((String) value).trim();
    if (keysList.get(rowIndex).equals(value))
      return;
    if (contains(value)) {
      JOptionPane.showMessageDialog(
        Browser.getActiveBrowser(),
        Resource.getString("message.error.keyExist", value),
        Resource.getString("message.title.error"),
        JOptionPane.ERROR_MESSAGE);
    } else {
      // KEY_CHANGED carries the old key and the new key, and it fires before the list is updated.
      propDispatcher.firePropertyChange(KEY_CHANGED, keysList.get(rowIndex), value);
      keysList.set(rowIndex, value);
    }
    // The row is refreshed even when a duplicate is refused, so the table shows the old key again.
    fireTableRowsUpdated(rowIndex, rowIndex);
  }

  /**
   * Copies the keys into a String array, which needs every element to be a String. It sorts them
   * in the chosen direction, refills the list and repaints all rows. No property event is fired.
   */
  public void sort(boolean ascend) {
    if (keysList.size() == 0)
      return;
    String[] keys = (String[]) keysList.toArray(stringsBlank);
    Arrays.sort(keys, new StringComparator(ascend));
    keysList.clear();
    keysList.addAll(Arrays.asList(keys));
    fireTableRowsUpdated(0, keysList.size() - 1);
  }
}
