/*
 * A scrollable file table backed by DirListTableModel. It reports to listeners through its own
 * PropertyChangeSupport. A selection change fires FILE_SELECTION_CHANGED with the selected File
 * array. A column resize fires COLUMN_WIDTH_CHANGED with the widths as a comma-separated string.
 * The widths can be read back and reapplied from that string or from an int array, so a caller can
 * store and restore the layout. A double-click hands the row's file path to the Windows shell.
 * Adding and clearing files go straight to the model.
 */
package tw.net.garnera.swing.dir;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.IOException;
import java.util.StringTokenizer;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.TableColumnModel;

public class DirListPanel extends JPanel {
	public static String COLUMN_WIDTH_CHANGED="ColumnWidthChanged";
	public static String FILE_SELECTION_CHANGED="FileSelectionChanged";
	/**
	 * Listeners added through this panel's addPropertyChangeListener register here, and this
	 * object fires the two events below.
	 */
	private PropertyChangeSupport propDispatcher=new PropertyChangeSupport(this);
	DirListCellRenderer dirListCellRenderer = new DirListCellRenderer();
	DirListHeaderCellRenderer dirListHeaderCellRenderer=new DirListHeaderCellRenderer();
	DirListTableModel dirListTableModel = new DirListTableModel();
	GridBagLayout gridBagLayoutMain = new GridBagLayout();
	JScrollPane scrollPaneMain = new JScrollPane();
	JTable tableMain = new JTable();
	/**
	 * setModel rebuilds the columns inside this same column model object, so the listener attached
	 * in jbInit keeps working.
	 */
	TableColumnModel tableColumnModelMain = tableMain.getColumnModel();
	ListSelectionModel listSelectionModelMain = tableMain.getSelectionModel();
	public DirListPanel() {
		try {
			jbInit();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	void jbInit() throws Exception {
		this.setLayout(gridBagLayoutMain);
		// With auto-resize off, the preferred widths hold as set and the scroll pane scrolls
		// horizontally.
		tableMain.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		tableMain.setModel(dirListTableModel);
		tableMain.setRowHeight(20);
		tableMain.setRowSelectionAllowed(true);
		tableMain.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				tableMain_mouseClicked(e);
			}
		});
		tableMain.getTableHeader().setDefaultRenderer(dirListHeaderCellRenderer);
		// Cells whose column class is File use dirListCellRenderer.
		tableMain.setDefaultRenderer(File.class, dirListCellRenderer);
		tableColumnModelMain.addColumnModelListener(new TableColumnModelListener() {
			public void columnAdded(TableColumnModelEvent e) {
			}
			public void columnRemoved(TableColumnModelEvent e) {
			}
			public void columnMoved(TableColumnModelEvent e) {
			}
			public void columnMarginChanged(ChangeEvent e) {
				tableColumnModelMain_columnMarginChanged(e);
			}
			public void columnSelectionChanged(ListSelectionEvent e) {
			}
		});
		listSelectionModelMain.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				listSelectionModelMain_valueChanged(e);
			}
		});
		this.add(scrollPaneMain, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
												, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		scrollPaneMain.getViewport().add(tableMain, null);
		// These calls need the model to have at least four columns; getColumn throws otherwise.
		tableColumnModelMain.getColumn(0).setPreferredWidth(200);
		tableColumnModelMain.getColumn(1).setPreferredWidth(100);
		tableColumnModelMain.getColumn(2).setPreferredWidth(150);
		tableColumnModelMain.getColumn(3).setPreferredWidth(100);
	}
	void listSelectionModelMain_valueChanged(ListSelectionEvent e) {
		// No row sorter is installed, so selected view rows equal model rows and go straight to
		// getFile; an empty selection sends an empty array.
		int[] index=tableMain.getSelectedRows();
		File[] files=new File[index.length];
		for(int i=0; i<index.length; i++){
			files[i]=dirListTableModel.getFile(index[i]);
		}
		try{
			// With a null old value, PropertyChangeSupport always delivers the event; any
			// exception thrown while firing is discarded.
			propDispatcher.firePropertyChange(FILE_SELECTION_CHANGED, null, files);
		}catch(Exception ee){}
	}
	void tableColumnModelMain_columnMarginChanged(ChangeEvent e) {
		try{
			// Fired on every margin change, so dragging a column edge sends a stream of updates.
			propDispatcher.firePropertyChange(COLUMN_WIDTH_CHANGED, null, getColumnsWidthString());
		}catch(Exception ee){}
	}
	public void addFile(File file){
		dirListTableModel.addFile(file);
	}
	public void addFile(File[] files){
		dirListTableModel.addFile(files);
	}
	public void addPropertyChangeListener(PropertyChangeListener listener){
		propDispatcher.addPropertyChangeListener(listener);
	}
	public int[] getColumnsWidth(){
		int widths[]=new int[tableColumnModelMain.getColumnCount()];
		for(int i=0; i<widths.length; i++){
			widths[i]=tableColumnModelMain.getColumn(i).getPreferredWidth();
		}
		return widths;
	}
	public String getColumnsWidthString(){
		int widths[]=getColumnsWidth();
		// Widths 200, 100, 150 and 100 build "200,100,150,100," and the trailing comma is trimmed;
		// with no columns the result is "".
		String value="";
		for(int i=0; i<widths.length; i++){
			value+=String.valueOf(widths[i])+",";
		}
		if(value.endsWith(",")){
			value=value.substring(0, value.length()-1);
		}
		return value;
	}
	/**
	 * This replaces the panel's own removeAll: it clears the table's rows and leaves the child
	 * components in place.
	 */
	public void removeAll(){
		dirListTableModel.removeAll();
	}
	public void removePropertyChangeListener(PropertyChangeListener listener){
		propDispatcher.removePropertyChangeListener(listener);
	}
	public void setColumnsWidth(String widthsString){
		// StringTokenizer skips empty tokens, so "200,,150" sets column 0 to 200 and column 1 to
		// 150.
		StringTokenizer stk=new StringTokenizer(widthsString, ",");
		int columns=tableColumnModelMain.getColumnCount();
		int count=0;
		while(stk.hasMoreElements() && count<=columns){
			try{
				tableColumnModelMain.getColumn(count).setPreferredWidth(Integer.parseInt(stk.nextToken()));
			}catch(Exception ee){}
			finally{
				// count advances in finally, so a non-numeric token leaves its column unchanged
				// and later tokens keep their positions.
				count++;
			}
		}
	}
	public void setColumnsWidth(int[] widths){
		int columns=tableColumnModelMain.getColumnCount();
		// Stops at whichever is shorter, the array or the column count.
		for(int i=0; i<widths.length && i<columns; i++){
			tableColumnModelMain.getColumn(i).setPreferredWidth(widths[i]);
		}
	}
	public void tableMain_mouseClicked(MouseEvent e) {
		if(e.getClickCount()==2){
			int row=tableMain.rowAtPoint(e.getPoint());
			// rowAtPoint returns -1 below the last row, so clicks on empty space are ignored.
			if(row>=0){
				try{
					// rundll32 calls shell32's ShellExec_RunDLL to ask the Windows shell to open
					// the file's path; an IOException from exec is discarded.
					Runtime.getRuntime().exec(new String[]{"rundll32", "shell32.dll,ShellExec_RunDLL",
						dirListTableModel.getFile(row).getPath()});
				}catch(IOException ee){
				}
			}
		}
	}
}
