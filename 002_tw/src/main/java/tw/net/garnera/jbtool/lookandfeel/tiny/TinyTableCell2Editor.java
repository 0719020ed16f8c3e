/*
 * Edits a table cell holding a file path by showing a "..." button that opens a chooser filtered
 * to .theme files. getTableCellEditorComponent builds a fresh chooser for each edit, starting at
 * the cell's current path when that path is non-empty. Clicking the button shows the chooser, and
 * its URL decides whether listeners get editingCanceled (null) or editingStopped.
 * getCellEditorValue then returns the chosen file's path. Because urlChooser is created only in
 * getTableCellEditorComponent, that call must come before a click, stopCellEditing or
 * getCellEditorValue.
 */
package tw.net.garnera.jbtool.lookandfeel.tiny;

import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.ui.UrlChooser;
import com.borland.primetime.vfs.ui.UrlFilter;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.EventObject;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;
import javax.swing.table.TableCellEditor;

public class TinyTableCell2Editor extends JButton implements TableCellEditor {
	/**
	 * Replaced on every getTableCellEditorComponent call, so a choice made in one edit does not
	 * carry into the next.
	 */
	UrlChooser urlChooser = null;
	private ChangeEvent changeEvent = null;
	private EventListenerList listenerList = new EventListenerList();

	private UrlFilter themeFilter = new UrlFilter() {
		public boolean accept(Url url) {
			// Case is ignored, so "a.THEME" passes as well as "a.theme".
			return url.getFileExtension().equalsIgnoreCase("theme");
		}

		public String getDescription() {
			return "Theme files (*.theme)";
		}
	};

	public TinyTableCell2Editor() {
		super("...");
		setPreferredSize(new Dimension(40, 20));
		addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					onChooserAction(e);
				}
			}
		);
	}

	private void onChooserAction(ActionEvent e) {
		urlChooser.show();

		// No URL after the chooser is shown means nothing was picked, so the edit is cancelled
		// instead of committed.
		if (urlChooser.getUrl() == null) {
			fireEditingCanceled();
		}
		else {
			fireEditingStopped();
		}
	}

	private void fireEditingCanceled() {
		// Guaranteed to return a non-null array
		Object[] listeners = listenerList.getListenerList();

		// Process the listeners last to first, notifying those
		// that are interested in this event
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == CellEditorListener.class) {
				if (changeEvent == null) {
					changeEvent = new ChangeEvent(this);
				}

				((CellEditorListener)listeners[i+1]).editingCanceled(changeEvent);
			}
		}
	}

  protected void fireEditingStopped() {
    Object[] listeners = listenerList.getListenerList();

    // Same pair walk as in fireEditingCanceled: the class sits at an even index and its listener
    // right after it.
    for (int i = listeners.length-2; i>=0; i-=2) {
      if (listeners[i] == CellEditorListener.class) {
        if (changeEvent == null) {
          changeEvent = new ChangeEvent(this);
        }

        ((CellEditorListener)listeners[i + 1]).editingStopped(changeEvent);
      }
    }
  }

  public void addCellEditorListener(CellEditorListener l) {
    listenerList.add(CellEditorListener.class, l);
  }

	public void cancelCellEditing() {
		fireEditingCanceled();
	}

	public Object getCellEditorValue() {
		// Valid only once a URL has been picked, which holds whenever this editor has fired
		// editingStopped.
		return urlChooser.getUrl().getFileObject().getPath();
	}

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int col) {
		// An empty string opens the chooser with no preset location; a value such as
		// "C:/t/x.theme" starts it at that file.
		if (value.toString().length() != 0) {
			urlChooser = new UrlChooser(this, new Url(new File(value.toString())));
		}
		else {
			urlChooser = new UrlChooser(this);
		}

		urlChooser.setTitle("Select Theme file");
		urlChooser.addUrlFilter(themeFilter);
		urlChooser.setLocationRelativeTo(table);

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

	public boolean stopCellEditing() {
		// Mirrors the button handler, so a stop requested by the table without a choice cancels
		// rather than commits, yet still returns true.
		if (urlChooser.getUrl() == null) {
			fireEditingCanceled();
		}
		else {
			fireEditingStopped();
		}

		return true;
	}
}
