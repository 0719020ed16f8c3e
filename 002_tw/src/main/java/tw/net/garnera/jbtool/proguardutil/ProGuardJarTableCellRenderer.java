package tw.net.garnera.jbtool.proguardutil;

import java.awt.Component;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Draws the browse button of column 1 of the resource jar table; its preferred width sizes that
 * column.
 */
public class ProGuardJarTableCellRenderer extends JButton implements TableCellRenderer
{
    public ProGuardJarTableCellRenderer()
    {
        super("...");
        setMargin(new Insets(0, 2, 0, 2));
    } // end of ProGuardJarTableCellRenderer

    public Component getTableCellRendererComponent(JTable table,
                                                   Object value,
                                                   boolean isSelected,
                                                   boolean hasFocus,
                                                   int row,
                                                   int column)
    {
        return this;
    } // end of getTableCellRendererComponent
} // end of ProGuardJarTableCellRenderer
