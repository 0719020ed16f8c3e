/*
 * Provides a property page for editing a data source's JDBC settings: driver class, URL, user
 * name, password, a free-text comment and a table of extra connection properties. The constructor
 * builds the widgets through jbInit, fills the driver combo from a properties file in the user's
 * home directory, and wires the table's editors and renderers. readProperties copies values from
 * the DataSourceSettingNode into the widgets, adding the metadata the driver reports to the saved
 * connection properties, and writeProperties stores them back. Buttons test a connection, add,
 * remove or sort property rows, or replace the rows with the driver's own list; each time, the
 * driver class is loaded by name from the combo's text.
 */
package tw.net.garnera.jbtool.tomcat.datasource;

import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.properties.PropertyPage;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.FileInputStream;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverPropertyInfo;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumnModel;

import tw.net.garnera.jbtool.common.util.JDBCDriverListCellRenderer;

/**
 * The page's state lives in its Swing widgets, with one exception: driverList keeps the loaded
 * driver file so that later driver selections can look up a sample URL.
 */
public class DataSourceSettingNodeDatabasePropertyPage extends PropertyPage {
	/**
	 * Node being edited. When it is null, readProperties shows default values, and writeProperties
	 * passes null on to the property group.
	 */
	DataSourceSettingNode node = null;
	/**
	 * Sort direction for the next click of the sort button. It flips after every sort, so clicks
	 * alternate between ascending and descending.
	 */
	private boolean sortAscend = true;
	private FlowLayout flowLayoutTest = new FlowLayout();
	private GridBagLayout gridBagLayoutDataBase = new GridBagLayout();
	private JButton buttonTest = new JButton();
	private JComboBox driverClassNameComboBox = new JComboBox();
	private JDBCDriverListCellRenderer driverListCellRenderer = new JDBCDriverListCellRenderer();
	private JLabel driverClassNameLabel = new JLabel();
	private JLabel passwordLabel = new JLabel();
	private JLabel urlLabel = new JLabel();
	private JLabel usernameLabel = new JLabel();
	private JPanel panelDataBase = new JPanel();
	private JPanel panelTest = new JPanel();
	private JTextField passwordTextField = new JTextField();
	private JTextField urlTextField = new JTextField();
	private JTextField usernameTextField = new JTextField();
	/**
	 * Raw entries from the driver file. The constructor reads keys ending in ".sampleUrl" from it,
	 * and driverClassNameComboBox_itemStateChanged reads their values.
	 */
	private Properties driverList = new Properties();
	private GridBagLayout gridBagLayoutMain = new GridBagLayout();
	private JPanel panelComment = new JPanel();
	private GridBagLayout gridBagLayoutComment = new GridBagLayout();
	private JScrollPane scrollPaneComment = new JScrollPane();
	private JTextArea textAreaComment = new JTextArea();
	private JScrollPane connectionPropertiesScrollPane = new JScrollPane();
	private JTable connectionPropertiesTable = new JTable();
	private JButton connectionPropertiesAddButton = new JButton();
	private JButton connectionPropertiesRemoveButton = new JButton();
	private JButton connectionPropertiesDefaultButton = new JButton();
	/**
	 * Taken from the table at construction. JTable.setModel later rebuilds the columns inside this
	 * same column model object, so this reference stays valid.
	 */
	private TableColumnModel connectionPropertiesTableColumnModel = connectionPropertiesTable.getColumnModel();
	private ListSelectionModel connectionPropertiesListSelectionModel = connectionPropertiesTable.getSelectionModel();
	private ConnectionPropertiesTableModel connectionPropertiesTableModel = new ConnectionPropertiesTableModel();
	private ConnectionPropertiesNameCellEditor connectionPropertiesNameCellEditor = new ConnectionPropertiesNameCellEditor();
	private ConnectionPropertiesValueCellEditor connectionPropertiesValueCellEditor = new ConnectionPropertiesValueCellEditor();
	private ConnectionPropertiesCellRenderer connectionPropertiesCellRenderer = new ConnectionPropertiesCellRenderer();
	private JPanel connectionPropertiesPanel = new JPanel();
	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	private JButton connectionPropertiesSortButton = new JButton();

	public DataSourceSettingNodeDatabasePropertyPage() {
		try {
			// jbInit must run first: it sets the table model, and the column widths set at the end
			// of this constructor need the columns that the model creates.
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		/*
		* driver list
		*/
		File fileDbpilot = new File(System.getProperty("user.home"), ".dbpilot/dbpilot.properties");
		FileInputStream streamDbpilot = null;
		try {
			// The empty first item lets the combo show "no driver". It is added before the file is
			// opened, so it is present even when the file is missing.
			driverClassNameComboBox.addItem("");
			streamDbpilot = new FileInputStream(fileDbpilot);
			// Any failure while opening or reading the file is swallowed by the empty catch, and
			// the combo keeps only the items added before the failure.
			driverList.load(streamDbpilot);
			Enumeration names = driverList.keys();
			String driverName = null;
			int index = 0;
			while (names.hasMoreElements()) {
				driverName = (String)names.nextElement();
				index = driverName.indexOf(".sampleUrl");
				// A key is used only when ".sampleUrl" appears after its first character. For
				// example, "org.example.Driver.sampleUrl" adds "org.example.Driver", while a key
				// that starts with ".sampleUrl" gives index 0 and is skipped. Items appear in the
				// Properties hash order, not sorted.
				if (index > 0) {
					driverClassNameComboBox.addItem(driverName.substring(0, index));
				}
			}
		} catch (Exception ex) {
		} finally {
			// The stream is null when the FileInputStream constructor itself failed, so close only
			// what was opened.
			if (streamDbpilot != null) {
				try {
					streamDbpilot.close();
				} catch (Exception ex) {
				}
			}
		}
		// set tool tip
		driverClassNameLabel.setToolTipText(DataSourceSettingNodePropertyGroup.DriverClassName.getAttributes()[0]);
		urlLabel.setToolTipText(DataSourceSettingNodePropertyGroup.Url.getAttributes()[0]);
		usernameLabel.setToolTipText(DataSourceSettingNodePropertyGroup.Username.getAttributes()[0]);
		passwordLabel.setToolTipText(DataSourceSettingNodePropertyGroup.Password.getAttributes()[0]);
		connectionPropertiesPanel.setToolTipText(DataSourceSettingNodePropertyGroup.ConnectionProperties.getAttributes()[0]);
		// set cell editor
		connectionPropertiesTable.setDefaultEditor(ConnectionPropertiesNameCellEditor.class, connectionPropertiesNameCellEditor);
		connectionPropertiesTable.setDefaultEditor(ConnectionPropertiesValueCellEditor.class, connectionPropertiesValueCellEditor);
		// set cell renderer
		connectionPropertiesTable.setDefaultRenderer(ConnectionPropertiesNameCellEditor.class, connectionPropertiesCellRenderer);
		connectionPropertiesTable.setDefaultRenderer(ConnectionPropertiesValueCellEditor.class, connectionPropertiesCellRenderer);
		connectionPropertiesTable.setDefaultRenderer(DriverPropertyInfo.class, connectionPropertiesCellRenderer);
		// set the column width
		connectionPropertiesTableColumnModel.getColumn(2).setMaxWidth(70);
		connectionPropertiesTableColumnModel.getColumn(2).setMinWidth(70);
		connectionPropertiesTableColumnModel.getColumn(1).setResizable(false);
	}

	/**
	 * Runs the no-argument constructor first, so the widgets and driver list exist before the node
	 * is stored. readProperties still has to be called to show the node's values.
	 */
	public DataSourceSettingNodeDatabasePropertyPage(DataSourceSettingNode node) {
		this();
		this.node = node;
	}

	/**
	 * Checks the required fields, then loads the driver by name, connects with the table's
	 * properties plus user and password, and closes the connection at once. The result is shown in
	 * a dialog either way; every exception, including a missing class, ends up in the error
	 * dialog.
	 */
	private void buttonTest_actionPerformed(ActionEvent e) {
		if (isPageValid()) {
			Connection con = null;
			try {
				Driver driver = (Driver)Class.forName(driverClassNameComboBox.getSelectedItem().toString()).newInstance();
				Properties prop = connectionPropertiesTableModel.toProperties();
				// User and password are added only when they are not blank after trimming, but the
				// untrimmed text is what gets sent. Because they are set after toProperties, they
				// override any "user" or "password" row in the table.
				if (usernameTextField.getText().trim().length() > 0) {
					prop.setProperty("user", usernameTextField.getText());
				}
				if (passwordTextField.getText().trim().length() > 0) {
					prop.setProperty("password", passwordTextField.getText());
				}
				con = driver.connect(urlTextField.getText(), prop);
				con.close();
				JOptionPane.showMessageDialog(this, "Connection test success", "Connection test", JOptionPane.INFORMATION_MESSAGE);
			} catch (Exception ex) {
				JOptionPane.showMessageDialog(this, ex, "Connection test", JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * Adds an empty name/value row, selects it and scrolls it into view.
	 */
	private void connectionPropertiesAddButton_actionPerformed(ActionEvent e) {
		// Ending an active edit commits the typed value before the model changes. Otherwise the
		// editor could write into a row whose position has shifted.
		if (connectionPropertiesTable.isEditing()) {
			connectionPropertiesTable.getCellEditor().stopCellEditing();
		}
		// add returns the new row's index, which is used to select that row and to compute its
		// rectangle for scrolling.
		int index = connectionPropertiesTableModel.add(new DriverPropertyInfo("", ""));
		connectionPropertiesTable.setRowSelectionInterval(index, index);
		Rectangle rect = connectionPropertiesTable.getCellRect(index, 0, true);
		connectionPropertiesTable.scrollRectToVisible(rect);
	}

	/**
	 * Replaces every row in the table with the property list the driver reports for the current
	 * URL, user and password. It is enabled only after the combo's class has loaded successfully.
	 */
	private void connectionPropertiesDefaultButton_actionPerformed(ActionEvent e) {
		if (connectionPropertiesTable.isEditing()) {
			connectionPropertiesTable.getCellEditor().stopCellEditing();
		}
		Driver driver = null;
		DriverPropertyInfo infos[] = null;
		try {
			driver = (Driver)Class.forName(driverClassNameComboBox.getSelectedItem().toString()).newInstance();
		} catch (Exception ex) {
			JOptionPane.showMessageDialog(this, ex.toString(), "Error", JOptionPane.ERROR_MESSAGE);
			return;
		} catch (Error err) {
			JOptionPane.showMessageDialog(this, err.toString(), "Error", JOptionPane.ERROR_MESSAGE);
			return;
		}
		String url = urlTextField.getText();
		Properties prop = new Properties();
		// Unlike the connection test, user and password are always passed here, even when empty.
		prop.setProperty("user", usernameTextField.getText());
		prop.setProperty("password", passwordTextField.getText());
		try {
			infos = driver.getPropertyInfo(url, prop);
		} catch (Exception ex) {
			JOptionPane.showMessageDialog(this, ex.toString(), "Error", JOptionPane.ERROR_MESSAGE);
			return;
		}
		// The table is cleared only after getPropertyInfo succeeds, so a failure leaves the
		// existing rows untouched.
		connectionPropertiesTableModel.removeAll();
		connectionPropertiesTableModel.addAll(infos);
	}

	/**
	 * Enables the remove button only while at least one row is selected.
	 */
	private void connectionPropertiesListSelectionModel_valueChanged(ListSelectionEvent e) {
		// While the selection is still being dragged, the method only ends any edit. The button
		// state is updated once, on the final event.
		if (e.getValueIsAdjusting()) {
			if (connectionPropertiesTable.isEditing()) {
				connectionPropertiesTable.getCellEditor().stopCellEditing();
			}
			return;
		}
		int rows[] = connectionPropertiesTable.getSelectedRows();
		if (rows.length > 0) {
			connectionPropertiesRemoveButton.setEnabled(true);
		} else {
			connectionPropertiesRemoveButton.setEnabled(false);
		}
	}

	/**
	 * Deletes every selected row from the model.
	 */
	private void connectionPropertiesRemoveButton_actionPerformed(ActionEvent e) {
		if (connectionPropertiesTable.isEditing()) {
			connectionPropertiesTable.getCellEditor().stopCellEditing();
		}
		int rows[] = connectionPropertiesTable.getSelectedRows();
		// remove from end to start
		for (int i = rows.length - 1; i>= 0; i--) {
			connectionPropertiesTableModel.remove(rows[i]);
		}
	}

	/**
	 * Sorts the rows by property name, copying them out, sorting the copy and reloading the model,
	 * then flips the direction for the next click.
	 */
	private void connectionPropertiesSortButton_actionPerformed(ActionEvent e) {
		if (connectionPropertiesTable.isEditing()) {
			connectionPropertiesTable.getCellEditor().stopCellEditing();
		}
		DriverPropertyInfo infos[] = connectionPropertiesTableModel.toArray();
		Arrays.sort(infos, new Comparator() {
			public int compare(Object o1, Object o2) {
				DriverPropertyInfo p1 = (DriverPropertyInfo)o1;
				DriverPropertyInfo p2 = (DriverPropertyInfo)o2;
				// Names are compared with String.compareTo, which is case-sensitive. Uppercase
				// names sort before lowercase ones, for example "Port" before "host" when
				// ascending.
				return sortAscend ? p1.name.compareTo(p2.name) : p2.name.compareTo(p1.name);
			}

			public boolean equals(Object obj) {
				return false;
			}
		}
		);
		connectionPropertiesTableModel.removeAll();
		connectionPropertiesTableModel.addAll(infos);
		sortAscend = !sortAscend;
	}

	/**
	 * Builds the layout. The main panel stacks the basic parameters (row 0), the connection
	 * properties (row 1), the comment (row 2) and the test button (row 3). Only row 1 has a
	 * vertical weight, so it takes any extra height.
	 */
	private void jbInit() throws Exception {
		this.setLayout(gridBagLayoutMain);
		panelDataBase.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(162, 162, 159)), "Database basic parameters"));
		panelDataBase.setLayout(gridBagLayoutDataBase);
		panelTest.setLayout(flowLayoutTest);
		// The blue labels mark the two fields that isPageValid requires.
		driverClassNameLabel.setForeground(Color.blue);
		driverClassNameLabel.setText("driverClassName:");
		urlLabel.setForeground(Color.blue);
		urlLabel.setText("url:");
		usernameLabel.setText("username:");
		passwordLabel.setText("password:");
		driverClassNameComboBox.setPreferredSize(new Dimension(300, 24));
		// The combo is editable, so getSelectedItem may return typed text that is not in the list.
		// Each use in this class loads that text as a class name.
		driverClassNameComboBox.setEditable(true);
		driverClassNameComboBox.setRenderer(driverListCellRenderer);
		driverClassNameComboBox.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				driverClassNameComboBox_itemStateChanged(e);
			}
		}
		);
		buttonTest.setText("Test Connection");
		buttonTest.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonTest_actionPerformed(e);
			}
		}
		);
		flowLayoutTest.setAlignment(FlowLayout.RIGHT);
		panelComment.setLayout(gridBagLayoutComment);
		scrollPaneComment.setMinimumSize(new Dimension(4, 80));
		scrollPaneComment.setPreferredSize(new Dimension(4, 80));
		panelComment.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(162, 162, 159)), "Comment"));
		connectionPropertiesAddButton.setMaximumSize(new Dimension(24, 24));
		connectionPropertiesAddButton.setMinimumSize(new Dimension(24, 24));
		connectionPropertiesAddButton.setPreferredSize(new Dimension(24, 24));
		connectionPropertiesAddButton.setToolTipText("Add row");
		connectionPropertiesAddButton.setFocusPainted(false);
		connectionPropertiesAddButton.setMargin(new Insets(0, 0, 0, 0));
		connectionPropertiesAddButton.setMnemonic('A');
		connectionPropertiesAddButton.setText("A");
		connectionPropertiesAddButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				connectionPropertiesAddButton_actionPerformed(e);
			}
		}
		);
		// Starts disabled; the selection listener enables it once a row is selected.
		connectionPropertiesRemoveButton.setEnabled(false);
		connectionPropertiesRemoveButton.setMaximumSize(new Dimension(24, 24));
		connectionPropertiesRemoveButton.setMinimumSize(new Dimension(24, 24));
		connectionPropertiesRemoveButton.setPreferredSize(new Dimension(24, 24));
		connectionPropertiesRemoveButton.setToolTipText("Delete row(s)");
		connectionPropertiesRemoveButton.setFocusPainted(false);
		connectionPropertiesRemoveButton.setMargin(new Insets(0, 0, 0, 0));
		connectionPropertiesRemoveButton.setMnemonic('D');
		connectionPropertiesRemoveButton.setText("D");
		connectionPropertiesRemoveButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				connectionPropertiesRemoveButton_actionPerformed(e);
			}
		}
		);
		// Starts disabled; driverClassNameComboBox_itemStateChanged enables it only when the
		// chosen driver class can be loaded.
		connectionPropertiesDefaultButton.setEnabled(false);
		connectionPropertiesDefaultButton.setMaximumSize(new Dimension(24, 24));
		connectionPropertiesDefaultButton.setMinimumSize(new Dimension(24, 24));
		connectionPropertiesDefaultButton.setPreferredSize(new Dimension(24, 24));
		connectionPropertiesDefaultButton.setToolTipText("Use driver defaults");
		connectionPropertiesDefaultButton.setFocusPainted(false);
		connectionPropertiesDefaultButton.setMargin(new Insets(0, 0, 0, 0));
		connectionPropertiesDefaultButton.setText("?");
		connectionPropertiesDefaultButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				connectionPropertiesDefaultButton_actionPerformed(e);
			}
		}
		);
		// Setting the model here creates the table columns that the constructor later sizes.
		connectionPropertiesTable.setModel(connectionPropertiesTableModel);
		connectionPropertiesTable.setRowHeight(20);
		connectionPropertiesListSelectionModel.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				connectionPropertiesListSelectionModel_valueChanged(e);
			}
		}
		);
		connectionPropertiesPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(165, 163, 151)), "connectionProperties"));
		connectionPropertiesPanel.setPreferredSize(new Dimension(350, 150));
		connectionPropertiesPanel.setLayout(gridBagLayout1);
		urlTextField.setPreferredSize(new Dimension(300, 24));
		usernameTextField.setPreferredSize(new Dimension(300, 24));
		passwordTextField.setPreferredSize(new Dimension(300, 24));
		connectionPropertiesSortButton.setMaximumSize(new Dimension(24, 24));
		connectionPropertiesSortButton.setMinimumSize(new Dimension(24, 24));
		connectionPropertiesSortButton.setPreferredSize(new Dimension(24, 24));
		connectionPropertiesSortButton.setToolTipText("Sort by names");
		connectionPropertiesSortButton.setFocusPainted(false);
		connectionPropertiesSortButton.setMargin(new Insets(0, 0, 0, 0));
		// The mnemonic is the digit '0', not the 'S' shown on the button.
		connectionPropertiesSortButton.setMnemonic('0');
		connectionPropertiesSortButton.setText("S");
		connectionPropertiesSortButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				connectionPropertiesSortButton_actionPerformed(e);
			}
		}
		);
		panelTest.add(buttonTest, null);
		scrollPaneComment.getViewport().add(textAreaComment, null);
		panelComment.add(scrollPaneComment, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		panelDataBase.add(urlLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(4, 4, 0, 0), 0, 0));
		panelDataBase.add(usernameLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(4, 4, 0, 0), 0, 0));
		connectionPropertiesScrollPane.getViewport().add(connectionPropertiesTable, null);
		this.add(panelDataBase, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 4), 0, 0));
		this.add(panelComment, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 4), 0, 0));
		this.add(panelTest, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 4), 0, 0));
		panelDataBase.add(driverClassNameLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));
		panelDataBase.add(passwordLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(4, 4, 4, 0), 0, 0));
		panelDataBase.add(usernameTextField, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 0, 0, 4), 0, 0));
		panelDataBase.add(passwordTextField, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 0, 4, 4), 0, 0));
		panelDataBase.add(urlTextField, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 0, 0, 4), 0, 0));
		// Only the combo has a horizontal weight, so the whole second column, and with it the text
		// fields that fill horizontally, takes the extra width.
		panelDataBase.add(driverClassNameComboBox, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 4), 0, 0));
		this.add(connectionPropertiesPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 4, 0, 4), 0, 0));
		// The table's scroll pane spans four grid rows, so the four buttons stack beside it in
		// column 1, one per row.
		connectionPropertiesPanel.add(connectionPropertiesScrollPane, new GridBagConstraints(0, 0, 1, 4, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 4, 4, 0), 0, 0));
		connectionPropertiesPanel.add(connectionPropertiesAddButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 4, 0, 4), 0, 0));
		connectionPropertiesPanel.add(connectionPropertiesRemoveButton, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2, 4, 0, 4), 0, 0));
		connectionPropertiesPanel.add(connectionPropertiesDefaultButton, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2, 4, 0, 4), 0, 0));
		// The last button is anchored NORTH, so any spare height falls below it and the buttons
		// stay packed at the top.
		connectionPropertiesPanel.add(connectionPropertiesSortButton, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(2, 4, 0, 4), 0, 0));
	}

	/**
	 * Runs for both the select and deselect events of a combo change. The URL is filled in only on
	 * select, but the default button's state is re-evaluated on both events.
	 */
	void driverClassNameComboBox_itemStateChanged(ItemEvent e) {
		if (e.getStateChange() == 1) {
			String driverName = new StringBuffer().append(e.getItem().toString()).append(".sampleUrl").toString();
			String sampleURL = driverList.getProperty(driverName);
			if (sampleURL != null) {
				urlTextField.setText(new StringBuffer().append("jdbc:").append(sampleURL).toString());
			}
		}
		if (driverClassNameComboBox.getSelectedItem() == null || driverClassNameComboBox.getSelectedItem().toString().length() <= 0) {
			connectionPropertiesDefaultButton.setEnabled(false);
		} else {
			try {
				// The class only needs to load here; it is not instantiated. LinkageErrors are
				// Errors, hence the second catch.
				Class.forName(driverClassNameComboBox.getSelectedItem().toString());
				connectionPropertiesDefaultButton.setEnabled(true);
			} catch (Exception ex) {
				connectionPropertiesDefaultButton.setEnabled(false);
			} catch (Error err) {
				connectionPropertiesDefaultButton.setEnabled(false);
			}
		}
	}

	public HelpTopic getHelpTopic() {
		return null;
	}

	/**
	 * Only the driver and the URL are required; user name and password may be empty. The first
	 * field that fails is reported through the base class's reportValidationError.
	 */
	public boolean isPageValid() {
		if (driverClassNameComboBox.getSelectedItem() == null || driverClassNameComboBox.getSelectedItem().toString().length() == 0) {
			reportValidationError(driverClassNameComboBox, "Please input Driver!");
			return false;
		} else if (urlTextField.getText().length() == 0) {
			reportValidationError(urlTextField, "Please input URL!");
			return false;
		}
		return true;
	}

	/**
	 * With no node, the driver is cleared and the user name and password get their defaults, while
	 * the URL and comment keep whatever they held. With a node, all fields are loaded, then the
	 * saved connection properties are merged with driver metadata.
	 */
	public void readProperties() {
		if (node == null) {
			driverClassNameComboBox.setSelectedItem("");
			usernameTextField.setText(DataSourceSettingNodePropertyGroup.Username.getDefaultValue());
			passwordTextField.setText(DataSourceSettingNodePropertyGroup.Password.getDefaultValue());
		} else {
			driverClassNameComboBox.setSelectedItem(DataSourceSettingNodePropertyGroup.DriverClassName.getValue(node));
			urlTextField.setText(DataSourceSettingNodePropertyGroup.Url.getValue(node));
			usernameTextField.setText(DataSourceSettingNodePropertyGroup.Username.getValue(node));
			passwordTextField.setText(DataSourceSettingNodePropertyGroup.Password.getValue(node));
			textAreaComment.setText(DataSourceSettingNodePropertyGroup.Comment.getValue(node));
			// Resets the caret to the start so a long URL shows its beginning.
			urlTextField.setCaretPosition(0);
			Properties prop = DataSourceSettingNodePropertyGroup.getConnectionProperties(DataSourceSettingNodePropertyGroup.ConnectionProperties.getValue(node));
			// With no saved properties, the method returns before touching the table, so any
			// existing rows stay.
			if (prop.size() == 0) {
				return;
			}
			// save now property info
			DriverPropertyInfo savedInfos[] = new DriverPropertyInfo[prop.size()];
			int i = 0;
			Enumeration keys = prop.keys();
			while (keys.hasMoreElements()) {
				String name = keys.nextElement().toString();
				String value = prop.getProperty(name);
				// Each saved entry begins with just its name and value. Its order follows the
				// Properties hash enumeration, not the order it was saved in.
				savedInfos[i++] = new DriverPropertyInfo(name, value);
			}
			Driver driver = null;
			DriverPropertyInfo driverInfos[] = null;
			try {
				// create driver
				driver = (Driver)Class.forName(driverClassNameComboBox.getSelectedItem().toString()).newInstance();
				prop = new Properties();
				if (usernameTextField.getText().trim().length() > 0) {
					prop.setProperty("user", usernameTextField.getText());
				}
				if (passwordTextField.getText().trim().length() > 0) {
					prop.setProperty("password", passwordTextField.getText());
				}
				// get driverinfo from driver itself
				driverInfos = driver.getPropertyInfo(urlTextField.getText(), prop);
				// syncronize saved property info and now property info
				for (i = 0; i < savedInfos.length; i++) {
					for (int j = 0; j < driverInfos.length; j++) {
						if (savedInfos[i].name.equals(driverInfos[j].name)) {
							savedInfos[i].choices = driverInfos[j].choices;
							savedInfos[i].description = driverInfos[j].description;
							savedInfos[i].required = driverInfos[j].required;
							break;
						}
					}
				}
			} catch (Exception ex) {
			} catch (Error err) {
			}
			connectionPropertiesTableModel.removeAll();
			connectionPropertiesTableModel.addAll(savedInfos);
		}
	}

	/**
	 * Copies every widget into the node, the reverse of readProperties. The connection table is
	 * stored in its string form, which readProperties parses again through
	 * getConnectionProperties.
	 */
	public void writeProperties() {
		DataSourceSettingNodePropertyGroup.DriverClassName.setValue(node, driverClassNameComboBox.getSelectedItem().toString());
		DataSourceSettingNodePropertyGroup.Url.setValue(node, urlTextField.getText());
		DataSourceSettingNodePropertyGroup.Username.setValue(node, usernameTextField.getText());
		DataSourceSettingNodePropertyGroup.Password.setValue(node, passwordTextField.getText());
		DataSourceSettingNodePropertyGroup.ConnectionProperties.setValue(node, connectionPropertiesTableModel.toString());
		DataSourceSettingNodePropertyGroup.Comment.setValue(node, textAreaComment.getText());
	}
}
