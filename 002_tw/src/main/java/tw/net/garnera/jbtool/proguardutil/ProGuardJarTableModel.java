/*
 * Keeps a list of resource jar or directory paths as table rows. The second column shows and edits
 * the same value as the first. getValues turns the rows into a trimmed array and drops blank
 * entries.
 */
package tw.net.garnera.jbtool.proguardutil;

import java.util.ArrayList;

import javax.swing.table.DefaultTableModel;

public class ProGuardJarTableModel extends DefaultTableModel
{
    public ProGuardJarTableModel()
    {
        addColumn("Resource jars or directories");
        // The second column's header is a single space, so it shows no visible title.
        addColumn(" ");
    } // end of ProGuardJarTableModel

    public Class getColumnClass(int columnIndex)
    {
        // JTable picks default renderers and editors by column class, so column 1 reports the
        // renderer class instead of a data type.
        if (columnIndex == 1)
        {
            return ProGuardJarTableCellRenderer.class;
        }
        //---------------------------------------
        return super.getColumnClass(columnIndex);
    } // end of getColumnClass

    public Object getValueAt(int row,
                             int column)
    {
        // Column 1 holds no data of its own and mirrors column 0.
        if (column == 1)
        {
            return super.getValueAt(row,
                                    0);
        }
        else
        {
            return super.getValueAt(row,
                                    column);
        }
    } // end of getValueAt

    public String[] getValues()
    {
        final ArrayList _list = new ArrayList();
        //-------------------------------------
        String _str = null;
        for (int i = 0;i < getRowCount();i++)
        {
            _str = getValueAt(i,
                              0).toString().trim();
            // Rows that are empty after trimming are skipped. For example, rows "a.jar ", "" and "
            // lib" give {"a.jar", "lib"}.
            if (_str.length() > 0)
            {
                _list.add(_str);
            }
        }
        //---------------------------------------
        return (String[]) _list.toArray(new String[_list.size()]);
    } // end of getValues

    public void setValueAt(Object value,
                           int row,
                           int column)
    {
        // A write to column 1 is stored in column 0, and the call below then also stores it in
        // column 1.
        if (column == 1)
        {
            super.setValueAt(value,
                             row,
                             0);
        }
        //---------------
        super.setValueAt(value,
                         row,
                         column);
    } // end of setValueAt
} // end of ProGuardJarTableModel
