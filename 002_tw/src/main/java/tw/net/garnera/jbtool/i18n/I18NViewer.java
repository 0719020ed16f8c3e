/*
 * Edits a group of locale property files side by side: a sorted key table on the left, and on the
 * right a value table with one row per locale for the selected key, a read-only view of the
 * selected value and an editable comment pane. The constructor only shows a wait dialog with the
 * viewer as its Runnable. run builds the widgets, loads and merges the keys of every locale,
 * restores the saved layout and fonts, then sets init. After that, selection, focus and key
 * handlers open or commit the two cell editors and mark locales modified, and releaseViewer stores
 * the settings and detaches the listeners.
 */
package tw.net.garnera.jbtool.i18n;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.Context;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.node.ProjectListener;
import com.borland.primetime.util.VetoException;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.StringTokenizer;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.ToolTipManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import tw.net.garnera.swing.button.MenuButton;
import tw.net.garnera.swing.dialog.WaitDialog;

/**
 * As a NodeViewer the panel itself is the viewer component for its node. As a ProjectListener it
 * follows locale nodes added under or removed from that node. As a PropertyChangeListener it
 * commits open edits when the node announces saving. As a Runnable it carries the deferred setup
 * in run.
 */
public class I18NViewer extends JPanel implements NodeViewer, ProjectListener, PropertyChangeListener, Runnable {
    /**
     * Typed empty array passed to toArray, so the merged key set in run comes back as a String[].
     */
    private static final String[] stringsBlank = new String[0];
    /**
     * The index in this array is used directly as the Font style: 0 plain, 1 bold, 2 italic, 3
     * bold plus italic. These are the values of Font.PLAIN, Font.BOLD, Font.ITALIC and
     * Font.BOLD|Font.ITALIC, so the order of the entries must not change.
     */
    private static final String[] fontStyle = { "Plain ", "Bold", "Italic", "Bold Italic" };

    /**
     * Actions bound in run with WHEN_IN_FOCUSED_WINDOW. Alt+comma and Alt+period move the key
     * selection up and down, and Ctrl+comma and Ctrl+period move the locale selection in the value
     * table. They call the same handlers as the four arrow buttons, so the shortcuts work
     * whichever child has focus.
     */
    Action actionALT_COMMA = new AbstractAction("ALT_COMMA") {
        public void actionPerformed(ActionEvent e) {
            buttonKeyPrev_actionPerformed(e);
        }
    };
    Action actionALT_PERIOD = new AbstractAction("ALT_PERIOD") {
        public void actionPerformed(ActionEvent e) {
            buttonKeyNext_actionPerformed(e);
        }
    };
    Action actionCTRL_COMMA = new AbstractAction("CTRL_COMMA") {
        public void actionPerformed(ActionEvent e) {
            buttonValuePrev_actionPerformed(e);
        }
    };
    Action actionCTRL_PERIOD = new AbstractAction("CTRL_PERIOD") {
        public void actionPerformed(ActionEvent e) {
            buttonValueNext_actionPerformed(e);
        }
    };
    /**
     * The value model is given this viewer. From run on it listens to the key model and to every
     * locale node, and releaseViewer must remove those listeners again.
     */
    I18NKeyTableModel tableModelKey = new I18NKeyTableModel();
    I18NValueTableModel tableModelValue = new I18NValueTableModel(this);

    /**
     * Keystrokes for the four actions above, combined with the old AWT modifier masks. They are
     * entered into the input map at the end of run.
     */
    private KeyStroke keyStrokeALT_COMMA = KeyStroke.getKeyStroke(KeyEvent.VK_COMMA, Event.ALT_MASK);
    private KeyStroke keyStrokeALT_PERIOD = KeyStroke.getKeyStroke(KeyEvent.VK_PERIOD, Event.ALT_MASK);
    private KeyStroke keyStrokeCTRL_COMMA = KeyStroke.getKeyStroke(KeyEvent.VK_COMMA, Event.CTRL_MASK);
    private KeyStroke keyStrokeCTRL_PERIOD = KeyStroke.getKeyStroke(KeyEvent.VK_PERIOD, Event.CTRL_MASK);
    private Browser browser = null;
    private Context context = null;
    private FlowLayout flowLayoutKeyFunc0 = new FlowLayout();
    private FlowLayout flowLayoutValueFunc0 = new FlowLayout();
    private GridBagLayout gridBagLayoutCommentSetting = new GridBagLayout();
    private GridBagLayout gridBagLayoutKeyFunc = new GridBagLayout();
    private GridBagLayout gridBagLayoutKeySetting = new GridBagLayout();
    private GridBagLayout gridBagLayoutMain = new GridBagLayout();
    private GridBagLayout gridBagLayoutMainLeft = new GridBagLayout();
    private GridBagLayout gridBagLayoutMainRight = new GridBagLayout();
    private GridBagLayout gridBagLayoutSubBottom = new GridBagLayout();
    private GridBagLayout gridBagLayoutSubTop = new GridBagLayout();
    private GridBagLayout gridBagLayoutValueSetting = new GridBagLayout();
    private GridBagLayout gridBagLayoutValueView = new GridBagLayout();
    /**
     * The default locale node, found in run among the node's locales. nodeChildrenChanged uses its
     * key list to pad a newly added locale.
     */
    private I18NLocaleNode defaultLocaleNode = null;
    /**
     * Locale of the selected value row, or null when none is selected. The value view, the comment
     * pane and the modified flags all work on this node.
     */
    private I18NLocaleNode lastLocaleNode = null;
    /**
     * The node shown, taken from the context. Every layout and font setting is read from it in run
     * and written back to it in releaseViewer.
     */
    private I18NNode i18nNode = null;
    /**
     * Active project when the viewer was built. nodeChildrenChanged ignores events from any other
     * project.
     */
    private JBProject project = null;
    /**
     * Delete and both copy buttons start disabled in jbInit. They are enabled only while a key row
     * is selected.
     */
    private JButton buttonAdd = new JButton();
    private JButton buttonDelete = new JButton();
    private JButton buttonCopy1 = new JButton();
    private JButton buttonCopy2 = new JButton();
    private JComboBox comboBoxCommentFontName = new JComboBox();
    private JComboBox comboBoxCommentFontStyle = new JComboBox();
    private JComboBox comboBoxKeyFontName = new JComboBox();
    private JComboBox comboBoxKeyFontStyle = new JComboBox();
    private JComboBox comboBoxValueFontName = new JComboBox();
    private JComboBox comboBoxValueFontStyle = new JComboBox();
    private JLabel labelPropertyComment = new JLabel();
    private JLabel labelPropertyKey = new JLabel();
    private JLabel labelPropertyValue = new JLabel();
    private JPanel panelCommentSetting = new JPanel();
    private JPanel panelKeyFunc = new JPanel();
    private JPanel panelKeyFunc0 = new JPanel();
    private JPanel panelKeySetting = new JPanel();
    private JPanel panelMainLeft = new JPanel();
    private JPanel panelMainRight = new JPanel();
    private JPanel panelSubBottom = new JPanel();
    private JPanel panelSubTop = new JPanel();
    private JPanel panelValueFunc0 = new JPanel();
    private JPanel panelValueSetting = new JPanel();
    private JPanel panelValueView = new JPanel();
    private JScrollPane scrollPaneComment = new JScrollPane();
    private JScrollPane scrollPaneKey = new JScrollPane();
    private JScrollPane scrollPaneValue = new JScrollPane();
    private JScrollPane scrollPaneValueView = new JScrollPane();
    /**
     * Row-number tables, one per scroll pane. jbInit gives them the same table model and selection
     * model as the main tables, so their rows match the main rows one for one.
     */
    JViewport viewportKeyRow = new JViewport();
    JViewport viewportValueRow = new JViewport();
    /**
     * Font size and row height spinners accept 8 to 64 in steps of 1. run makes their text fields
     * read-only, so these values change only through the arrows and stay inside that range.
     */
    private JSpinner spinnerCommentFontSize = new JSpinner(new SpinnerNumberModel(8, 8, 64, 1));
    private JSpinner spinnerKeyFontSize = new JSpinner(new SpinnerNumberModel(8, 8, 64, 1));
    private JSpinner spinnerKeyRowHeight = new JSpinner(new SpinnerNumberModel(8, 8, 64, 1));
    private JSpinner spinnerValueFontSize = new JSpinner(new SpinnerNumberModel(8, 8, 64, 1));
    private JSpinner spinnerValueRowHeight = new JSpinner(new SpinnerNumberModel(8, 8, 64, 1));
    private JSplitPane splitPaneMain = new JSplitPane();
    private JSplitPane splitPaneSub = new JSplitPane();
    /**
     * Key table. Its model and its row and column selection drive most of the viewer through the
     * listeners wired in jbInit.
     */
    private JTable tableKey = new JTable();
    JTable tableKeyRow = new JTable();
    private JTable tableValue = new JTable();
    JTable tableValueRow = new JTable();
    /**
     * Header of the key table. A click anywhere on it toggles the sort direction.
     */
    private JTableHeader tableHeaderKey = tableKey.getTableHeader();
    private JTextPane textPaneValueView = new JTextPane();
    /**
     * Shared with the row-number tables in jbInit and set to single selection, so each handler
     * reads exactly one row with getSelectedRow.
     */
    private ListSelectionModel tableSelectionModelKey = tableKey.getSelectionModel();
    private ListSelectionModel tableSelectionModelValue = tableValue.getSelectionModel();
    private MenuButton buttonKeyNext = new MenuButton("", Resource.DOWN);
    private MenuButton buttonKeyPrev = new MenuButton("", Resource.UP);
    private MenuButton buttonValueNext = new MenuButton("", Resource.DOWN);
    private MenuButton buttonValuePrev = new MenuButton("", Resource.UP);
    /**
     * Each editor wraps a TableCellEditorComponent in a DefaultCellEditor, whose constructors take
     * a text field, check box or combo box. The viewer also calls setCaretPosition, isModified and
     * getText on these components directly, to place the caret after a copy and to follow typing.
     */
    private TableCellEditorComponent tableCellEditorComponentKey = new TableCellEditorComponent();
    private DefaultCellEditor tableCellEditorKey = new DefaultCellEditor(tableCellEditorComponentKey);
    private TableCellEditorComponent tableCellEditorComponentValue = new TableCellEditorComponent();
    private DefaultCellEditor tableCellEditorValue = new DefaultCellEditor(tableCellEditorComponentValue);
    /**
     * Key and value renderers only force left alignment on the label that DefaultTableCellRenderer
     * returns.
     */
    private DefaultTableCellRenderer tableCellRendererKey = new DefaultTableCellRenderer() {
        public Component getTableCellRendererComponent(JTable t, Object v, boolean s, boolean f, int r, int c) {
            JLabel renderer = (JLabel) super.getTableCellRendererComponent(t, v, s, f, r, c);
            renderer.setHorizontalAlignment(LEFT);
            return renderer;
        }
    };
    // Row header renderer: shows the 1-based row number
    private DefaultTableCellRenderer tableCellRendererRows = new DefaultTableCellRenderer() {
        // The label text is the view row r plus one, and the cell value v is ignored, so row 0
        // always shows "1" whatever the model holds.
        public Component getTableCellRendererComponent(JTable t, Object v, boolean s, boolean f, int r, int c) {
            JLabel renderer = (JLabel) super.getTableCellRendererComponent(t, String.valueOf(r + 1), s, f, r, c);
            renderer.setHorizontalAlignment(CENTER);
            return renderer;
        }
    };
    private DefaultTableCellRenderer tableCellRendererValue = new DefaultTableCellRenderer() {
        public Component getTableCellRendererComponent(JTable t, Object v, boolean s, boolean f, int r, int c) {
            JLabel renderer = (JLabel) super.getTableCellRendererComponent(t, v, s, f, r, c);
            renderer.setHorizontalAlignment(LEFT);
            return renderer;
        }
    };
    /**
     * One column for each row-number table. jbInit turns off column creation from the model for
     * those tables, and run adds these columns, so they are the only columns shown there.
     */
    private TableColumn tableColumnKeyRow = new TableColumn(999);
    private TableColumn tableColumnValueRow = new TableColumn(999);
    /**
     * Column models of the main tables. Their selection listeners open the editors, and the value
     * model's column order is saved and restored through them.
     */
    private TableColumnModel tableColumnModelKey = tableKey.getColumnModel();
    private TableColumnModel tableColumnModelValue = tableValue.getColumnModel();
    /**
     * Comment pane for the selected key and locale. It is editable only while both are selected.
     */
    private TextPaneComment textPaneComment = new TextPaneComment();
    private WaitDialog waitDialog = null;
    /**
     * The value table's three columns, held by object. releaseViewer can then save their widths
     * and their view order even after the user has dragged them into a new order.
     */
    private TableColumn[] tableColumnValues = new TableColumn[3];
    /**
     * False until the end of run. Every font, size and row-height handler checks it, so the many
     * combo and spinner changes made during setup apply nothing. The three set...Font calls at the
     * end of run then apply the restored settings once.
     */
    private boolean init = false;
    /**
     * Current key sort direction. It starts as true to match the ascending sort and the ascending
     * header icon set in run.
     */
    private boolean sortAscend = true;
    /**
     * Separator used by the copy buttons. Only its first character counts, and run restores it
     * with "." as the default.
     */
    private JTextField textFieldKeySplit = new JTextField();
    /**
     * How many separators the copy buttons step back from the end of the key, from 0 to 32. The
     * value 0 appends a new part instead.
     */
    private JSpinner spinnerKeyRollback = new JSpinner(new SpinnerNumberModel(0, 0, 32, 1));

    /**
     * Takes the browser, the active project and the node from the context. The project must be a
     * JBProject and the node an I18NNode, or the casts throw. No widgets are built here: the wait
     * dialog gets this viewer as its Runnable, and the setup happens in run.
     */
    public I18NViewer(Context context) {
        this.context = context;
        browser = context.getBrowser();
        project = (JBProject) browser.getActiveProject();
        i18nNode = (I18NNode) context.getNode();
        waitDialog = new WaitDialog(browser, Resource.getString("message.title.wait"), Resource
            .getString("message.retrievingProperties"));
        waitDialog.show(this);
    }

    /**
     * Commits any open edit first, so typed text is stored before rows shift. It then inserts an
     * empty key at the position INSERT_POSITION selects.
     */
    private void buttonAdd_actionPerformed(ActionEvent e) {
        if (tableKey.isEditing()) {
            tableCellEditorKey.stopCellEditing();
        }
        if (tableValue.isEditing()) {
            tableCellEditorValue.stopCellEditing();
        }
        int position = tableKey.getSelectedRow();
        // INSERT_POSITION values: 0 inserts at the top. 1 inserts before the selected row, or at
        // the top when none is selected. 3 appends. 2 and any other value insert after the
        // selected row, or append when none is selected. With row 4 selected, case 2 inserts at 5.
        switch (I18NPropertyGroup.INSERT_POSITION.getInteger()) {
        case 0:
            position = 0;
            break;
        case 1:
            if (position == -1)
                position = 0;
            break;
        case 3:
            position = tableKey.getRowCount();
            break;
        case 2:
        default:
            if (position == -1)
                position = tableKey.getRowCount();
            else
                ++position;
        }
        // An index of -1 from add means no row was added, and the selection is left alone.
        // Otherwise clearSelection drops both the row and the column selection. Setting row and
        // column 0 again then fires the selection listeners, which open the key editor on the new
        // row.
        int index = tableModelKey.add("", position);
        if (index != -1) {
        	tableKey.clearSelection();
            tableKey.scrollRectToVisible(tableKey.getCellRect(index, 0, true));
            tableKey.setRowSelectionInterval(index, index);
            tableKey.setColumnSelectionInterval(0, 0);
        }
    }

    /**
     * Builds a new key from the selected one. It splits the key at the separator, empties one part
     * chosen by the rollback spinner, inserts the result, and places the caret in the emptied part
     * so that only that part has to be typed.
     */
    private void buttonCopy1_actionPerformed(ActionEvent e) {
        if (tableKey.isEditing()) {
            tableCellEditorKey.stopCellEditing();
        }
        if (tableValue.isEditing()) {
            tableCellEditorValue.stopCellEditing();
        }

        int position = tableKey.getSelectedRow();
        int rollback = ((Integer) spinnerKeyRollback.getValue()).intValue();
        int caretIndex = 0;
        int caretPos = 0;
        String split = textFieldKeySplit.getText();
        String key = position == -1 ? "" : tableKey.getValueAt(position, 0).toString();
        // Only the first character of the separator text is used. With returnDelims set to true,
        // StringTokenizer keeps each separator as its own part, so "a.b.c" becomes the parts a, .,
        // b, ., c.
        split = split.length() > 1 ? split.substring(0, 1) : split;
        StringTokenizer partToken = new StringTokenizer(key, split, true);
        ArrayList partList = new ArrayList();

        while (partToken.hasMoreTokens())
            partList.add(partToken.nextToken());

        // A rollback of 0 appends a separator and an empty part. "a.b.c" becomes "a.b.c.", with
        // the caret at its end, offset 6.
        if (rollback == 0) {
            partList.add(split);
            partList.add("");
            caretIndex = partList.size() - 1;
        } else {
            // Walking back from the end, each separator found lowers rollback by one, and at the
            // separator that brings it to 0 the part after it is emptied. "a.b.c" with rollback 1
            // stops at index 3 and empties "c", giving "a.b." with the caret at 4. With rollback 2
            // it stops at index 1 and empties "b", giving "a..c" with the caret at 2.
            for (int i = partList.size() - 1; i >= 0; --i) {
                if (partList.get(i).equals(split))
                    --rollback;
                if (rollback == 0) {
                    caretIndex = i + 1;
                    try {
                        // When the next part is itself a separator, as in "a..c", an empty part is
                        // inserted before it instead, and the caret index moves past it. The caret
                        // offset then still falls between the two separators.
                        if (partList.get(caretIndex).equals(split)) {
                            partList.add(caretIndex, "");
                            ++caretIndex;
                        } else {
                            partList.set(caretIndex, "");
                        }
                    } catch (Exception ex) {
                        partList.add("");
                        caretIndex = partList.size() - 1;
                    }
                    break;
                }
            }
            // When rollback is larger than the number of separators in the key, a "." is put in
            // front and the caret goes to 0. "a.b" with rollback 3 becomes ".a.b".
            if (rollback != 0) {
                partList.add(0, ".");
                caretIndex = 0;
            }
        }
        // caretPos adds up the lengths of all parts before caretIndex, which gives the caret
        // offset inside the joined key.
        StringBuffer buf = new StringBuffer();

        for (int i = 0; i < partList.size(); i++) {
            if (caretIndex > i)
                caretPos += partList.get(i).toString().length();
            buf.append(partList.get(i).toString());
        }

        // Same placement rule as in buttonAdd, applied to the built key.
        switch (I18NPropertyGroup.INSERT_POSITION.getInteger()) {
        case 0:
            position = 0;
            break;
        case 1:
            if (position == -1)
                position = 0;
            break;
        case 3:
            position = tableKey.getRowCount();
            break;
        case 2:
        default:
            if (position == -1)
                position = tableKey.getRowCount();
            else
                ++position;
        }
        int index = tableModelKey.add(buf.toString(), position);
        if (index != -1) {
            tableKey.clearSelection();
            tableKey.scrollRectToVisible(tableKey.getCellRect(index, 0, true));
            tableKey.setRowSelectionInterval(index, index);
            tableKey.setColumnSelectionInterval(0, 0);
            // This runs after the new selection has opened the key editor on the new row, so the
            // caret lands at the computed offset in the editor text instead of at its end.
            tableCellEditorComponentKey.setCaretPosition(caretPos);
        }
    }

    /**
     * Works like copy 1, then gives the new key the locale values of the key it was copied from.
     * The values are read first because selecting the new row switches the value model to the new
     * key. If the add failed, no row was added and the values are left alone.
     */
    private void buttonCopy2_actionPerformed(ActionEvent e) {
        if (tableKey.isEditing()) {
            tableCellEditorKey.stopCellEditing();
        }
        if (tableValue.isEditing()) {
            tableCellEditorValue.stopCellEditing();
        }

        int rows = tableKey.getRowCount();
        String[] values = tableModelValue.getValues();

        buttonCopy1_actionPerformed(e);
        // A changed row count is the only test the code uses to tell whether copy 1 added a row.
        if (tableKey.getRowCount() != rows)
            tableModelValue.setValues(values);
    }

    /**
     * Acts only while a row is selected. Open edits are cancelled rather than committed, so text
     * typed into the row being removed is dropped. Removing row 2 of 5 selects the new row 2.
     * Removing the last row, 4, leaves 4 rows and selects row 3. Removing the only row returns
     * with nothing left to select.
     */
    private void buttonDelete_actionPerformed(ActionEvent e) {
        if (tableKey.getSelectedRowCount() > 0) {
            if (tableKey.isEditing())
                tableCellEditorKey.cancelCellEditing();
            if (tableValue.isEditing())
                tableCellEditorValue.cancelCellEditing();
            int index = tableKey.getSelectedRow();

            tableModelKey.remove(index);
            if (tableModelKey.getRowCount() == 0)
                return;
            if (index > tableModelKey.getRowCount())
                index = tableModelKey.getRowCount() - 1;
            else if (index == tableModelKey.getRowCount())
                --index;
            // clearSelection also drops the column selection. Setting column 0 again fires the
            // column listener, which opens the key editor on the newly selected row.
            tableKey.clearSelection();
            tableKey.setRowSelectionInterval(index, index);
            tableKey.setColumnSelectionInterval(0, 0);
        }
    }

    /**
     * Moves the key selection one row down. With no row selected it selects row 0, and at the last
     * row it does nothing. An open key edit is committed. An open value edit is committed and the
     * key selection cleared, then the value editor is reopened on the same value row and column
     * for the new key. This lets the user go through one locale's values key by key.
     */
    final void buttonKeyNext_actionPerformed(ActionEvent e) {
        int index = tableKey.getSelectedRow() + 1;
        int rows = tableKey.getRowCount();
        boolean editingKey = tableKey.isEditing();
        boolean editingValue = tableValue.isEditing();

        if (index < rows) {
            // The target rectangle is taken before any editing stops, and the table is scrolled to
            // it after the selection has moved.
            Rectangle rect = tableKey.getCellRect(index, -1, true);

            if (editingKey) {
                tableCellEditorKey.stopCellEditing();
            } else if (editingValue) {
            	tableCellEditorValue.stopCellEditing();
            	tableKey.clearSelection();
            }
            tableKey.setRowSelectionInterval(index, index);
            tableKey.scrollRectToVisible(rect);
            if (editingValue) {
            	int indexRowValue= tableValue.getSelectedRow();
            	int indexColumnValue=tableValue.getSelectedColumn();
            	tableValue.editCellAt(indexRowValue, indexColumnValue);
            	tableCellEditorComponentValue.requestFocus(true);
            }
        }
    }

    /**
     * The same as buttonKeyNext, one row up. At row 0, or with no row selected (index -2), nothing
     * happens. Open editors are handled the same way.
     */
    final void buttonKeyPrev_actionPerformed(ActionEvent e) {
        int index = tableKey.getSelectedRow() - 1;
        int rows = tableKey.getRowCount();
        boolean editingKey = tableKey.isEditing();
        boolean editingValue = tableValue.isEditing();

        if (index >= 0) {
            Rectangle rect = tableKey.getCellRect(index, -1, true);

            if (editingKey) {
                tableCellEditorKey.stopCellEditing();
            } else if (editingValue) {
            	tableCellEditorValue.stopCellEditing();
            	tableKey.clearSelection();
            }
            tableKey.scrollRectToVisible(rect);
            tableKey.setRowSelectionInterval(index, index);

            if (editingValue) {
            	int indexRowValue= tableValue.getSelectedRow();
            	int indexColumnValue=tableValue.getSelectedColumn();
            	tableValue.editCellAt(indexRowValue, indexColumnValue);
            	tableCellEditorComponentValue.requestFocus(true);
            }
        }
    }

    /**
     * Moves the locale selection one row down in the value table, and does nothing at the last
     * row. If the key editor is open it stays open: the value selection is cleared, the new row is
     * selected, and focus goes back to the key editor, so the user can keep typing the key while
     * looking through the locales. An open value edit is committed first.
     */
    final void buttonValueNext_actionPerformed(ActionEvent e) {
        int index = tableValue.getSelectedRow() + 1;
        int rows = tableValue.getRowCount();
        boolean editingKey = tableKey.isEditing();
        boolean editingValue = tableValue.isEditing();

        if (index < rows) {
            Rectangle rect = tableValue.getCellRect(index, -1, true);

            if (editingKey) {
                tableValue.clearSelection();
            } else if (editingValue) {
            	tableCellEditorValue.stopCellEditing();
            }
            tableValue.setRowSelectionInterval(index, index);
            tableValue.scrollRectToVisible(rect);
            if (editingKey)
            	tableCellEditorComponentKey.requestFocus(true);
        }
    }

    /**
     * The same as buttonValueNext, one row up. With no row selected, or at the first row, it does
     * nothing.
     */
    final void buttonValuePrev_actionPerformed(ActionEvent e) {
        int index = tableValue.getSelectedRow() - 1;
        int rows = tableValue.getRowCount();
        boolean editingKey = tableKey.isEditing();
        boolean editingValue = tableValue.isEditing();

        if (index >= 0) {
            Rectangle rect = tableValue.getCellRect(index, -1, true);

            if (editingKey) {
                tableValue.clearSelection();
            } else if (editingValue) {
            	tableCellEditorValue.stopCellEditing();
            }
            tableValue.setRowSelectionInterval(index, index);
            tableValue.scrollRectToVisible(rect);
            if (editingKey)
            	tableCellEditorComponentKey.requestFocus(true);
        }
    }

    /**
     * The font name, style and size handlers for all three areas check init and whether the
     * browser is closing. They therefore change nothing while run fills and selects the controls,
     * or while the browser shuts down.
     */
    private void comboBoxCommentFontName_actionPerformed(ActionEvent e) {
        if (init && !browser.isBrowserClosing())
            setCommentFont();
    }

    private void comboBoxCommentFontStyle_actionPerformed(ActionEvent e) {
        if (init && !browser.isBrowserClosing())
            setCommentFont();
    }

    private void comboBoxKeyFontName_actionPerformed(ActionEvent e) {
        if (init && !browser.isBrowserClosing())
            setKeyFont();
    }

    private void comboBoxKeyFontStyle_actionPerformed(ActionEvent e) {
        if (init && !browser.isBrowserClosing())
            setKeyFont();
    }

    private void comboBoxValueFontName_actionPerformed(ActionEvent e) {
        if (init && !browser.isBrowserClosing())
            setValueFont();
    }

    private void comboBoxValueFontStyle_actionPerformed(ActionEvent e) {
        if (init && !browser.isBrowserClosing())
            setValueFont();
    }

    /**
     * Sets texts, listeners and layout, and is called once from run. Every label, mnemonic and
     * tooltip text comes from Resource, and each mnemonic is the first character of its resource
     * string.
     */
    private void jbInit() throws Exception {
        setLayout(gridBagLayoutMain);
        splitPaneMain.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
        splitPaneMain.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                splitPaneMain_propertyChange(e);
            }
        });
        splitPaneSub.setOrientation(JSplitPane.VERTICAL_SPLIT);
        splitPaneSub.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                splitPaneSub_propertyChange(e);
            }
        });
        panelMainLeft.setLayout(gridBagLayoutMainLeft);
        panelMainRight.setLayout(gridBagLayoutMainRight);
        panelSubBottom.setLayout(gridBagLayoutSubBottom);
        panelSubTop.setLayout(gridBagLayoutSubTop);
        buttonAdd.setMnemonic(Resource.getString("viewer.button.add.mnemonic").charAt(0));
        buttonAdd.setText(Resource.getString("viewer.button.add"));
        buttonAdd.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                buttonAdd_actionPerformed(e);
            }
        });
        buttonDelete.setEnabled(false);
        buttonDelete.setMnemonic(Resource.getString("viewer.button.delete.mnemonic").charAt(0));
        buttonDelete.setText(Resource.getString("viewer.button.delete"));
        buttonDelete.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                buttonDelete_actionPerformed(e);
            }
        });
        buttonCopy1.setEnabled(false);
        buttonCopy1.setToolTipText(Resource.getString("viewer.tooltip.copy.1"));
        buttonCopy1.setMnemonic(Resource.getString("viewer.button.copy.1.mnemonic").charAt(0));
        buttonCopy1.setText(Resource.getString("viewer.button.copy.1"));
        buttonCopy1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                buttonCopy1_actionPerformed(e);
            }
        });
        buttonCopy2.setEnabled(false);
        buttonCopy2.setToolTipText(Resource.getString("viewer.tooltip.copy.2"));
        buttonCopy2.setMnemonic(Resource.getString("viewer.button.copy.2.mnemonic").charAt(0));
        buttonCopy2.setText(Resource.getString("viewer.button.copy.2"));
        buttonCopy2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                buttonCopy2_actionPerformed(e);
            }
        });
        panelMainLeft.setBorder(BorderFactory.createEtchedBorder(Color.white, new Color(168, 168, 158)));
        panelSubTop.setBorder(BorderFactory.createEtchedBorder(Color.white, new Color(168, 168, 158)));
        panelSubBottom.setBorder(BorderFactory.createEtchedBorder(Color.white, new Color(168, 168, 158)));
        // The comment pane starts read-only. setTextPane makes it editable only while a key and a
        // locale are both selected.
        textPaneComment.setEditable(false);
        textPaneComment.setText("");
        textPaneComment.addKeyListener(new KeyListener() {
            public void keyPressed(KeyEvent e) {
            }

            public void keyReleased(KeyEvent e) {
                textPaneComment_keyReleased(e);
            }

            public void keyTyped(KeyEvent e) {
            }
        });
        textPaneComment.addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent e) {
                textPaneComment_focusGained(e);
            }

            public void focusLost(FocusEvent e) {
            }
        });
        // The custom editors and renderers are registered for String-class columns. Columns of
        // other classes keep the JTable defaults.
        tableKey.setDefaultEditor(String.class, tableCellEditorKey);
        tableKey.setDefaultRenderer(String.class, tableCellRendererKey);
        // With auto resize off, the column widths restored in run stay as set, and the value table
        // scrolls sideways when its columns are wider than the view.
        tableValue.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        tableValue.addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent e) {
                tableValue_focusGained(e);
            }

            public void focusLost(FocusEvent e) {
            }
        });
        tableValue.setDefaultEditor(String.class, tableCellEditorValue);
        tableValue.setDefaultRenderer(String.class, tableCellRendererValue);
        // The value table stays disabled until a key row is selected, when the key selection
        // handler enables it.
        tableValue.setEnabled(false);
        // Row selection changes in either table go to the handlers below, which switch the value
        // model, set lastLocaleNode and open the editors.
        tableSelectionModelKey.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                tableSelectionModelKey_valueChanged(e);
            }
        });
        tableSelectionModelValue.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                tableSelectionModelValue_valueChanged(e);
            }
        });
        // Focus on either editor commits the other table's edit, so that at most one cell editor
        // is open at a time.
        tableCellEditorComponentKey.addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent e) {
                tableCellEditorComponentKey_focusGained(e);
            }

            public void focusLost(FocusEvent e) {
            }
        });
        tableCellEditorComponentValue.addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent e) {
                tableCellEditorComponentValue_focusGained(e);
            }

            public void focusLost(FocusEvent e) {
            }
        });
        spinnerValueFontSize.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                spinnerValueFontSize_stateChanged(e);
            }
        });
        spinnerValueRowHeight.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                spinnerValueRowHeight_stateChanged(e);
            }
        });
        comboBoxValueFontName.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                comboBoxValueFontName_actionPerformed(e);
            }
        });
        comboBoxValueFontStyle.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                comboBoxValueFontStyle_actionPerformed(e);
            }
        });
        comboBoxCommentFontName.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                comboBoxCommentFontName_actionPerformed(e);
            }
        });
        comboBoxCommentFontStyle.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                comboBoxCommentFontStyle_actionPerformed(e);
            }
        });
        spinnerCommentFontSize.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                spinnerCommentFontSize_stateChanged(e);
            }
        });
        comboBoxValueFontName.setToolTipText(Resource.getString("viewer.tooltip.fontName"));
        comboBoxValueFontStyle.setToolTipText(Resource.getString("viewer.tooltip.fontStyle"));
        comboBoxCommentFontName.setToolTipText(Resource.getString("viewer.tooltip.fontName"));
        comboBoxCommentFontStyle.setToolTipText(Resource.getString("viewer.tooltip.fontStyle"));
        labelPropertyKey.setDisplayedMnemonic(Resource.getString("viewer.label.key.mnemonic").charAt(0));
        labelPropertyKey.setLabelFor(tableKey);
        labelPropertyKey.setText(Resource.getString("viewer.label.key"));
        labelPropertyValue.setDisplayedMnemonic(Resource.getString("viewer.label.value.mnemonic").charAt(0));
        labelPropertyValue.setLabelFor(tableValue);
        labelPropertyValue.setText(Resource.getString("viewer.label.value"));
        labelPropertyComment.setDisplayedMnemonic(Resource.getString("viewer.label.comment.mnemonic").charAt(0));
        labelPropertyComment.setLabelFor(textPaneComment);
        labelPropertyComment.setText(Resource.getString("viewer.label.comment"));
        tableHeaderKey.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                tableHeaderKey_mouseClicked(e);
            }
        });
        panelKeySetting.setLayout(gridBagLayoutKeySetting);
        comboBoxKeyFontName.setToolTipText(Resource.getString("viewer.tooltip.fontName"));
        comboBoxKeyFontName.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                comboBoxKeyFontName_actionPerformed(e);
            }
        });
        comboBoxKeyFontStyle.setToolTipText(Resource.getString("viewer.tooltip.fontStyle"));
        comboBoxKeyFontStyle.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                comboBoxKeyFontStyle_actionPerformed(e);
            }
        });
        spinnerKeyFontSize.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                spinnerKeyFontSize_stateChanged(e);
            }
        });
        spinnerKeyRowHeight.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                spinnerKeyRowHeight_stateChanged(e);
            }
        });
        panelKeyFunc.setLayout(gridBagLayoutKeyFunc);
        panelCommentSetting.setLayout(gridBagLayoutCommentSetting);
        panelKeyFunc.setMinimumSize(new Dimension(100, 30));
        panelKeyFunc.setPreferredSize(new Dimension(100, 30));
        panelCommentSetting.setMinimumSize(new Dimension(100, 30));
        panelCommentSetting.setPreferredSize(new Dimension(100, 30));
        panelValueSetting.setMinimumSize(new Dimension(100, 30));
        panelValueSetting.setPreferredSize(new Dimension(100, 30));
        panelValueSetting.setLayout(gridBagLayoutValueSetting);
        panelValueView.setLayout(gridBagLayoutValueView);
        panelValueView.setMinimumSize(new Dimension(100, 80));
        panelValueView.setPreferredSize(new Dimension(100, 80));
        textPaneValueView.setEnabled(true);
        textPaneValueView.setRequestFocusEnabled(false);
        textPaneValueView.setEditable(false);
        textPaneValueView.setText("");
        tableCellEditorComponentValue.addKeyListener(new KeyListener() {
            public void keyPressed(KeyEvent e) {
                tableCellEditorComponentValue_keyPressed(e);
            }

            public void keyReleased(KeyEvent e) {
                tableCellEditorComponentValue_keyReleased(e);
            }

            public void keyTyped(KeyEvent e) {
            }
        });
        tableKey.addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent e) {
                tableKey_focusGained(e);
            }

            public void focusLost(FocusEvent e) {
            }
        });
        // Column selection changes open the editor of that table. Key table column changes are
        // handled the same way further down.
        tableColumnModelValue.addColumnModelListener(new TableColumnModelListener() {
            public void columnAdded(TableColumnModelEvent e) {
            }

            public void columnRemoved(TableColumnModelEvent e) {
            }

            public void columnMoved(TableColumnModelEvent e) {
            }

            public void columnMarginChanged(ChangeEvent e) {
                tableColumnModelValue_columnMarginChanged(e);
            }

            public void columnSelectionChanged(ListSelectionEvent e) {
                tableColumnModelValue_columnSelectionChanged(e);
            }
        });
        tableColumnModelKey.addColumnModelListener(new TableColumnModelListener() {
            public void columnAdded(TableColumnModelEvent e) {
            }

            public void columnRemoved(TableColumnModelEvent e) {
            }

            public void columnMoved(TableColumnModelEvent e) {
            }

            public void columnMarginChanged(ChangeEvent e) {
            }

            public void columnSelectionChanged(ListSelectionEvent e) {
                tableColumnModelKey_columnSelectionChanged(e);
            }
        });
        panelKeySetting.setBorder(BorderFactory.createLineBorder(Color.gray, 1));
        tableCellEditorComponentKey.addKeyListener(new KeyListener() {
            public void keyPressed(KeyEvent e) {
            }

            public void keyReleased(KeyEvent e) {
                tableCellEditorComponentKey_keyReleased(e);
            }

            public void keyTyped(KeyEvent e) {
            }
        });
        // Only componentShown is used. It selects the first rows each time the panel is shown.
        this.addComponentListener(new ComponentListener() {
            public void componentHidden(ComponentEvent e) {
            }

            public void componentMoved(ComponentEvent e) {
            }

            public void componentResized(ComponentEvent e) {
            }

            public void componentShown(ComponentEvent e) {
                this_componentShown(e);
            }
        });
        panelKeyFunc0.setLayout(flowLayoutKeyFunc0);
        flowLayoutKeyFunc0.setAlignment(FlowLayout.RIGHT);
        flowLayoutKeyFunc0.setHgap(4);
        flowLayoutKeyFunc0.setVgap(0);
        panelValueFunc0.setLayout(flowLayoutValueFunc0);
        flowLayoutValueFunc0.setAlignment(FlowLayout.RIGHT);
        flowLayoutValueFunc0.setHgap(4);
        flowLayoutValueFunc0.setVgap(0);
        buttonKeyPrev.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                buttonKeyPrev_actionPerformed(e);
            }
        });
        buttonKeyNext.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                buttonKeyNext_actionPerformed(e);
            }
        });
        buttonValuePrev.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                buttonValuePrev_actionPerformed(e);
            }
        });
        buttonValueNext.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                buttonValueNext_actionPerformed(e);
            }
        });
        buttonKeyPrev.setToolTipText(Resource.getString("viewer.tooltip.keyPrev"));
        buttonKeyNext.setToolTipText(Resource.getString("viewer.tooltip.keyNext"));
        buttonValuePrev.setToolTipText(Resource.getString("viewer.tooltip.valuePrev"));
        buttonValueNext.setToolTipText(Resource.getString("viewer.tooltip.valueNext"));
        // The row-number tables create no columns from the model and share the main tables' models
        // and selection models. Clicking a number therefore selects the same row in the main
        // table.
        tableKeyRow.setAutoCreateColumnsFromModel(false);
        tableKeyRow.setModel(tableModelKey);
        tableKeyRow.setSelectionModel(tableSelectionModelKey);
        tableValueRow.setAutoCreateColumnsFromModel(false);
        tableValueRow.setModel(tableModelValue);
        tableValueRow.setSelectionModel(tableSelectionModelValue);
        tableColumnKeyRow.setCellRenderer(tableCellRendererRows);
        tableColumnKeyRow.setResizable(false);
        tableColumnValueRow.setCellRenderer(tableCellRendererRows);
        tableColumnValueRow.setResizable(false);
        // The row-number tables go into each scroll pane's row header viewport, and their headers
        // into the upper left corner. The row header scrolls vertically together with the main
        // view.
        scrollPaneKey.setRowHeader(viewportKeyRow);
        scrollPaneKey.setCorner(JScrollPane.UPPER_LEFT_CORNER, tableKeyRow.getTableHeader());
        scrollPaneValue.setRowHeader(viewportValueRow);
        scrollPaneValue.setCorner(JScrollPane.UPPER_LEFT_CORNER, tableValueRow.getTableHeader());
        // The row-number column width is the renderer's minimum width plus 6 pixels. The
        // Short.MAX_VALUE height lets the viewport take the full height of the rows.
        viewportKeyRow.setPreferredSize(new Dimension(tableCellRendererRows.getMinimumSize().width + 6,
            Short.MAX_VALUE));
        viewportValueRow.setPreferredSize(new Dimension(tableCellRendererRows.getMinimumSize().width + 6,
            Short.MAX_VALUE));
        // Single selection in both tables matches how every handler reads one row with
        // getSelectedRow.
        tableSelectionModelKey.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tableSelectionModelValue.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        textFieldKeySplit.setPreferredSize(new Dimension(24, 20));
        textFieldKeySplit.setToolTipText(Resource.getString("viewer.tooltip.keySplit"));
        textFieldKeySplit.setHorizontalAlignment(JTextField.CENTER);
        // The main area is a horizontal split. The left panel holds the key label with the prev
        // and next buttons, the key table, the key font settings, and the row of add, copy 1, copy
        // 2, separator, rollback and delete controls. The right side is a vertical split with the
        // value table, value view and value font settings on top, and the comment pane with its
        // font settings below.
        this.add(splitPaneMain, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
            GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        splitPaneMain.add(panelMainLeft, JSplitPane.LEFT);
        panelMainLeft.add(labelPropertyKey, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 0, 0), 0, 0));
        panelMainLeft.add(scrollPaneKey, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 2, 0, 2), 0, 0));
        panelMainLeft.add(panelKeySetting, new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 2, 0, 2), 0, 0));
        panelKeySetting.add(comboBoxKeyFontName, new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 0, 2), 0, 0));
        panelKeySetting.add(comboBoxKeyFontStyle, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 0), 0, 0));
        panelKeySetting.add(spinnerKeyRowHeight, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(2, 0, 2, 2), 0, 0));
        panelKeySetting.add(spinnerKeyFontSize, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(2, 0, 2, 0), 0, 0));
        panelMainLeft.add(panelKeyFunc, new GridBagConstraints(0, 3, 2, 1, 1.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 2, 0, 2), 0, 0));
        panelMainLeft.add(panelKeyFunc0, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 2), 0, 0));
        panelKeyFunc0.add(buttonKeyPrev, null);
        panelKeyFunc0.add(buttonKeyNext, null);
        scrollPaneKey.getViewport().add(tableKey, null);
        splitPaneMain.add(panelMainRight, JSplitPane.RIGHT);
        panelMainRight.add(splitPaneSub, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        splitPaneSub.add(panelSubTop, JSplitPane.TOP);
        panelSubTop.add(labelPropertyValue, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 0, 0), 0, 0));
        panelSubTop.add(scrollPaneValue, new GridBagConstraints(0, 1, 2, 1, 1.0, 1.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 2, 0, 2), 0, 0));
        panelSubTop.add(panelValueSetting, new GridBagConstraints(0, 3, 2, 1, 1.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 2, 0, 2), 0, 0));
        panelValueSetting.add(comboBoxValueFontName, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
            GridBagConstraints.EAST, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
        panelValueSetting.add(comboBoxValueFontStyle, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
        panelValueSetting.add(spinnerValueFontSize, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
        panelValueSetting.add(spinnerValueRowHeight, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
        panelSubTop.add(panelValueView, new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 2, 0, 2), 0, 0));
        panelValueView.add(scrollPaneValueView, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        panelSubTop.add(panelValueFunc0, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 2), 0, 0));
        scrollPaneValueView.getViewport().add(textPaneValueView, null);
        scrollPaneValue.getViewport().add(tableValue, null);
        splitPaneSub.add(panelSubBottom, JSplitPane.BOTTOM);
        panelSubBottom.add(labelPropertyComment, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
            GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 0, 2), 0, 0));
        panelSubBottom.add(scrollPaneComment, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 2, 0, 2), 0, 0));
        scrollPaneComment.getViewport().add(textPaneComment, null);
        panelSubBottom.add(panelCommentSetting, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 2, 0, 2), 0, 0));
        panelCommentSetting.add(comboBoxCommentFontName, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
            GridBagConstraints.EAST, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
        panelCommentSetting.add(comboBoxCommentFontStyle, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
        panelCommentSetting.add(spinnerCommentFontSize, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
        panelValueFunc0.add(buttonValuePrev, null);
        panelValueFunc0.add(buttonValueNext, null);
        viewportKeyRow.add(tableKeyRow, null);
        viewportValueRow.add(tableValueRow, null);
        panelKeyFunc.add(buttonAdd, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
            GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        panelKeyFunc.add(buttonCopy1, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        panelKeyFunc.add(buttonCopy2, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 1, 0, 0), 0, 0));
        panelKeyFunc.add(textFieldKeySplit, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 1, 0, 0), 0, 0));
        panelKeyFunc.add(spinnerKeyRollback, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 1, 0, 0), 0, 0));
        panelKeyFunc.add(buttonDelete, new GridBagConstraints(5, 0, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        // One click starts editing in both tables, instead of the two clicks DefaultCellEditor
        // uses by default for a text field.
        tableCellEditorKey.setClickCountToStart(1);
        tableCellEditorValue.setClickCountToStart(1);
    }

    /**
     * Builds the font from the three comment controls. The style index is used as the Font style,
     * so "Bold Italic" at index 3 gives Font.BOLD|Font.ITALIC. The size is the spinner value, from
     * 8 to 64.
     */
    private void setCommentFont() {
        textPaneComment.setFont(new Font(comboBoxCommentFontName.getSelectedItem().toString(),
        		comboBoxCommentFontStyle.getSelectedIndex(), ((Integer) spinnerCommentFontSize.getValue()).intValue()));
    }

    /**
     * The same font goes to the key table and to its editor, so the text keeps its size when
     * editing starts. The row-number table keeps its own font.
     */
    private void setKeyFont() {
        Font font =
            new Font(comboBoxKeyFontName.getSelectedItem().toString(), comboBoxKeyFontStyle.getSelectedIndex(),
                ((Integer) spinnerKeyFontSize.getValue()).intValue());

        tableKey.setFont(font);
        tableCellEditorComponentKey.setFont(font);
    }

    /**
     * Shows the selected locale's value and comment for the selected key. If either the key or the
     * locale is missing, both panes are cleared and the comment becomes read-only. Both selection
     * handlers call it after every settled change.
     */
    private void setTextPane() {
        if (tableModelValue.getKey() != null && lastLocaleNode != null) {
            String value = lastLocaleNode.getPropertyValue(tableModelValue.getKey());
            textPaneValueView.setText(value);
            String comment = lastLocaleNode.getPropertyComment(tableModelValue.getKey());
            textPaneComment.setText(comment);
            if (!textPaneComment.isEditable())
                textPaneComment.setEditable(true);
        } else {
            textPaneComment.setText("");
            textPaneValueView.setText("");
            if (textPaneComment.isEditable())
                textPaneComment.setEditable(false);
        }
    }

    /**
     * One font is shared by the value table, the value view and the value editor, so the text
     * looks the same in all three.
     */
    private void setValueFont() {
        Font font =
            new Font(comboBoxValueFontName.getSelectedItem().toString(), comboBoxValueFontStyle
                .getSelectedIndex(), ((Integer) spinnerValueFontSize.getValue()).intValue());

        tableValue.setFont(font);
        textPaneValueView.setFont(font);
        tableCellEditorComponentValue.setFont(font);
    }

    private void spinnerCommentFontSize_stateChanged(ChangeEvent e) {
        if (init && !browser.isBrowserClosing())
            setCommentFont();
    }

    private void spinnerKeyFontSize_stateChanged(ChangeEvent e) {
        if (init && !browser.isBrowserClosing())
            setKeyFont();
    }

    /**
     * The row height goes to both the key table and its row-number table, so each number stays
     * level with its row.
     */
    private void spinnerKeyRowHeight_stateChanged(ChangeEvent e) {
        if (init && !browser.isBrowserClosing()) {
            tableKey.setRowHeight(((Integer) spinnerKeyRowHeight.getValue()).intValue());
            tableKeyRow.setRowHeight(((Integer) spinnerKeyRowHeight.getValue()).intValue());
        }
    }

    private void spinnerValueFontSize_stateChanged(ChangeEvent e) {
        if (init && !browser.isBrowserClosing())
            setValueFont();
    }

    /**
     * Same pairing for the value table and its row-number table.
     */
    private void spinnerValueRowHeight_stateChanged(ChangeEvent e) {
        if (init && !browser.isBrowserClosing()) {
            tableValue.setRowHeight(((Integer) spinnerValueRowHeight.getValue()).intValue());
            tableValueRow.setRowHeight(((Integer) spinnerValueRowHeight.getValue()).intValue());
        }
    }

    private void splitPaneMain_propertyChange(PropertyChangeEvent e) {
        if (init && !browser.isBrowserClosing() && e.getPropertyName().equals("dividerLocation")) {
        }
    }

    private void splitPaneSub_propertyChange(PropertyChangeEvent e) {
        if (init && !browser.isBrowserClosing() && e.getPropertyName().equals("dividerLocation")) {
        }
    }

    /**
     * Opening the key editor commits any value edit, so only one editor is open at a time.
     */
    final void tableCellEditorComponentKey_focusGained(FocusEvent e) {
        if (tableValue.isEditing())
            tableCellEditorValue.stopCellEditing();
    }

    /**
     * When the key editor reports a change, the selected locale is marked modified. With no locale
     * selected nothing is marked.
     */
    final void tableCellEditorComponentKey_keyReleased(KeyEvent e) {
        if (lastLocaleNode != null)
            if (tableCellEditorComponentKey.isModified()) {
                lastLocaleNode.setProprtiesModified(true);
            } else {
                return;
            }
    }

    /**
     * Opening the value editor commits any key edit.
     */
    final void tableCellEditorComponentValue_focusGained(FocusEvent e) {
        if (tableKey.isEditing())
            tableCellEditorKey.stopCellEditing();
    }

    /**
     * The value view follows the typed text. Escape puts the stored value for the key back into
     * the view. With no key or no locale selected, the view is cleared instead.
     */
    final void tableCellEditorComponentValue_keyPressed(KeyEvent e) {
        if (tableModelValue.getKey() != null && lastLocaleNode != null) {
            if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                String value = lastLocaleNode.getPropertyValue(tableModelValue.getKey());
                textPaneValueView.setText(value);
            }
        } else {
            textPaneValueView.setText("");
        }
    }

    /**
     * Each key release that changed the editor text copies that text into the value view and marks
     * the selected locale modified.
     */
    final void tableCellEditorComponentValue_keyReleased(KeyEvent e) {
        if (lastLocaleNode != null)
            if (tableCellEditorComponentValue.isModified()) {
                textPaneValueView.setText(tableCellEditorComponentValue.getText());
                lastLocaleNode.setProprtiesModified(true);
            } else {
                return;
            }
    }

    /**
     * While the column selection is adjusting, only the key edit is committed. On the settled
     * change any value edit is committed, and when a row and column 0 are selected the key editor
     * is opened or kept on that row and given focus. tableSelectionModelKey_valueChanged also
     * calls this directly, passing a row-selection event.
     */
    private void tableColumnModelKey_columnSelectionChanged(ListSelectionEvent e) {
        if (e.getValueIsAdjusting()) {
            if (tableKey.isEditing())
                tableCellEditorKey.stopCellEditing();
        } else {
            if (tableValue.isEditing())
                tableCellEditorValue.stopCellEditing();
            int rowIndex = tableKey.getSelectedRow();
            int columnIndex = tableKey.getSelectedColumn();
            if (rowIndex != -1 && columnIndex == 0) {
                // An editor left open on another row (rows shift when a key is added above it) is
                // committed, so what is typed goes to the selected row.
                if (tableKey.isEditing() && tableKey.getEditingRow() != rowIndex)
                    tableCellEditorKey.stopCellEditing();
                if (!tableKey.isEditing())
                    tableKey.editCellAt(rowIndex, columnIndex);
                tableCellEditorComponentKey.requestFocus(true);
            }
        }
    }

    private void tableColumnModelValue_columnMarginChanged(ChangeEvent e) {
        if (init && !browser.isBrowserClosing()) {
        }
    }

    /**
     * Works like the key table handler, but the editor opens only when the selected view column
     * maps to model column 2, whatever position the user has dragged it to.
     */
    private void tableColumnModelValue_columnSelectionChanged(ListSelectionEvent e) {
        if (e.getValueIsAdjusting()) {
            if (tableValue.isEditing())
                tableCellEditorValue.stopCellEditing();
        } else {
            if (tableKey.isEditing())
                tableCellEditorKey.stopCellEditing();
            int rowIndex = tableValue.getSelectedRow();
            int columnIndex = tableValue.getSelectedColumn();
            if (columnIndex == -1) // 未選取任何 Column
                return;
            // getModelIndex turns the view column into the model column, so reordered columns are
            // still recognised.
            TableColumn tableColumn = tableColumnModelValue.getColumn(columnIndex);
            if (rowIndex != -1 && tableColumn.getModelIndex() == 2) {
                if (!tableValue.isEditing())
                    tableValue.editCellAt(rowIndex, columnIndex);
                tableCellEditorComponentValue.requestFocus(true);
            }
        }
    }

    /**
     * Any click on the header flips the sort. The icon shows the new direction: from ascending it
     * sets the descend icon and sorts descending. The selected key object is remembered before
     * sorting and found again afterwards, so the same key stays selected and visible. When a key
     * edit was committed, column 0 is selected again, which reopens the key editor through the
     * column listener.
     */
    final void tableHeaderKey_mouseClicked(MouseEvent e) {
        boolean editing = false;

        if (tableKey.isEditing()) {
            tableCellEditorKey.stopCellEditing();
            editing = true;
        }
        int index = tableKey.getSelectedRow();
        Object value = null;
        if (index >= 0)
        	value = tableModelKey.get(index);

        if (sortAscend) {
            ((JLabel) tableHeaderKey.getDefaultRenderer()).setIcon(Resource.SORT_DESCEND);
        } else {
            ((JLabel) tableHeaderKey.getDefaultRenderer()).setIcon(Resource.SORT_ASCEND);
        }
        tableHeaderKey.repaint();
        sortAscend = !sortAscend;
        tableKey.clearSelection();
        tableModelKey.sort(sortAscend);
        if (value != null) {
            index = tableModelKey.indexOf(value);
            tableKey.setRowSelectionInterval(index, index);
            if (editing)
                tableKey.setColumnSelectionInterval(0, 0);
            tableKey.scrollRectToVisible(tableKey.getCellRect(index, 0, true));
        }
    }

    /**
     * Focus on the key table commits any value edit. When a row and column 0 are selected, it
     * opens the key editor there and gives it focus.
     */
    final void tableKey_focusGained(FocusEvent e) {
        if (tableValue.isEditing())
            tableCellEditorValue.stopCellEditing();
        int rowIndex = tableKey.getSelectedRow();
        int columnIndex = tableKey.getSelectedColumn();
        if (rowIndex != -1 && columnIndex == 0) {
            if (!tableKey.isEditing())
                tableKey.editCellAt(rowIndex, columnIndex);
            tableCellEditorComponentKey.requestFocus(true);
        }
    }

    /**
     * While the row selection is still adjusting, only the key edit is committed. Once it settles,
     * a selected row enables the delete and copy buttons and the value table, points the value
     * model at the key and opens the key editor. No selection disables them and sets the value key
     * to null. In both cases the text panes are refreshed.
     */
    private void tableSelectionModelKey_valueChanged(ListSelectionEvent e) {
        if (e.getValueIsAdjusting())
            if (tableKey.isEditing())
                tableCellEditorKey.stopCellEditing();
            else
                ;
        else {
            int rowIndex = tableKey.getSelectedRow();
            if (rowIndex != -1) {
                if (!buttonDelete.isEnabled()) {
                    buttonDelete.setEnabled(true);
                }
                if (!buttonCopy1.isEnabled()) {
                    buttonCopy1.setEnabled(true);
                }
                if (!buttonCopy2.isEnabled()) {
                    buttonCopy2.setEnabled(true);
                }
                if (!tableValue.isEnabled()) {
                    tableValue.setEnabled(true);
                }
                // The key comes from the model at the selected row and must be a String. Setting
                // it switches the rows of the value table to this key's values in each locale.
                tableModelValue.setKey((String) tableModelKey.getValueAt(rowIndex, 0));
                if (tableValue.getSelectedRow() == 0) {
                    tableValue.setRowSelectionInterval(0, 0);
                }
                // Passes the row event on to the column handler, which opens the key editor on the
                // new row.
                tableColumnModelKey_columnSelectionChanged(e);
                String key = tableModelKey.getValueAt(rowIndex, 0).toString();
                new StringBuffer().append(tableModelKey.getValueAt(rowIndex, 0).toString()).append(".")
                    .toString();
                String key2 = null;
                if (key.lastIndexOf(".") == -1 || key.lastIndexOf(".") == key.length() - 1) {
                    if (key.length() == 0)
                        key2 = "";
                    else
                        key2 = new StringBuffer().append(key).append(".").toString();
                } else {
                    key2 = key.substring(0, key.lastIndexOf(".") + 1);
                }
            } else {
                if (buttonDelete.isEnabled()) {
                    buttonDelete.setEnabled(false);
                }
                if (buttonCopy1.isEnabled()) {
                    buttonCopy1.setEnabled(false);
                }
                if (buttonCopy2.isEnabled()) {
                    buttonCopy2.setEnabled(false);
                }
                if (tableValue.isEnabled()) {
                    tableValue.setEnabled(false);
                }
                tableModelValue.setKey(null);
            }
            setTextPane();
        }
    }

    /**
     * Each value row is one locale node. The settled selection sets lastLocaleNode, which the
     * comment pane and the modified flags use, and then opens the value editor through the column
     * handler. No selection sets lastLocaleNode to null.
     */
    private void tableSelectionModelValue_valueChanged(ListSelectionEvent e) {
        if (e.getValueIsAdjusting())
            if (tableValue.isEditing())
                tableCellEditorValue.stopCellEditing();
            else
                ;
        else {
            int rowIndex = tableValue.getSelectedRow();
            if (rowIndex != -1) {
                lastLocaleNode = tableModelValue.get(rowIndex);
                tableColumnModelValue_columnSelectionChanged(e);
            } else {
                lastLocaleNode = null;
            }
            setTextPane();
        }
    }

    /**
     * Opens the value editor when the value column (model column 2) is selected.
     */
    final void tableValue_focusGained(FocusEvent e) {
        // Any key edit is committed first, so only the value editor remains open.
        if (tableKey.isEditing())
            tableCellEditorKey.stopCellEditing();
        int rowIndex = tableValue.getSelectedRow();
        int columnIndex = tableValue.getSelectedColumn();
        if (rowIndex != -1 && tableValue.convertColumnIndexToModel(columnIndex) == 2) {
            if (!tableValue.isEditing())
                tableValue.editCellAt(rowIndex, columnIndex);
            tableCellEditorComponentValue.requestFocus(true);
        }
    }

    /**
     * Focus on the comment pane commits both cell editors, so their text is stored before the
     * comment is edited.
     */
    final void textPaneComment_focusGained(FocusEvent e) {
        if (tableKey.isEditing())
            tableCellEditorKey.stopCellEditing();
        if (tableValue.isEditing())
            tableCellEditorValue.stopCellEditing();
    }

    /**
     * Each key release that changed the pane writes the whole comment to the selected locale for
     * the selected key, with an empty comment passed as null. Nothing is written when the pane
     * reports no change, or when the key or the locale is missing.
     */
    final void textPaneComment_keyReleased(KeyEvent e) {
        if (tableModelValue.getKey() != null && lastLocaleNode != null) {
            if (!textPaneComment.isModified())
                return;
            String newComment = textPaneComment.getText();
            if (newComment.length() == 0)
                newComment = null;
            lastLocaleNode.setPropertyComment(tableModelValue.getKey(), newComment);
        } else {
            return;
        }
    }

    /**
     * Each time the panel is shown, the first value row and then the first key row are selected
     * when they exist. The key selection sets off the listeners that load the values and open the
     * key editor.
     */
    final void this_componentShown(ComponentEvent e) {
        if (tableModelValue.getRowCount() > 0) {
            tableValue.setRowSelectionInterval(0, 0);
            tableValue.setColumnSelectionInterval(0, 0);
        }
        if (tableModelKey.getRowCount() > 0) {
            tableKey.setRowSelectionInterval(0, 0);
            tableKey.setColumnSelectionInterval(0, 0);
        }
    }

    /**
     * Empty, so listeners passed in here are not stored.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
    }

    public void browserActivated() {
    }

    public void browserDeactivated() {
    }

    /**
     * The viewer has no structure pane component.
     */
    public JComponent getStructureComponent() {
        return null;
    }

    public JComponent getViewerComponent() {
        return this;
    }

    /**
     * Description and icon both come from the node shown.
     */
    public String getViewerDescription() {
        return i18nNode.getLongDisplayName();
    }

    public Icon getViewerIcon() {
        return i18nNode.getDisplayIcon();
    }

    /**
     * The title is fixed and does not depend on the node.
     */
    public String getViewerTitle() {
        return "Properties(i18n)";
    }

	public void nodeChanged(Project project, Node node) {
	}
	
    /**
     * Acts only for this project and this node. It compares the locale nodes now under the node
     * with those in the value table. If there are more under the node, locales were added and the
     * set difference holds the new ones; otherwise the difference holds the table's locales that
     * are gone. With en and fr in the table and en, fr and de under the node, only de is handled.
     * Equal counts take the removal branch, where an unchanged set leaves nothing to do.
     */
    public void nodeChildrenChanged(Project project, Node parent) {
        if (this.project != project)
            return;
        if (!(parent instanceof I18NNode))
            return;
        if (i18nNode != parent)
            return;
        HashSet nodesChanged = new HashSet();
        boolean added = false;
        I18NLocaleNode[] nodesAltered = I18NLocaleNode.getLocaleNodes(parent);
        I18NLocaleNode[] nodesEditing = tableModelValue.getLocaleNodes();
        if (nodesAltered.length > nodesEditing.length) {
            added = true;
            nodesChanged.addAll(Arrays.asList(nodesAltered));
            for (int i = 0; i < nodesEditing.length; i++)
                nodesChanged.remove(nodesEditing[i]);
        } else {
            added = false;
            nodesChanged.addAll(Arrays.asList(nodesEditing));
            for (int i = 0; i < nodesAltered.length; i++)
                nodesChanged.remove(nodesAltered[i]);
        }
        // nodesAltered is reused to hold only the difference.
        nodesAltered = (I18NLocaleNode[]) nodesChanged.toArray(new I18NLocaleNode[0]);
        for (int i = 0; i < nodesAltered.length; i++) {
            if (added) { // Locale Node 數目變多, 表示是新增時
                // A new locale's file is read, and it gets an empty value for every key of the
                // default locale node it lacks before it joins the table, so it holds every key.
                String[] keys = defaultLocaleNode.getPropertyKeys();
                nodesAltered[i].loadProperties();
                for (int j = 0; j < keys.length; j++)
                    if (!nodesAltered[i].containsPropertyKey(keys[j]))
                        nodesAltered[i].setPropertyValue(keys[j], "");
                // Once padded, the node joins the value model, is listened to by it and is marked
                // as being edited, the same way run treats the first locales.
                tableModelValue.add(nodesAltered[i]);
                nodesAltered[i].addNodeListener(tableModelValue);
                nodesAltered[i].setEditing(true);
            } else { // Locale Node 數目變少, 表示是移除時
                // A removed locale leaves the value model, is no longer listened to and is no
                // longer marked as being edited.
                tableModelValue.remove(nodesAltered[i]);
                nodesAltered[i].removeNodeListener(tableModelValue);
                nodesAltered[i].setEditing(false);
            }
        }
    }

	public void projectPropertyChanged(Project project, String name, String oldValue, String newValue, String value) {
	}  
    
    /**
     * Before the node is saved, both editors are committed, so text still in an editor reaches the
     * model and is included.
     */
    public void propertyChange(PropertyChangeEvent e) {
        if ("I18NNodeSaving".equals(e.getPropertyName())) {
            tableCellEditorKey.stopCellEditing();
            tableCellEditorValue.stopCellEditing();
        }
    }

    /**
     * Saves each value column's current view index, found by its identifier. If the value column
     * was dragged to the front, the view shows c2, c0, c1 and the stored order is {1, 2, 0}. The
     * listeners attached in run are then removed.
     */
    public void releaseViewer() {
        I18NPropertyGroup.VALUE_TABLE_COLUMN_ORDER.setValues(i18nNode, new int[] {
            tableColumnModelValue.getColumnIndex(tableColumnValues[0].getIdentifier()),
            tableColumnModelValue.getColumnIndex(tableColumnValues[1].getIdentifier()),
            tableColumnModelValue.getColumnIndex(tableColumnValues[2].getIdentifier()) });
        tableModelKey.removePropertyChangeListener(tableModelValue);
        project.removeProjectListener(this);
        i18nNode.removePropertyChangeListener(this);
        // Each locale is no longer listened to or marked as being edited, and any locale still
        // marked modified runs loadProperties again. After that the node's modified flag is
        // cleared.
        I18NLocaleNode[] localeNodes = I18NLocaleNode.getLocaleNodes(i18nNode);
        for (int i = 0; i < localeNodes.length; i++) {
            localeNodes[i].removeNodeListener(tableModelValue);
            localeNodes[i].setEditing(false);
            if (localeNodes[i].isProprtiesModified())
                localeNodes[i].loadProperties();
        }
        i18nNode.setModified(false);
        // Divider positions, column widths, separator, rollback, fonts and row heights are stored
        // on the node. run reads them back under the same keys.
        I18NPropertyGroup.SPLIT_PANE_MAIN_DIV_X.setValue(i18nNode, splitPaneMain.getDividerLocation());
        I18NPropertyGroup.SPLIT_PANE_SUB_DIV_Y.setValue(i18nNode, splitPaneSub.getDividerLocation());
        I18NPropertyGroup.VALUE_TABLE_COLUMN_WIDTH.setValues(i18nNode, new int[] {
            tableColumnValues[0].getPreferredWidth(), tableColumnValues[1].getPreferredWidth(),
            tableColumnValues[2].getPreferredWidth() });
        I18NPropertyGroup.KEY_SPLIT.setValue(i18nNode, textFieldKeySplit.getText());
        I18NPropertyGroup.KEY_ROLLBACK.setValue(i18nNode, ((Integer) spinnerKeyRollback.getValue()).intValue());
        I18NPropertyGroup.KEY_FONT_NAME.setValue(i18nNode, comboBoxKeyFontName.getSelectedItem().toString());
        I18NPropertyGroup.KEY_FONT_STYLE.setValue(i18nNode, comboBoxKeyFontStyle.getSelectedIndex());
        I18NPropertyGroup.KEY_FONT_SIZE.setValue(i18nNode, ((Integer) spinnerKeyFontSize.getValue()).intValue());
        I18NPropertyGroup.KEY_ROW_HEIGHT.setValue(i18nNode, ((Integer) spinnerKeyRowHeight.getValue()).intValue());
        I18NPropertyGroup.VALUE_FONT_NAME.setValue(i18nNode, comboBoxValueFontName.getSelectedItem().toString());
        I18NPropertyGroup.VALUE_FONT_STYLE.setValue(i18nNode, comboBoxValueFontStyle.getSelectedIndex());
        I18NPropertyGroup.VALUE_FONT_SIZE.setValue(i18nNode, ((Integer) spinnerValueFontSize.getValue())
            .intValue());
        I18NPropertyGroup.VALUE_ROW_HEIGHT.setValue(i18nNode, ((Integer) spinnerValueRowHeight.getValue())
            .intValue());
        I18NPropertyGroup.COMMENT_FONT_NAME.setValue(i18nNode, comboBoxCommentFontName.getSelectedItem()
            .toString());
        I18NPropertyGroup.COMMENT_FONT_STYLE.setValue(i18nNode, comboBoxCommentFontStyle.getSelectedIndex());
        I18NPropertyGroup.COMMENT_FONT_SIZE.setValue(i18nNode, ((Integer) spinnerCommentFontSize.getValue())
            .intValue());
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
    }

    /**
     * Waits 100 ms and then builds the widgets. An exception from jbInit is printed and the setup
     * continues with the rest of run.
     */
    public void run() {
        try {
            Thread.sleep(100L);
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        ((JSpinner.NumberEditor) spinnerKeyFontSize.getEditor()).getTextField().setEditable(false);
        ((JSpinner.NumberEditor) spinnerKeyRowHeight.getEditor()).getTextField().setEditable(false);
        ((JSpinner.NumberEditor) spinnerValueFontSize.getEditor()).getTextField().setEditable(false);
        ((JSpinner.NumberEditor) spinnerValueRowHeight.getEditor()).getTextField().setEditable(false);
        ((JSpinner.NumberEditor) spinnerCommentFontSize.getEditor()).getTextField().setEditable(false);

        // Every locale is loaded and added to the value model, and its keys are merged into a
        // HashSet, so a key found in several files appears only once.
        HashSet keysHashSet = new HashSet();
        String[] keys = null;
        I18NLocaleNode[] localeNodes = I18NLocaleNode.getLocaleNodes(i18nNode);
        defaultLocaleNode = I18NLocaleNode.findDefaultLocaleNode(localeNodes);

        for (int i = 0; i < localeNodes.length; i++) {
            localeNodes[i].loadProperties();
            tableModelValue.add(localeNodes[i]);
            keys = localeNodes[i].getPropertyKeys();
            for (int j = 0; j < keys.length; j++)
                keysHashSet.add(keys[j]);
        }

        // With en holding a and b and fr only a, the key table gets a and b, and fr gains b with
        // an empty value.
        keys = (String[]) keysHashSet.toArray(stringsBlank);
        for (int i = 0; i < keys.length; i++) {
            tableModelKey.add(keys[i]);
            for (int j = 0; j < localeNodes.length; j++) // 若該組 Properties 缺少某 Key 值則自動補上
                if (!localeNodes[j].containsPropertyKey(keys[i]))
                    localeNodes[j].setPropertyValue(keys[i], "");
        }

        // The keys are sorted ascending before the models are set on the tables, which matches
        // sortAscend starting as true.
        tableModelKey.sort(true);
        tableKey.setModel(tableModelKey);
        tableValue.setModel(tableModelValue);

        ((JLabel) tableHeaderKey.getDefaultRenderer()).setHorizontalAlignment(JLabel.CENTER);
        ((JLabel) tableHeaderKey.getDefaultRenderer()).setHorizontalTextPosition(JLabel.LEADING);
        ((JLabel) tableHeaderKey.getDefaultRenderer()).setIcon(Resource.SORT_ASCEND);

        // The font family names of the local graphics environment fill all three name boxes.
        String[] fonts = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();

        for (int i = 0; i < fonts.length; i++) {
            comboBoxKeyFontName.addItem(fonts[i]);
            comboBoxValueFontName.addItem(fonts[i]);
            comboBoxCommentFontName.addItem(fonts[i]);
        }
        // "Dialog" is selected first as a fallback, because selecting a saved name that is not in
        // the list leaves a non-editable combo box on its current item. init is still false, so
        // none of these selections applies a font yet.
        comboBoxKeyFontName.setSelectedItem("Dialog");
        comboBoxValueFontName.setSelectedItem("Dialog");
        comboBoxCommentFontName.setSelectedItem("Dialog");
        comboBoxKeyFontName.setSelectedItem(I18NPropertyGroup.KEY_FONT_NAME.getValue(i18nNode, "Dialog"));
        comboBoxValueFontName.setSelectedItem(I18NPropertyGroup.VALUE_FONT_NAME.getValue(i18nNode, "Dialog"));
        comboBoxCommentFontName.setSelectedItem(I18NPropertyGroup.COMMENT_FONT_NAME.getValue(i18nNode,
            "Dialog"));

        for (int i = 0; i < fontStyle.length; i++) {
            comboBoxKeyFontStyle.addItem(fontStyle[i]);
            comboBoxValueFontStyle.addItem(fontStyle[i]);
            comboBoxCommentFontStyle.addItem(fontStyle[i]);
        }
        // Style, size and row height fall back to the tables' and pane's current values when
        // nothing is saved.
        comboBoxKeyFontStyle.setSelectedIndex(I18NPropertyGroup.KEY_FONT_STYLE.getIntegerValue(i18nNode,
            tableKey.getFont().getStyle()));
        comboBoxValueFontStyle.setSelectedIndex(I18NPropertyGroup.VALUE_FONT_STYLE.getIntegerValue(i18nNode,
            tableValue.getFont().getStyle()));
        comboBoxCommentFontStyle.setSelectedIndex(I18NPropertyGroup.COMMENT_FONT_STYLE.getIntegerValue(
            i18nNode, textPaneComment.getFont().getStyle()));

        spinnerKeyFontSize.setValue(new Integer(I18NPropertyGroup.KEY_FONT_SIZE.getIntegerValue(i18nNode,
            tableKey.getFont().getSize())));
        spinnerValueFontSize.setValue(new Integer(I18NPropertyGroup.VALUE_FONT_SIZE.getIntegerValue(i18nNode,
            tableValue.getFont().getSize())));
        spinnerCommentFontSize.setValue(new Integer(I18NPropertyGroup.COMMENT_FONT_SIZE.getIntegerValue(
            i18nNode, textPaneComment.getFont().getSize())));

        spinnerKeyRowHeight.setValue(new Integer(I18NPropertyGroup.KEY_ROW_HEIGHT.getIntegerValue(i18nNode,
            tableKey.getRowHeight())));
        spinnerValueRowHeight.setValue(new Integer(I18NPropertyGroup.VALUE_ROW_HEIGHT.getIntegerValue(
            i18nNode, tableValue.getRowHeight())));

        // The row heights are applied here directly, because the spinner handlers did nothing
        // while init was false.
        tableKey.setRowHeight(((Integer) spinnerKeyRowHeight.getValue()).intValue());
        tableKeyRow.setRowHeight(((Integer) spinnerKeyRowHeight.getValue()).intValue());
        tableValue.setRowHeight(((Integer) spinnerValueRowHeight.getValue()).intValue());
        tableValueRow.setRowHeight(((Integer) spinnerValueRowHeight.getValue()).intValue());

        int tableColumnIndex = 0;

        // The columns are taken in model order and given their column names as identifiers, so
        // getColumnIndex can find them after they are moved.
        tableColumnValues[0] = tableColumnModelValue.getColumn(0);
        tableColumnValues[1] = tableColumnModelValue.getColumn(1);
        tableColumnValues[2] = tableColumnModelValue.getColumn(2);
        tableColumnValues[0].setIdentifier(tableModelValue.getColumnName(0));
        tableColumnValues[1].setIdentifier(tableModelValue.getColumnName(1));
        tableColumnValues[2].setIdentifier(tableModelValue.getColumnName(2));

        // Saved widths, or 50, 80 and 400 pixels when none are stored.
        int[] tableColumnValuesWidthes =
            I18NPropertyGroup.VALUE_TABLE_COLUMN_WIDTH.getIntegerValues(i18nNode, new int[] { 50, 80, 400 });

        tableColumnValues[0].setPreferredWidth(tableColumnValuesWidthes[0]);
        tableColumnValues[1].setPreferredWidth(tableColumnValuesWidthes[1]);
        tableColumnValues[2].setPreferredWidth(tableColumnValuesWidthes[2]);

        // The saved view order, default 0, 1, 2. Each column in turn is moved from its current
        // index to its saved one. For {1, 2, 0}: c0 moves from 0 to 1 giving c1, c0, c2; c1 moves
        // from 0 to 2 giving c0, c2, c1; c2 moves from 1 to 0 giving c2, c0, c1.
        int[] tableColumnOrders =
            I18NPropertyGroup.VALUE_TABLE_COLUMN_ORDER.getIntegerValues(i18nNode, new int[] { 0, 1, 2 });

        tableColumnIndex = tableColumnModelValue.getColumnIndex(tableColumnValues[0].getIdentifier());
        if (tableColumnIndex != tableColumnOrders[0])
            tableColumnModelValue.moveColumn(tableColumnIndex, tableColumnOrders[0]);
        tableColumnIndex = tableColumnModelValue.getColumnIndex(tableColumnValues[1].getIdentifier());
        if (tableColumnIndex != tableColumnOrders[1])
            tableColumnModelValue.moveColumn(tableColumnIndex, tableColumnOrders[1]);
        tableColumnIndex = tableColumnModelValue.getColumnIndex(tableColumnValues[2].getIdentifier());
        if (tableColumnIndex != tableColumnOrders[2])
            tableColumnModelValue.moveColumn(tableColumnIndex, tableColumnOrders[2]);

        // The row-number columns are added only now, after the models are set.
        tableKeyRow.addColumn(tableColumnKeyRow);
        tableValueRow.addColumn(tableColumnValueRow);

        // Rollback defaults to 0 and the separator to "." when nothing is saved.
        spinnerKeyRollback.setValue(new Integer(I18NPropertyGroup.KEY_ROLLBACK.getIntegerValue(i18nNode, 0)));
        textFieldKeySplit.setText(I18NPropertyGroup.KEY_SPLIT.getValue(i18nNode, "."));

        // Both editors are registered with the shared tooltip manager, so tooltips set on them are
        // shown.
        ToolTipManager.sharedInstance().registerComponent(tableCellEditorComponentKey);
        ToolTipManager.sharedInstance().registerComponent(tableCellEditorComponentValue);
        ((JSpinner.NumberEditor) spinnerKeyRollback.getEditor()).getTextField().setToolTipText(
                Resource.getString("viewer.tooltip.keyRollback"));
        ((JSpinner.NumberEditor) spinnerKeyFontSize.getEditor()).getTextField().setToolTipText(
            Resource.getString("viewer.tooltip.fontSize"));
        ((JSpinner.NumberEditor) spinnerKeyRowHeight.getEditor()).getTextField().setToolTipText(
            Resource.getString("viewer.tooltip.rowHeight"));
        ((JSpinner.NumberEditor) spinnerValueFontSize.getEditor()).getTextField().setToolTipText(
            Resource.getString("viewer.tooltip.fontSize"));
        ((JSpinner.NumberEditor) spinnerValueRowHeight.getEditor()).getTextField().setToolTipText(
            Resource.getString("viewer.tooltip.rowHeight"));
        ((JSpinner.NumberEditor) spinnerCommentFontSize.getEditor()).getTextField().setToolTipText(
            Resource.getString("viewer.tooltip.fontSize"));
        // Without saved positions, the main divider leaves the left panel room for its minimum
        // width and for the whole row of key buttons (with its insets and borders), and the sub
        // divider sits at 250.
        splitPaneMain.setDividerLocation(I18NPropertyGroup.SPLIT_PANE_MAIN_DIV_X.getIntegerValue(i18nNode,
            Math.max(panelMainLeft.getMinimumSize().width, gridBagLayoutKeyFunc.preferredLayoutSize(panelKeyFunc).width + 10)));
        // Without a saved position, the sub divider sits at 250 pixels.
        splitPaneSub.setDividerLocation(I18NPropertyGroup.SPLIT_PANE_SUB_DIV_Y.getIntegerValue(i18nNode, 250));
        // Binds the four shortcut actions for the whole focused window.
        this.getActionMap().put("ALT_COMMA", actionALT_COMMA);
        this.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(keyStrokeALT_COMMA, "ALT_COMMA");
        this.getActionMap().put("ALT_PERIOD", actionALT_PERIOD);
        this.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(keyStrokeALT_PERIOD, "ALT_PERIOD");
        this.getActionMap().put("CTRL_COMMA", actionCTRL_COMMA);
        this.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(keyStrokeCTRL_COMMA, "CTRL_COMMA");
        this.getActionMap().put("CTRL_PERIOD", actionCTRL_PERIOD);
        this.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(keyStrokeCTRL_PERIOD, "CTRL_PERIOD");
        // The listeners are attached only after the initial load and padding. releaseViewer
        // removes the same set.
        tableModelKey.addPropertyChangeListener(tableModelValue);
        project.addProjectListener(this);
        i18nNode.addPropertyChangeListener(this);
        for (int i = 0; i < localeNodes.length; i++) {
            localeNodes[i].addNodeListener(tableModelValue);
            localeNodes[i].setEditing(true);
        }
        // Setup ends here: the wait dialog is hidden, init is set, and the three fonts are applied
        // once from the restored controls. From now on the change handlers apply fonts themselves.
        waitDialog.setVisible(false);
        init = true;
        setKeyFont();
        setValueFont();
        setCommentFont();
    }

    /**
     * Activation, deactivation and node-change callbacks are not used by this viewer.
     */
    public void viewerActivated(boolean b) {
    }

    public void viewerDeactivated() {
    }

    public void viewerDeactivating() throws VetoException {
    }

    public void viewerNodeChanged() {
    }
}
