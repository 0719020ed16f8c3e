package tw.net.garnera.jbtool.proguardutil;

import java.util.ArrayList;

import javax.swing.table.DefaultTableModel;

/**
 * Table model of one keep tab: one String column of classes and class members, edited and drawn
 * by the keep cell editor and renderer registered for String.class.
 */
public class ProGuardKeepTableModel extends DefaultTableModel
{
    public ProGuardKeepTableModel()
    {
        addColumn("Classes and class members");
    } // end of ProGuardKeepTableModel

    public Class getColumnClass(int columnIndex)
    {
        return String.class;
    } // end of getColumnClass

    /**
     * The trimmed entries, blank rows left out, as they are stored in the KEEPS properties.
     */
    public String[] getValues()
    {
        final ArrayList _list = new ArrayList();
        String _str = null;
        for (int i = 0;i < getRowCount();i++)
        {
            _str = getValueAt(i,
                              0).toString().trim();
            if (_str.length() > 0)
            {
                _list.add(_str);
            }
        }
        return (String[]) _list.toArray(new String[_list.size()]);
    } // end of getValues
} // end of ProGuardKeepTableModel
