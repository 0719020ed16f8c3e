/*
 * Edits a table cell holding the strings "0" and "1" as a centered, white, opaque check box.
 * getTableCellEditorComponent sets the box from the cell value, and any click on it ends the edit
 * at once through fireEditingStopped. The table then reads "1" or "0" back from
 * getCellEditorValue. Registered listeners are kept in listenerList, and one lazily created
 * ChangeEvent is shared by both the stop and the cancel notices.
 */
package tw.net.garnera.jbtool.lookandfeel.tiny;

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

public class TinyTableCell0Editor extends JCheckBox implements TableCellEditor {
	/**
	 * Created on the first notification and reused for every later one, since its only content is
	 * this editor as the source.
	 */
	private ChangeEvent changeEvent = null;
	private EventListenerList listenerList = new EventListenerList();

	public TinyTableCell0Editor() {
		super();
		setOpaque(true);
		setBackground(Color.WHITE);
		addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// A click that toggles the box commits the edit straight away, so no separate
					// stop step is needed.
					onAction(e);
				}
			}
		);

		try {
			initUi();
		}
		catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	private void onAction(ActionEvent e) {
		fireEditingStopped();
	}

	private void fireEditingCanceled() {
		// Guaranteed to return a non-null array
		Object[] listeners = listenerList.getListenerList();

		// Process the listeners last to first, notifying those
		// that are interested in this event
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			// The list holds class and listener pairs, so the loop starts at length-2 and steps by
			// two; with two listeners the length is 4 and i visits 2, then 0.
			if (listeners[i] == CellEditorListener.class) {
				if (changeEvent == null) {
					changeEvent = new ChangeEvent(this);
				}

				((CellEditorListener)listeners[i + 1])
						.editingCanceled(changeEvent);
			}
		}
	}

	private void initUi() throws Exception {
		setHorizontalAlignment(SwingConstants.CENTER);
		setHorizontalTextPosition(SwingConstants.CENTER);
	}

   	protected void fireEditingStopped() {
	  	// Guaranteed to return a non-null array
	  	Object[] listeners = listenerList.getListenerList();

	  	// Process the listeners last to first, notifying those
	  	// that are interested in this event
	  	for (int i = listeners.length-2; i>=0; i-=2) {
	  		if (listeners[i] == CellEditorListener.class) {
					if (changeEvent == null) {
						changeEvent = new ChangeEvent(this);
					}

					((CellEditorListener)listeners[i+1]).editingStopped(changeEvent);
				}
			}
  	}

   	public void addCellEditorListener(CellEditorListener l) {
	  	listenerList.add(CellEditorListener.class,l);
  	}

   	public void cancelCellEditing() {
		fireEditingCanceled();
  	}

   	public Object getCellEditorValue() {
		// Turns the check state back into the same string form that the editor and renderer read.
		return isSelected() ? "1" : "0";
  	}

   	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
			// Only the exact string "0" unchecks the box; any other value, such as "1" or "true",
			// shows it checked.
			if (value.equals("0")) {
				setSelected(false);
			}
			else {
				setSelected(true);
			}

		return this;
  	}

   	public boolean isCellEditable(EventObject e) {
		return true;
  	}

   	public void removeCellEditorListener(CellEditorListener l) {
	  	listenerList.remove(CellEditorListener.class, l);
  	}

   	public boolean shouldSelectCell(EventObject e) {
		return true;
  	}

   	/**
   	 * Always reports success, since a check box has no invalid state to reject.
   	 */
   	public boolean stopCellEditing() {
		fireEditingStopped();

		return true;
  	}
}
