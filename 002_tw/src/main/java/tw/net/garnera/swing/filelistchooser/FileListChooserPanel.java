package tw.net.garnera.swing.filelistchooser;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * A list of files and folders (for example a class path) with buttons to add, remove and move
 * entries. Rows live in a FileListTableModel; the icon column shows each entry's system icon.
 */
public class FileListChooserPanel extends JPanel {

	private FileListTableModel tableModel = new FileListTableModel("Path");
	private JTable table = new JTable(tableModel);
	private JFileChooser fileChooser = new JFileChooser();
	private JButton buttonAdd = new JButton(Resource.ICON_ADD);
	private JButton buttonRemove = new JButton(Resource.ICON_REMOVE);
	private JButton buttonUp = new JButton(Resource.ICON_UP);
	private JButton buttonDown = new JButton(Resource.ICON_DOWN);
	private JPanel panelButtons = new JPanel(new GridBagLayout());

	public FileListChooserPanel() {
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		this.setLayout(new BorderLayout());
		// The model reports the renderer class as the class of the icon column.
		table.setDefaultRenderer(FileListTableCellRenderer.class, new FileListTableCellRenderer());
		table.getColumnModel().getColumn(0).setMaxWidth(20);
		table.getColumnModel().getColumn(2).setMaxWidth(24);
		fileChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
		fileChooser.setMultiSelectionEnabled(true);
		buttonAdd.setToolTipText("Add");
		buttonRemove.setToolTipText("Remove");
		buttonUp.setToolTipText("Move up");
		buttonDown.setToolTipText("Move down");
		buttonAdd.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonAdd_actionPerformed(e);
			}
		});
		buttonRemove.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// getSelectedRows is ascending, as remove(int[]) needs.
				tableModel.remove(table.getSelectedRows());
			}
		});
		buttonUp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int row = table.getSelectedRow();
				tableModel.moveUp(row);
				if (row > 0)
					table.setRowSelectionInterval(row - 1, row - 1);
			}
		});
		buttonDown.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int row = table.getSelectedRow();
				tableModel.moveDown(row);
				if (row >= 0 && row < tableModel.getRowCount() - 1)
					table.setRowSelectionInterval(row + 1, row + 1);
			}
		});
		JButton[] buttons = {buttonAdd, buttonRemove, buttonUp, buttonDown};
		for (int i = 0; i < buttons.length; i++) {
			buttons[i].setMargin(new Insets(1, 1, 1, 1));
			panelButtons.add(buttons[i], new GridBagConstraints(0, i, 1, 1, 0.0, 0.0,
					GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(0, 2, 2, 0), 0, 0));
		}
		// The last row takes the spare height, keeping the buttons at the top.
		panelButtons.add(new JPanel(), new GridBagConstraints(0, buttons.length, 1, 1, 0.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
		this.add(new JScrollPane(table), BorderLayout.CENTER);
		this.add(panelButtons, BorderLayout.EAST);
	}

	void buttonAdd_actionPerformed(ActionEvent e) {
		if (fileChooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION)
			return;
		File[] files = fileChooser.getSelectedFiles();
		for (int i = 0; i < files.length; i++)
			tableModel.add(files[i].getPath());
	}

	/**
	 * Appends the values as rows, trimmed.
	 */
	public void addValues(String[] values) {
		tableModel.add(values);
	}

	/**
	 * The non-blank values, in row order.
	 */
	public String[] getValues() {
		return tableModel.getValues();
	}
}
