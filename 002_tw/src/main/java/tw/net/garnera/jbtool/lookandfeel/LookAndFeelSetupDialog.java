/*
 * Builds the settings dialog for look-and-feel preferences, which are held as static properties on
 * LookAndFeelManager. The General tab holds the frame and dialog decoration flags and the
 * split-pane one-touch option, the LookAndFeels tab holds the random-at-startup flag and a
 * two-column table of class names, and later tabs hold the theme property panels. The constructor
 * builds the components through jbInit, loads the stored values into them and publishes the dialog
 * through the static instance field. OK checks the class names and every theme panel before
 * writing anything back. OK, Cancel and the window-close listener all store the dialog size and
 * selected tab, then clear instance.
 */
package tw.net.garnera.jbtool.lookandfeel;

import com.borland.primetime.properties.GlobalIntegerProperty;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumnModel;

import tw.net.garnera.jbtool.lookandfeel.alloy.AlloyPropertyPanel;
import tw.net.garnera.jbtool.lookandfeel.skin.SkinPropertyPanel;
import tw.net.garnera.jbtool.lookandfeel.tiny.TinyPropertyPanel;

public class LookAndFeelSetupDialog extends JDialog {

	/**
	 * Set to the new dialog at the end of the constructor and reset to null by this_windowClosing,
	 * which OK, Cancel and the window-close listener all run.
	 */
	public static LookAndFeelSetupDialog instance = null;
	/**
	 * Dialog width and height stored under LookAndFeelManager.CATEGORY, defaulting to 520 by 410,
	 * applied in the constructor and rewritten on close.
	 */
	private static GlobalIntegerProperty size_x;
	private static GlobalIntegerProperty size_y;
	/**
	 * Last selected tab, defaulting to 0, the General tab; it is restored after jbInit has added
	 * the tabs.
	 */
	private static GlobalIntegerProperty tabbedPaneIndex;
	static {
		size_x = new GlobalIntegerProperty(LookAndFeelManager.CATEGORY,
				"setup.width", 520);
		size_y = new GlobalIntegerProperty(LookAndFeelManager.CATEGORY,
				"setup.height", 410);
		tabbedPaneIndex = new GlobalIntegerProperty(LookAndFeelManager.CATEGORY,
				"setup.tabbedPaneIndex", 0);
	}

	AlloyPropertyPanel alloyPropertyPanel = new AlloyPropertyPanel();
	BorderLayout borderLayoutMain = new BorderLayout();
	GridBagLayout gridBagLayoutDecorated = new GridBagLayout();
	GridBagLayout gridBagLayoutGeneral = new GridBagLayout();
	GridBagLayout gridBagLayoutLookAndFeel = new GridBagLayout();
	GridBagLayout gridBagLayoutOption = new GridBagLayout();
	JButton buttonAdd = new JButton();
	JButton buttonCancel = new JButton();
	JButton buttonOK = new JButton();
	JButton buttonRemove = new JButton();
	JCheckBox checkBoxJDialogDecorated = new JCheckBox();
	JCheckBox checkBoxJFrameDecorated = new JCheckBox();
	JCheckBox checkBoxJSplitPaneOneTouchExpandable = new JCheckBox();
	JCheckBox checkBoxRandom = new JCheckBox();
	JLabel labelInfo = new JLabel();
	JPanel panelDecorated = new JPanel();
	JPanel panelGeneral = new JPanel();
	JPanel panelGeneralBlank = new JPanel();
	JPanel panelLookAndFeel = new JPanel();
	JPanel panelMain = new JPanel();
	JPanel panelOption = new JPanel();
	JScrollPane scrollPaneLookAndFeel = new JScrollPane();
	JTabbedPane tabbedPaneMain = new JTabbedPane();
	JTable tableLookAndFeel = new JTable();
	ListSelectionModel selectionModel = tableLookAndFeel.getSelectionModel();
	LookAndFeelCell2Editor lookAndFeelCell2Editor = new LookAndFeelCell2Editor();
	LookAndFeelCell2Renderer lookAndFeelCell2Renderer = new LookAndFeelCell2Renderer();
	LookAndFeelTableModel tableModelLookAndFeel = new LookAndFeelTableModel();
	SkinPropertyPanel skinPropertyPanel = new SkinPropertyPanel();
	/**
	 * Taken from the table before jbInit calls setModel; the table keeps this column model object
	 * and refills it with the model's two columns, so getColumn(0) and getColumn(1) work
	 * afterwards.
	 */
	TableColumnModel tableColumnModelLookAndFeel = tableLookAndFeel.getColumnModel();

	TinyPropertyPanel tinyPropertyPanel = new TinyPropertyPanel();

	public LookAndFeelSetupDialog(Frame frame, String title, boolean modal) {
		super(frame, title, modal);
		try {
			jbInit();
			// The decoration panel is added in jbInit and removed here when decoration is
			// unsupported; if jbInit throws, the trace is printed and the constructor still goes
			// on with the loading below.
			if (!LookAndFeelManager.decoratedSupport)
				panelGeneral.remove(panelDecorated);
		} catch (Exception e) {
			e.printStackTrace();
		}
		setSize(size_x.getInteger(), size_y.getInteger());
		tabbedPaneMain.setSelectedIndex(tabbedPaneIndex.getInteger());
		setLocationRelativeTo(frame);
		checkBoxJFrameDecorated
				.setSelected(LookAndFeelManager.JFrameDecorated.getBoolean());
		checkBoxJDialogDecorated
				.setSelected(LookAndFeelManager.JDialogDecorated.getBoolean());
		checkBoxJSplitPaneOneTouchExpandable
				.setSelected(LookAndFeelManager.JSplitPaneOneTouchExpandable
						.getBoolean());
		checkBoxRandom.setSelected(LookAndFeelManager.LookAndFeelRandom
				.getBoolean());
		// Each stored class name becomes one row whose second cell is empty, because that column
		// only shows the custom renderer and editor.
		String[] classes = LookAndFeelManager.LookAndFeelClasses.getValues();
		for (int i = 0; i < classes.length; i++)
			tableModelLookAndFeel.addRow(new String[] { classes[i], "" });
		instance = this;
	}

	private void jbInit() throws Exception {
		panelMain.setLayout(borderLayoutMain);
		panelGeneral.setLayout(gridBagLayoutGeneral);
		panelLookAndFeel.setLayout(gridBagLayoutLookAndFeel);
		checkBoxJFrameDecorated.setText("Frame");
		checkBoxJDialogDecorated.setText("Dialog");
		checkBoxJSplitPaneOneTouchExpandable
				.setText("Enable JSplitPane OneTouchExpandable");
		panelDecorated.setLayout(gridBagLayoutDecorated);
		panelDecorated.setBorder(new TitledBorder(BorderFactory
				.createEtchedBorder(Color.white, new Color(148, 145, 140)),
				"Decorated"));
		panelOption.setLayout(gridBagLayoutOption);
		buttonCancel.setText("Cancel");
		buttonCancel.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				buttonCancel_actionPerformed(e);
			}

		});
		buttonOK.setText("OK");
		buttonOK.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				buttonOK_actionPerformed(e);
			}

		});
		buttonAdd.setActionCommand("buttonAdd");
		buttonAdd.setText("Add");
		buttonAdd.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				buttonAdd_actionPerformed(e);
			}

		});
		buttonRemove.setEnabled(false);
		buttonRemove.setText("Remove");
		buttonRemove.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				buttonRemove_actionPerformed(e);
			}

		});
		tableLookAndFeel.setModel(tableModelLookAndFeel);
		tableLookAndFeel.setRowHeight(20);
		tableLookAndFeel.addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent e) {
				tableLookAndFeel_componentResized(e);
			}
		});
		// Both are keyed by LookAndFeelCell2Renderer.class, the class that LookAndFeelTableModel
		// reports for column 1, so only that column uses them.
		tableLookAndFeel.setDefaultEditor(
				LookAndFeelCell2Renderer.class,
				lookAndFeelCell2Editor);
		tableLookAndFeel.setDefaultRenderer(
				LookAndFeelCell2Renderer.class,
				lookAndFeelCell2Renderer);
		scrollPaneLookAndFeel.setPreferredSize(new Dimension(400, 300));
		selectionModel
				.addListSelectionListener(new ListSelectionListener() {

					public void valueChanged(ListSelectionEvent e) {
						selectionModel_valueChanged(e);
					}

				});
		// Single selection lets getSelectedRow name the one row that Remove deletes.
		selectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		labelInfo.setForeground(Color.red);
		labelInfo.setHorizontalAlignment(SwingConstants.LEADING);
		labelInfo
				.setText("Remember to restart your JBuilder/C++BuilderX if you change options!");
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				this_windowClosing(e);
			}
		});
		checkBoxRandom.setText("Random LookAndFeel at startup");
		// After the windowClosing listener has stored size and tab, closing the window disposes
		// the dialog.
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		// Anchor 10 is CENTER and fill 2 is HORIZONTAL; the label in column 0 takes all spare
		// width (weightx 1), which pushes OK and Cancel in columns 1 and 2 to the right.
		panelOption.add(labelInfo, new GridBagConstraints(0, 0, 1, 1, 1.0D,
				0.0D, 10, 2, new Insets(0, 5, 0, 0), 0, 0));
		getContentPane().add(panelMain);
		panelMain.add(tabbedPaneMain, BorderLayout.CENTER);
		// Tab order is relied on elsewhere: General must be index 0 and LookAndFeels index 1,
		// because buttonOK selects index 1 on an empty name and treats every tab from index 2 as a
		// theme panel.
		tabbedPaneMain.add(panelGeneral, "General");
		tabbedPaneMain.add(panelLookAndFeel, "LookAndFeels");
		panelGeneral.add(panelDecorated, new GridBagConstraints(0, 0, 1, 1,
				1.0D, 0.0D, 10, 2, new Insets(0, 5, 0, 5), 0, 0));
		panelDecorated.add(checkBoxJFrameDecorated, new GridBagConstraints(0, 0,
				1, 1, 1.0D, 0.0D, 10, 2, new Insets(0, 0, 0, 0), 0, 0));
		panelDecorated.add(checkBoxJDialogDecorated, new GridBagConstraints(0,
				1, 1, 1, 1.0D, 0.0D, 10, 2, new Insets(0, 0, 0, 0), 0, 0));
		panelGeneral.add(checkBoxJSplitPaneOneTouchExpandable,
				new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, 10, 2,
						new Insets(5, 12, 0, 0), 0, 0));
		// An empty filler with fill 1 (BOTH) and weight 1 in both directions takes up the leftover
		// space, so the rows above stay at the top.
		panelGeneral.add(panelGeneralBlank, new GridBagConstraints(0, 2, 1, 1,
				1.0D, 1.0D, 10, 1, new Insets(0, 0, 0, 0), 0, 0));
		panelMain.add(panelOption, BorderLayout.SOUTH);
		panelOption.add(buttonOK, new GridBagConstraints(1, 0, 1, 1, 0.0D, 0.0D,
				10, 0, new Insets(5, 0, 5, 5), 0, 0));
		panelOption.add(buttonCancel, new GridBagConstraints(2, 0, 1, 1, 0.0D,
				0.0D, 10, 0, new Insets(5, 0, 5, 5), 0, 0));
		panelLookAndFeel.add(scrollPaneLookAndFeel, new GridBagConstraints(0, 1,
				1, 2, 1.0D, 1.0D, 10, 1, new Insets(5, 5, 5, 0), 0, 0));
		scrollPaneLookAndFeel.getViewport().add(tableLookAndFeel, null);
		panelLookAndFeel.add(buttonAdd, new GridBagConstraints(1, 1, 1, 1, 0.0D,
				0.0D, 10, 2, new Insets(5, 5, 5, 5), 0, 0));
		panelLookAndFeel.add(buttonRemove, new GridBagConstraints(1, 2, 1, 2,
				0.0D, 0.0D, 11, 2, new Insets(5, 5, 5, 5), 0, 0));
		panelLookAndFeel.add(checkBoxRandom, new GridBagConstraints(0, 0, 2, 1,
				0.0D, 0.0D, 17, 0, new Insets(5, 5, 0, 0), 0, 0));
		tableColumnModelLookAndFeel.getColumn(0).setResizable(false);
		tableColumnModelLookAndFeel.getColumn(1).setResizable(false);
		// The three theme panels must stay the only tabs after index 1, since buttonOK casts each
		// of them to LookAndFeelPropertyPanel.
		tabbedPaneMain.add(alloyPropertyPanel, "Alloy Theme");
		tabbedPaneMain.add(skinPropertyPanel, "Skin ThemePack");
		tabbedPaneMain.add(tinyPropertyPanel, "Tiny Theme");
	}

	void buttonAdd_actionPerformed(ActionEvent e) {
		// Ending any edit in progress first commits the typed value to the model before the new
		// row is added.
		if ((tableLookAndFeel.isEditing())
				&& (tableLookAndFeel.getCellEditor() != null))
			tableLookAndFeel.getCellEditor().stopCellEditing();
		tableModelLookAndFeel.addRow(new String[] { "", "" });
		// Selects the new last row and opens its name cell for editing; for example, with 3 rows
		// the added row has index 3 and both calls use 3.
		selectionModel.setSelectionInterval(tableLookAndFeel.getRowCount() - 1,
				tableLookAndFeel.getRowCount() - 1);
		tableLookAndFeel.editCellAt(tableLookAndFeel.getRowCount() - 1, 0);
		if (tableLookAndFeel.getEditorComponent() != null)
			tableLookAndFeel.getEditorComponent().requestFocus();
	}

	void buttonCancel_actionPerformed(ActionEvent e) {
		this_windowClosing(null);
		dispose();
	}

	void buttonOK_actionPerformed(ActionEvent e) {
		if ((tableLookAndFeel.isEditing())
				&& (tableLookAndFeel.getCellEditor() != null))
			tableLookAndFeel.getCellEditor().stopCellEditing();
		// Column 0 of each row; a name typed through column 1 has already been stored there by the
		// table model.
		String[] classes = tableModelLookAndFeel.getValues();
		for (int i = 0; i < classes.length; i++)
			if (classes[i].length() == 0) {

				tabbedPaneMain.setSelectedIndex(1);
				// Message type 0 is JOptionPane.ERROR_MESSAGE.
				JOptionPane.showMessageDialog(this, new StringBuffer()
						.append("Value at row ").append(i + 1)
						.append(" are not allowed!").toString(), "Error", 0);
				return;
			}
		// tabs from index 2 on are the theme property panels
		for (int i = 2; i < tabbedPaneMain.getTabCount(); i++) {
			LookAndFeelPropertyPanel propertyPanel = (LookAndFeelPropertyPanel) tabbedPaneMain
					.getComponentAt(i);
			// The first panel that fails is brought to the front and nothing is saved.
			if (!propertyPanel.isPageValid()) {
				tabbedPaneMain.setSelectedIndex(i);
				return;
			}
		}
		// Reached only after all names and panels have passed, so no setting is written unless
		// everything is valid.
		LookAndFeelManager.LookAndFeelClasses.setValues(classes);
		LookAndFeelManager.JFrameDecorated.setBoolean(checkBoxJFrameDecorated
				.isSelected());
		LookAndFeelManager.JDialogDecorated.setBoolean(checkBoxJDialogDecorated
				.isSelected());
		LookAndFeelManager.JSplitPaneOneTouchExpandable
				.setBoolean(checkBoxJSplitPaneOneTouchExpandable.isSelected());
		LookAndFeelManager.LookAndFeelRandom.setBoolean(checkBoxRandom
				.isSelected());
		for (int i = 2; i < tabbedPaneMain.getTabCount(); i++) {
			LookAndFeelPropertyPanel propertyPanel = (LookAndFeelPropertyPanel) tabbedPaneMain
					.getComponentAt(i);
			propertyPanel.save();
		}
		// Stores the size and tab and clears instance before the dialog is disposed.
		this_windowClosing(null);
		dispose();
	}

	void buttonRemove_actionPerformed(ActionEvent e) {
		if ((tableLookAndFeel.isEditing())
				&& (tableLookAndFeel.getCellEditor() != null))
			tableLookAndFeel.getCellEditor().stopCellEditing();
		// rowIndex is -1 when nothing is selected; Remove is normally disabled then, and this
		// check also covers that case.
		int rowIndex = tableLookAndFeel.getSelectedRow();
		if (rowIndex == -1)
			return;
		tableModelLookAndFeel.removeRow(rowIndex);
	}

	void selectionModel_valueChanged(ListSelectionEvent e) {
		// Remove is enabled only while a row is selected; a removal that clears the selection
		// disables it again.
		if (tableLookAndFeel.getSelectedRow() == -1)
			buttonRemove.setEnabled(false);
		else
			buttonRemove.setEnabled(true);
	}

	void tableLookAndFeel_componentResized(ComponentEvent e) {
		// Column 1 is held at 30 pixels and column 0 gets the rest; for example, a total width of
		// 400 gives 370 and 30.
		tableColumnModelLookAndFeel.getColumn(0).setPreferredWidth(
				tableColumnModelLookAndFeel.getTotalColumnWidth() - 30);
		tableColumnModelLookAndFeel.getColumn(1).setPreferredWidth(30);
	}

	void this_windowClosing(WindowEvent e) {
		// OK and Cancel call this with a null event, which is never read.
		size_x.setInteger(getWidth());
		size_y.setInteger(getHeight());
		tabbedPaneIndex.setInteger(tabbedPaneMain.getSelectedIndex());
		instance = null;
	}
}
