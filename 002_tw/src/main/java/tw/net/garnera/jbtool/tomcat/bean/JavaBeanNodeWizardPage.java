/*
 * Provides a wizard page that collects a JNDI name, a JavaBean class name and a table of parameter
 * name/value pairs, then turns them into a new JavaBeanNode in the active project. The constructor
 * creates every widget and calls jbInit to lay them out and wire listeners, then calls
 * readProperties to seed the name field. Add, Remove and the browse button each forward to a
 * private handler, and a table selection listener enables Remove only while rows are selected.
 * checkPage vetoes an empty name, a name already held by a persistent JavaBeanNode, or an empty
 * class. writeProperties does no checks of its own.
 */
package tw.net.garnera.jbtool.tomcat.bean;

import com.borland.jbuilder.ide.ClassChooserPane;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.node.LightweightNode;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizardPage;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class JavaBeanNodeWizardPage extends BasicWizardPage {
    private JButton addButton;
    private JButton browseButton;
    private JButton removeButton;
    /**
     * Lazily cached on the first checkDupe call through classForName; it is static, so every page
     * instance shares one lookup.
     */
    static java.lang.Class javaBeanNodeClass;

    private java.awt.GridBagLayout pageLayout;
    private GridBagLayout fieldsLayout;
    private GridBagLayout parameterLayout;
    private JLabel classLabel;
    private JLabel nameLabel;

    private JPanel bottomPanel;
    private JPanel fieldsPanel;
    private JPanel parameterPanel;
    private JScrollPane tableScrollPane;
    private ListSelectionModel selectionModel;
    private JavaBeanTableModel tableModel = new JavaBeanTableModel(this);

    private JTable table;
    private JTextField classNameField;
    private JTextField nameField;

    public JavaBeanNodeWizardPage() {
        fieldsPanel = new JPanel();
        parameterPanel = new JPanel();
        nameLabel = new JLabel();
        nameField = new JTextField();
        parameterLayout = new GridBagLayout();
        bottomPanel = new JPanel();
        pageLayout = new GridBagLayout();
        fieldsLayout = new GridBagLayout();
        classLabel = new JLabel();
        classNameField = new JTextField();
        browseButton = new JButton();
        tableScrollPane = new JScrollPane();
        table = new JTable();
		addButton = new JButton();
		removeButton = new JButton();
        // The selection model is captured here so jbInit can attach the listener that drives the
        // Remove button's enabled state.
        selectionModel = table.getSelectionModel();
        // Failures in layout or default setup are only printed, not rethrown, so a failure can
        // leave a partly built page on screen.
        try {
            jbInit();
            readProperties();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Stopping any active edit first commits the pending cell text before a row is added. The new
     * empty row goes last: with 3 rows it gets index 3, which is then selected and opened for
     * editing in column 0. The cast of the editor assumes the table's default cell editor.
     */
    private void addParameter_actionPerformed(ActionEvent e) {
        if (this.table.isEditing())
            this.table.getCellEditor().stopCellEditing();
        this.tableModel.addRow(new String[] { "", "" });
        this.table.setRowSelectionInterval(this.tableModel.getRowCount() - 1, this.tableModel.getRowCount() - 1);
        this.table.setColumnSelectionInterval(0, 0);
        this.table.editCellAt(this.tableModel.getRowCount() - 1, 0);
        ((DefaultCellEditor) this.table.getCellEditor()).getComponent().requestFocus();
    }

    /**
     * Opens the class chooser seeded with the current field text. A cancelled (null) or empty
     * choice leaves the field unchanged.
     */
    private void browseClass_actionPerformed(ActionEvent e) {
        String className = ClassChooserPane.showClassChooserPane(
                this.getWizardHost().getBrowser(),
                "Select JavaBean Class...",
                (JBProject) this.getWizardHost().getBrowser().getActiveProject(),
                this.classNameField.getText());
        if (className != null && className.length() > 0)
            this.classNameField.setText(className);
    }

    /**
     * Rows are removed from the highest index down so earlier removals don't shift later ones.
     * With rows 1 and 3 selected, it removes 3 then 1. Going upward would remove 1, after which
     * index 3 would point at the row that was originally 4.
     */
    private void removeParameter_actionPerformed(ActionEvent e) {
        if (this.table.isEditing())
            this.table.getCellEditor().stopCellEditing();
        int[] rows = this.table.getSelectedRows();
        for (int i = rows.length - 1; i >= 0; i--)
            this.tableModel.removeRow(rows[i]);
    }

    /**
     * Only persistent JavaBeanNodes in the active project count, and names are compared by exact,
     * case-sensitive equality. A match throws a VetoException whose message names the clash.
     */
    public void checkDupe(String nodeName) throws VetoException {
        LightweightNode nodes[] = this.getWizardHost().getBrowser().getActiveProject().findNodes(
                javaBeanNodeClass != null ? javaBeanNodeClass
                        : (javaBeanNodeClass = classForName("tw.net.garnera.jbtool.tomcat.bean.JavaBeanNode")));
        for (int i = 0; i < nodes.length; i++) {
            if (nodes[i].isPersistent() && nodes[i].getDisplayName().equals(nodeName))
                throw new VetoException("JavaBean Resource \"" + nodeName + "\" exist!");
        }
    }

    /**
     * Checks run in a fixed order: empty name, duplicate name, empty class. The first failure
     * reports on its field and throws a bare VetoException, so later checks are skipped.
     */
    public void checkPage() throws VetoException {
        if (this.nameField.getText().length() == 0) {
            this.reportValidationError(this.nameField, "Please input Name(JNDI Name)!");
            throw new VetoException();
        }
        try {
            this.checkDupe(this.nameField.getText());
        } catch (Exception x) {
            this.reportValidationError(this.nameField, x.getMessage());
            throw new VetoException();
        }
        if (this.classNameField.getText().length() == 0) {
            this.reportValidationError(this.classNameField, "Please input JavaBean Class!");
            throw new VetoException();
        }
    }

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so the
     * lookup can be used inline in an expression.
     */
    static java.lang.Class classForName(java.lang.String className) {
        try {
            return java.lang.Class.forName(className);
        } catch (java.lang.ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }

    private void jbInit() throws Exception
    {
    	// The page is one column of three rows: the fields panel, the parameter panel and a bottom
    	// filler panel.
    	this.setLayout(pageLayout);
    	this.setPageTitle("Setting note: All blue fields are required!");
    	this.setInstructions("");
    	fieldsPanel.setBorder(null);
        fieldsPanel.setLayout(fieldsLayout);
        parameterPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(162,
                162, 159)), "JavaBean Parameter Name/Value"));
        parameterPanel.setLayout(parameterLayout);

        nameLabel.setForeground(Color.blue);
        nameLabel.setRequestFocusEnabled(true);
        nameLabel.setToolTipText("");
        nameLabel.setText("Name(JNDI Name):");
        nameField.setText("");
        classLabel.setForeground(Color.blue);
        classLabel.setText("JavaBean Class:");
        browseButton.setMaximumSize(new Dimension(40, 24));
        browseButton.setMinimumSize(new Dimension(40, 24));
        browseButton.setPreferredSize(new Dimension(40, 24));
        browseButton.setText("...");
        browseButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                browseClass_actionPerformed(e);
            }
        });
        classNameField.setText("");
        addButton.setText("Add");
        addButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            	addParameter_actionPerformed(e);
            }
        });
        // Remove starts disabled because no row is selected yet; updateRemoveButton toggles it
        // afterwards.
        removeButton.setEnabled(false);
        removeButton.setText("Remove");
        removeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            	removeParameter_actionPerformed(e);
            }
        });
        table.setModel(tableModel);
        // Every selection change re-evaluates Remove, so it tracks the current count of selected
        // rows.
        selectionModel.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                updateRemoveButton(e);
            }
        });
        tableScrollPane.setMinimumSize(new Dimension(23, 27));
        tableScrollPane.setPreferredSize(new Dimension(250, 200));

        fieldsPanel.add(nameLabel, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        fieldsPanel.add(nameField, new GridBagConstraints(1, 0, 1, 1, 1.0, 0, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        fieldsPanel.add(classLabel, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.EAST,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        fieldsPanel.add(classNameField, new GridBagConstraints(1, 1, 1, 1, 1.0, 0, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

        fieldsPanel.add(browseButton, new GridBagConstraints(2, 1, 1, 1, 0, 0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        this.add(fieldsPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, new Insets(5, 5, 0, 5), 0, 0));
        // The -1000 horizontal internal padding is subtracted from the panel's minimum width, so
        // the table's size does not push the page wider. HORIZONTAL fill then stretches the panel
        // to the column width.
        this.add(parameterPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 0, GridBagConstraints.CENTER,
        		GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 5), -1000, 0));
        // The empty bottom panel is the only row with vertical weight 1.0, so it absorbs spare
        // height and keeps the fields and table at the top.
        this.add(bottomPanel, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, new Insets(0, 5, 0, 5), 0, 0));

        // The scroll pane spans two grid rows so the Add and Remove buttons can stack beside it in
        // column 1.
        parameterPanel.add(tableScrollPane, new GridBagConstraints(0, 0, 1, 2, 1.0, 1.0, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

        parameterPanel.add(addButton, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        parameterPanel.add(removeButton, new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.NORTH,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        tableScrollPane.getViewport().add(table, null);
    }

    /**
     * Sets only the default JNDI name. The class field and the parameter table start empty.
     */
    public void readProperties() {
            this.nameField.setText("bean/JavaBean");
    }

    /**
     * Enables Remove when at least one row is selected and disables it when none is.
     */
    private void updateRemoveButton(javax.swing.event.ListSelectionEvent e) {
        if (this.table.getSelectedRowCount() > 0)
            this.removeButton.setEnabled(true);
        else
            this.removeButton.setEnabled(false);
    }

    /**
     * The active project is passed as both of the first two constructor arguments, and the name
     * field supplies the node's name.
     */
    public void writeProperties() {
        JavaBeanNode node = new JavaBeanNode(
                this.getWizardHost().getBrowser().getActiveProject(),
                this.getWizardHost().getBrowser().getActiveProject(), this.nameField.getText());
        JavaBeanNode.ClassName.setValue(node, this.classNameField.getText());
        ArrayList names = new ArrayList();
        ArrayList values = new ArrayList();
        // The table model fills both lists. Names and values are then stored as two separate array
        // properties, so each name is paired with its value only by sharing the same index.
        this.tableModel.getNameValues(names, values);
        JavaBeanNode.ParameterName.setValues(node, (String[]) names.toArray(new String[0]));
        JavaBeanNode.ParameterValue.setValues(node, (String[]) values.toArray(new String[0]));
    }
}
