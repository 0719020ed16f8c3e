package tw.net.garnera.jbtool.lookandfeel.skin;

import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.ui.UrlChooser;
import com.borland.primetime.vfs.ui.UrlFilter;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;
import javax.swing.table.TableCellEditor;

/**
 * A Button for ThemePack table's value column editor.
 * @see tw.net.garnera.jbtool.lookandfeel.skin.SkinPropertyPanel
 */
public class SkinTableCell2Editor extends JButton implements TableCellEditor {
    /**
     * Replaced on every getTableCellEditorComponent call. Both the button click and
     * getCellEditorValue need it to be set first.
     */
    UrlChooser urlChooser = null;

    private ChangeEvent changeEvent = null;
    /*
   * Only one listenerList is created per CellEditor.
   */
    private EventListenerList listenerList = new EventListenerList();
    private UrlFilter zipFilter = new UrlFilter() {
        public boolean accept(Url url) {
            // The extension is compared case-insensitively, so ".ZIP" is accepted too.
            return url.getFileExtension().equalsIgnoreCase("zip");
        }

        public String getDescription() {
            return "ThemePack zip files (*.zip)";
        }
    };

    public SkinTableCell2Editor() {
        super("...");
        // The height of 20 matches the row height the panel sets.
        this.setPreferredSize(new Dimension(40, 20));
        this.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onBrowseClicked(e);
            }
        });
    }

    private void onBrowseClicked(ActionEvent e) {
        // getUrl is read right after show returns. Null means no file was chosen, so editing is
        // cancelled and the cell keeps its old path.
        urlChooser.show();

        if (urlChooser.getUrl() == null) {
            fireEditingCanceled();
        } else {
            fireEditingStopped();
        }
    }

    /**
     * Notify all listeners that have registered interest for
     * notification on this event type.
     * @see EventListenerList
     */
    private void fireEditingCanceled() {
        // Guaranteed to return a non-null array
        Object[] listeners = listenerList.getListenerList();
        // Process the listeners last to first, notifying
        // those that are interested in this event
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == CellEditorListener.class) {
                // Lazily create the event:
                if (changeEvent == null)
                    changeEvent = new ChangeEvent(this);
                ((CellEditorListener) listeners[i + 1])
                        .editingCanceled(changeEvent);
            }
        }
    }

    protected void fireEditingStopped() {
        // Guaranteed to return a non-null array
        Object[] listeners = listenerList.getListenerList();
        // Process the listeners last to first, notifying
        // those that are interested in this event
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == CellEditorListener.class) {
                // Lazily create the event:
                if (changeEvent == null)
                    changeEvent = new ChangeEvent(this);
                ((CellEditorListener) listeners[i + 1])
                        .editingStopped(changeEvent);
            }
        }
    }

    public void addCellEditorListener(CellEditorListener cellEditorListener) {
        listenerList.add(CellEditorListener.class, cellEditorListener);
    }

    public void cancelCellEditing() {
        fireEditingCanceled();
    }

    public Object getCellEditorValue() {
        // The chosen file's path goes into column 2, which SkinTableModel.setValueAt also writes
        // into column 1.
        return urlChooser.getUrl().getFileObject().getPath();
    }

    public Component getTableCellEditorComponent(JTable table, Object value,
                                                 boolean isSelected, int row,
                                                 int column) {
        // An empty cell opens the chooser with no start file; otherwise it starts at the current
        // path.
        if (value.toString().length() != 0) {
            urlChooser = new UrlChooser(this, new Url(new File(value.toString())));
        } else {
            urlChooser = new UrlChooser(this);
        }
        urlChooser.setTitle("Select ThemePack file");
        urlChooser.addUrlFilter(zipFilter);
        urlChooser.setLocationRelativeTo(table);
        return this;
    }

    public boolean isCellEditable(java.util.EventObject eventObject) {
        return true;
    }

    public void removeCellEditorListener(CellEditorListener cellEditorListener) {
        listenerList.remove(CellEditorListener.class, cellEditorListener);
    }

    public boolean shouldSelectCell(java.util.EventObject eventObject) {
        return true;
    }

    public boolean stopCellEditing() {
        // Without a chosen file the edit is cancelled, so the cell keeps its path.
        if (urlChooser.getUrl() == null) {
            fireEditingCanceled();
        }
        else {
            fireEditingStopped();
        }
        return true;
    }
}
