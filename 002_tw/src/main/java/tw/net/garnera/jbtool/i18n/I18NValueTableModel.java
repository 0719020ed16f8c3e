/*
 * Table model for the value table of the i18n viewer: one row per locale node, sorted by
 * I18NLocaleNodeComparator, with columns for the locale code, its display name and the current
 * key's value in that locale. The TreeSet decides membership and order, while the localeNodes
 * array, rebuilt after each add or remove, gives row indexes. While no key is set the model
 * reports zero rows and fires no row events; setKey turns the rows on and off. Key table events
 * arriving through propertyChange are applied to every locale node.
 */
package tw.net.garnera.jbtool.i18n;

import com.borland.primetime.node.Node;
import com.borland.primetime.node.NodeListener;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.TreeSet;

import javax.swing.table.AbstractTableModel;

public class I18NValueTableModel extends AbstractTableModel implements PropertyChangeListener,NodeListener
{
  private I18NViewer i18nViewer = null;
  private String key = null;

  /**
   * Membership and sort order come from this set, so contains and add use its comparator and two
   * nodes it treats as equal share one row.
   */
  private TreeSet localeNodeTreeSet = new TreeSet(new I18NLocaleNodeComparator());
  private String[] columnNames = {Resource.getString("table.value.column.name.0"),
                                  Resource.getString("table.value.column.name.1"),
                                  Resource.getString("table.value.column.name.2")};
  private I18NLocaleNode[] localeNodes = new I18NLocaleNode[0];
  private I18NLocaleNode[] localeNodesBlank = new I18NLocaleNode[0];

  public I18NValueTableModel()
  {
    localeNodeTreeSet = new TreeSet(new I18NLocaleNodeComparator());
  }
  public I18NValueTableModel(I18NViewer i18nViewer)
  {
    this();
    this.i18nViewer = i18nViewer;
  }
  /**
   * Compares by identity (==), not by the comparator, and returns -1 when the node is not in the
   * current array.
   */
  private int getIndex(I18NLocaleNode localeNode)
  {
    for (int i = 0; i < localeNodes.length; i++)
      if (localeNodes[i] == localeNode)
        return i;
    return -1;
  }
  public void add(I18NLocaleNode localeNode)
  {
    if (contains(localeNode))
      return;
    localeNodeTreeSet.add(localeNode);
    // The array is rebuilt from the set so row indexes follow sort order, and the new node's index
    // is looked up only afterwards. The insert event fires only while a key makes rows visible.
    localeNodes = ((I18NLocaleNode []) localeNodeTreeSet.toArray(localeNodesBlank));
    int index = getIndex(localeNode);
    if (key != null)
      fireTableRowsInserted(index, index);
  }

  /**
   * True when any locale has an empty or whitespace-only value for the key, a missing value
   * counting as empty through the "" default; false when there are no locale nodes.
   */
  public boolean containBlank(String key)
  {
    for (int i = 0; i < localeNodes.length; i++)
    {
      String value = localeNodes[i].getPropertyValue(key, "");
      if (value.trim().length() == 0)
        return true;
    }
    return false;
  }
  public boolean contains(I18NLocaleNode localeNode)
  {
    return localeNodeTreeSet.contains(localeNode);
  }
  public int findColumn(String columnName)
  {
    if (columnName == null)
      return -1;
    for (int j = 0; j < columnNames.length; j++)
      if (columnName.equals(columnNames[j]))
        return j;
    return -1;
  }
  public I18NLocaleNode get(int index)
  {
    if (index >= 0 && index < localeNodes.length)
      return localeNodes[index];
    else
      return null;
  }
  public Class getColumnClass(int columnIndex)
  {
    return String.class;
  }
  public int getColumnCount()
  {
    return columnNames.length;
  }
  public String getColumnName(int column)
  {
    return column >= columnNames.length ? "" : columnNames[column];
  }
  public I18NLocaleNode getDefaultLocaleNode()
  {
    return I18NLocaleNode.findDefaultLocaleNode(localeNodes);
  }
  public String getKey()
  {
    return key;
  }
  public I18NLocaleNode[] getLocaleNodes()
  {
    return localeNodes;
  }
  public int getRowCount()
  {
    // Counts the set rather than the array; both have the same size because the array is rebuilt
    // after each change.
    return key != null && localeNodeTreeSet != null ? localeNodeTreeSet.size() : 0;
  }

  public Object getValueAt(int rowIndex, int columnIndex)
  {
    if (rowIndex >= 0 && rowIndex < localeNodes.length)
    {
      switch (columnIndex)
      {
        case 0:
          return localeNodes[rowIndex].getLocaleDisplay();
        case 1:
          return localeNodes[rowIndex].getLocaleDisplayName();
        default:
          return key == null ? "" : localeNodes[rowIndex].getPropertyValue(key, "");
      }
    }
    else
    {
      return "";
    }
  }

  /**
   * Returns the value column for every row in sort order, or an empty array with no key; setValues
   * writes back in the same order.
   */
  public String[] getValues()
  {
    if (key == null)
    {
      return new String[0];
    }
    else
    {
      String values[] = new String[localeNodes.length];
      for (int i = 0; i < values.length; i++)
        values[i] = (getValueAt(i, 2)).toString();

      return values;
    }
  }
  public boolean isCellEditable(int rowIndex, int columnIndex)
  {
    if (columnIndex == 2)
      return key != null;
    else
      return false;
  }
  /**
   * A rename changes only the locale code and display name, so just columns 0 and 1 of that row
   * are refreshed; nodes not in the model are ignored.
   */
  public void nodeRenamed(Node node)
  {
    int index = getIndex((I18NLocaleNode)node);
    if (index != -1)
    {
      fireTableCellUpdated(index, 0);
      fireTableCellUpdated(index, 1);
    }
  }
  public void propertyChange(PropertyChangeEvent event)
  {
    // KEY_ADDED gives every locale an empty value for the new key. KEY_CHANGED renames the key in
    // every locale and then selects the new name through setKey. KEY_DELETE sets the key's value
    // to null in every locale.
    if (event.getPropertyName().equals(I18NKeyTableModel.KEY_ADDED))
    {
      for (int j = 0; j < localeNodes.length; j++)
        localeNodes[j].setPropertyValue(event.getNewValue().toString(), "");
    }
    else if (event.getPropertyName().equals(I18NKeyTableModel.KEY_CHANGED))
    {
      for (int k = 0; k < localeNodes.length; k++)
        localeNodes[k].renamePropertyKey((String)event.getOldValue(), (String)event.getNewValue());
      setKey((String)event.getNewValue());
    }
    else if (event.getPropertyName().equals(I18NKeyTableModel.KEY_DELETE))
    {
      for (int l = 0; l < localeNodes.length; l++)
      {
        localeNodes[l].setPropertyValue(event.getNewValue().toString(), null);
      }
    }
  }
  public void remove(I18NLocaleNode localeNode)
  {
    if (!contains(localeNode))
    {
      return;
    }
    else
    {
      remove(getIndex(localeNode));
      return;
    }
  }

  public void remove(int index)
  {
    if (index < 0 || index >= localeNodes.length)
      return;
    localeNodeTreeSet.remove(localeNodes[index]);
    localeNodes = ((I18NLocaleNode []) localeNodeTreeSet.toArray(localeNodesBlank));
    if (key != null)
      fireTableRowsDeleted(index, index);
  }

  /**
   * The key is set before an insert event and cleared before a delete event, so getRowCount already
   * reflects the change each event reports.
   */
  public void setKey(String key)
  {
    if (key == null) {
      this.key = key;
      fireTableRowsDeleted(0, localeNodes.length - 1);
      return;
    }
    // Going from no key to a key makes all rows appear at once; replacing one key with another
    // keeps the row count and marks every row updated.
    if (this.key == null) {
      this.key = key;
      fireTableRowsInserted(0, localeNodes.length - 1);
      return;
    }
    else {
      this.key = key;
      fireTableRowsUpdated(0, localeNodes.length - 1);
      return;
    }
  }
  public void setValueAt(Object value, int rowIndex, int columnIndex)
  {
    if (rowIndex < 0 || rowIndex >= localeNodes.length)
      return;
    if (key == null || columnIndex != 2)
      return;
    // An unchanged value leaves the node untouched and fires nothing.
    if (value.equals(localeNodes[rowIndex].getPropertyValue(key)))
      return;
    localeNodes[rowIndex].setPropertyValue(key, (String)value);
    fireTableCellUpdated(rowIndex, columnIndex);
    // After a real change, the viewer's value and key row viewports are refreshed; a model built
    // without a viewer skips this.
    if (i18nViewer != null)
    {
      i18nViewer.viewportValueRow.updateUI();
      i18nViewer.viewportKeyRow.updateUI();
    }
  }
  public void setValues(String values[])
  {
    if (key == null)
      return;
    // Row i takes values[i]. Entries past the last row are dropped by setValueAt's bounds check,
    // and a shorter array leaves the remaining rows as they were.
    for (int i = 0; i < values.length; i++)
      setValueAt(values[i], i, 2);

  }
}
