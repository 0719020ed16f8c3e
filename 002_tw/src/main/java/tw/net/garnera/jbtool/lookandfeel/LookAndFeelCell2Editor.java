package tw.net.garnera.jbtool.lookandfeel;

import com.borland.jbuilder.java.ClassInfo;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;
import com.borland.primetime.vfs.ui.UrlChooser;
import com.borland.primetime.vfs.ui.UrlFilter;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.InputStream;
import java.util.EventObject;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;
import javax.swing.table.TableCellEditor;

/**
 * LookAndFeel Cell Editor for select install class JTable
 *
 */

public class LookAndFeelCell2Editor extends JButton implements TableCellEditor {
    /**
     * A new chooser is created each time editing starts; the button action depends on
     * getTableCellEditorComponent having run first.
     */
    UrlChooser chooser = null;

  private UrlFilter classFilter = new UrlFilter() {
    public boolean accept(Url file) {
      // Lists only files with a class extension, in any letter case.
      return (file.getFileExtension().equalsIgnoreCase("class"));
    }

    public String getDescription() {
      return "Class file (*.class)";
    }
  };

    public LookAndFeelCell2Editor() {
	super("...");
	this.setPreferredSize(new Dimension(40, 20));
	this.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    // A null URL after the chooser closes cancels the edit; any chosen file commits it.
		    chooser.show();
		    if (chooser.getUrl() == null)
			fireEditingCanceled();
		    else
			fireEditingStopped();
		}
	    });
    }

// TableCellEditor interface

    public Component getTableCellEditorComponent(JTable table, 
				Object value, 
				boolean isSelected,
			        int row, 
				int column) {
	
	// The chooser opens in the install root's lib/ext folder.
	chooser = new UrlChooser(this, PropertyManager.getInstallRootUrl().getRelativeUrl("lib/ext"));
	chooser.setTitle("Select class");
	chooser.addUrlFilter(classFilter);
	// center the chooser over the table
        chooser.setLocationRelativeTo(table);
	return this;
    }

    public Object getCellEditorValue() {
	Object retVal = null;
	InputStream in = null;
	try {
	    // Reads the chosen class file and returns its class name; any exception makes the value
	    // null.
	    in = VFS.getInputStream(chooser.getUrl());
	    retVal = new ClassInfo(in).getName();
	} catch (Exception ex) {
	} finally {
	    if (in != null) {
		try {
		    in.close();
		} catch (IOException ex) {}
	    }
	}

	return retVal;
    }

    /**
     * Without a chosen class file the edit is cancelled, so the row keeps its class name.
     */
    public boolean stopCellEditing() {
	if (chooser.getUrl() == null)
	    fireEditingCanceled();
	else
	    fireEditingStopped();
	return true;
    }

    public void cancelCellEditing() {
	fireEditingCanceled();
    }

    public void addCellEditorListener(CellEditorListener l) {
	listenerList.add(CellEditorListener.class, l);
    }

    public void removeCellEditorListener(CellEditorListener l) {
	listenerList.remove(CellEditorListener.class, l);
    }

    /**
     * Any event starts editing and selects the cell.
     */
    public boolean shouldSelectCell(EventObject anEvent) {
	return true;
    }

    public boolean isCellEditable(EventObject anEvent) {
	return true;
    }

    /**
     * One ChangeEvent is created on first use and reused for every later notification.
     */
    private ChangeEvent changeEvent = null;
    private EventListenerList listenerList = new EventListenerList();

    private void fireEditingCanceled() {
        // Guaranteed to return a non-null array
        Object[] listeners = listenerList.getListenerList();
        // Process the listeners last to first, notifying
        // those that are interested in this event
        for (int i = listeners.length-2; i>=0; i-=2) {
	    // The list stores class and listener in alternating slots, which is why the index steps by
	    // two.
	    if (listeners[i]==CellEditorListener.class) {
		// Lazily create the event:
		if (changeEvent == null)
		    changeEvent = new ChangeEvent(this);
		((CellEditorListener)listeners[i+1]).editingCanceled(changeEvent);
            }
        }
    }

    protected void fireEditingStopped() {
        // Guaranteed to return a non-null array
        Object[] listeners = listenerList.getListenerList();
        // Process the listeners last to first, notifying
        // those that are interested in this event
        for (int i = listeners.length-2; i>=0; i-=2) {
	    if (listeners[i]==CellEditorListener.class) {
		// Lazily create the event:
		if (changeEvent == null)
		    changeEvent = new ChangeEvent(this);
		((CellEditorListener)listeners[i+1]).editingStopped(changeEvent);
            }
        }     
    }
}
