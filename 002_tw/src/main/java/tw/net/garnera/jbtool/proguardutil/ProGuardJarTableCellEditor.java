package tw.net.garnera.jbtool.proguardutil;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * The browse button of the resource jar table: picks a jar or a directory, and the path becomes the
 * row's value (the model stores column 1 in column 0 as well).
 */
public class ProGuardJarTableCellEditor extends AbstractCellEditor implements TableCellEditor
{
    private JButton button = new JButton("...");
    private String value = "";

    public ProGuardJarTableCellEditor()
    {
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e)
            {
                JFileChooser _chooser = new JFileChooser(value.length() > 0 ? new File(value) : null);
                _chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
                if (_chooser.showOpenDialog(button) == JFileChooser.APPROVE_OPTION)
                {
                    value = _chooser.getSelectedFile().getAbsolutePath();
                    stopCellEditing();
                }
                else
                {
                    cancelCellEditing();
                }
            }
        });
    } // end of ProGuardJarTableCellEditor

    public Object getCellEditorValue()
    {
        return value;
    } // end of getCellEditorValue

    public Component getTableCellEditorComponent(JTable table,
                                                 Object value,
                                                 boolean isSelected,
                                                 int row,
                                                 int column)
    {
        this.value = value == null ? "" : value.toString();
        return button;
    } // end of getTableCellEditorComponent
} // end of ProGuardJarTableCellEditor
