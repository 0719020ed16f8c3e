package tw.net.garnera.jbtool.lookandfeel.skin;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EventObject;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;
import javax.swing.table.TableCellEditor;

/**
 * A CheckBox for ThemePack table's active column editor.
 * @see tw.net.garnera.jbtool.lookandfeel.skin.SkinPropertyPanel
 */
public class SkinTableCell0Editor extends JCheckBox implements TableCellEditor {
    /**
     * Created on the first notification and reused for every later one. Its source is always this
     * editor.
     */
    private ChangeEvent changeEvent = null;

    /*
   * Only one listenerList is created per CellEditor.
   */
    private EventListenerList listenerList = new EventListenerList();

    public SkinTableCell0Editor() {
        this.setOpaque(true);
        this.setBackground(Color.WHITE);
        // A click commits immediately: the action fires editingStopped, so the table reads
        // getCellEditorValue without the user leaving the cell.
        this.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onAction(e);
            }
        });
        try {
            initLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onAction(ActionEvent e) {
        fireEditingStopped();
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
            // The listener array holds (class, listener) pairs, hence starting at length-2 and
            // stepping by 2.
            if (listeners[i] == CellEditorListener.class) {
                // Lazily create the event:
                if (changeEvent == null)
                    changeEvent = new ChangeEvent(this);
                ((CellEditorListener) listeners[i + 1]).editingCanceled(changeEvent);
            }
        }
    }

    private void initLayout() throws Exception {
        this.setHorizontalAlignment(SwingConstants.CENTER);
        this.setHorizontalTextPosition(SwingConstants.CENTER);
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
                ((CellEditorListener) listeners[i + 1]).editingStopped(changeEvent);
            }
        }
    }

////////////////////////////Overrides/////////////////////////////////////
    /**
     * Adds the <code>listener</code> listener to receive
     * events from this editor.
     * If <code>listener</code> is null, no exception is thrown
     * and no action is performed.
     *
     * @param listener the listener to be added
     */
    public void addCellEditorListener(CellEditorListener listener) {
        listenerList.add(CellEditorListener.class, listener);
    }

    /**
     * Tells the editor to cancel editing and not accept any partially
     * edited value.
     */
    public void cancelCellEditing() {
        // Only notifies listeners; the checkbox state is left as it is.
        fireEditingCanceled();
    }

    /**
     * Returns the value contained in the editor.
     *
     * @return "1" when checked, otherwise "0"
     */
    public Object getCellEditorValue() {
        // Uses the same strings the model stores. SkinTableModel.setValueAt clears all other rows
        // when "1" arrives, which makes the check exclusive.
        return isSelected() ? "1" : "0";
    }

    public Component getTableCellEditorComponent(JTable table
            , Object value, boolean isSelected, int row, int col) {
        // Any value other than "0" shows as checked, and a null value throws.
        if (value.equals("0")) {
            this.setSelected(false);
        } else {
            this.setSelected(true);
        }
        return this;
    }

    /**
     * Asks the editor if it can start editing using <code>anEvent</code>.
     *
     * @param eventObject EventObject
     * @return boolean
     */
    public boolean isCellEditable(EventObject eventObject) {
        // Editing starts on any event, so a single click toggles the box.
        return true;
    }

    /**
     * Removes the <code>listener</code> listener.
     * If <code>listener</code> is null, no exception is thrown
     * and no action is performed.
     *
     * @param listener the listener to be removed
     */
    public void removeCellEditorListener(CellEditorListener listener) {
        listenerList.remove(CellEditorListener.class, listener);
    }

    public boolean shouldSelectCell(EventObject eventObject) {
        return true;
    }

    public boolean stopCellEditing() {
        // Always accepts, because a checkbox has nothing to validate.
        fireEditingStopped();
        return true;
    }
}
