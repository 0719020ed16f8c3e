/*
 * A modal dialog that builds a JDK keytool -genkeypair command from its text fields, runs it, and
 * shows keytool's output and exit code in the text area. generate requires keystore, store
 * password, alias and name. It composes the distinguished name from the filled fields and uses the
 * store password as the key password when that field is blank. It reads all of keytool's output
 * before waiting for it to exit. The Generate button calls generate and discards its result.
 */
package tw.net.garnera.jbtool.signutil;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Keystore 產生器：JDK keytool 的前端，產生含一把金鑰的 keystore
 */
public class KeyGenerator extends JDialog {
	JTextField textFieldKeystore  = new JTextField(24);
	JTextField textFieldStorePass = new JTextField();
	JTextField textFieldAlias     = new JTextField();
	JTextField textFieldAliasPass = new JTextField();
	/**
	 * Pre-filled with 365 and passed to -validity as typed after trimming.
	 */
	JTextField textFieldValidity  = new JTextField("365");
	JTextField textFieldName      = new JTextField();
	JTextField textFieldUnit      = new JTextField();
	JTextField textFieldOrg       = new JTextField();
	JTextField textFieldLocality  = new JTextField();
	JTextField textFieldState     = new JTextField();
	JTextField textFieldCountry   = new JTextField();
	JButton    buttonGenerate     = new JButton("Generate");
	JTextArea  textAreaOutput     = new JTextArea(6, 40);

	/**
	 * 建構子
	 * @param owner 擁有此對話框的視窗
	 */
	public KeyGenerator(Window owner) {
		// Application-modal, so the rest of the IDE is blocked until the dialog is closed.
		super(owner, "Keystore Generator", ModalityType.APPLICATION_MODAL);
		JPanel panelFields = new JPanel(new GridBagLayout());
		JButton buttonKeystore = new JButton("...");
		JButton buttonClose = new JButton("Close");
		JPanel panelButtons = new JPanel();

		addRow(panelFields, 0, "Keystore:", textFieldKeystore);
		// The keystore browse button is the only widget in column 2, on row 0.
		panelFields.add(buttonKeystore, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(2, 2, 2, 5), 0, 0));
		addRow(panelFields, 1, "Store password:", textFieldStorePass);
		addRow(panelFields, 2, "Alias:", textFieldAlias);
		addRow(panelFields, 3, "Alias password:", textFieldAliasPass);
		addRow(panelFields, 4, "Validity (days):", textFieldValidity);
		addRow(panelFields, 5, "Name (CN):", textFieldName);
		addRow(panelFields, 6, "Organization unit (OU):", textFieldUnit);
		addRow(panelFields, 7, "Organization (O):", textFieldOrg);
		addRow(panelFields, 8, "Locality (L):", textFieldLocality);
		addRow(panelFields, 9, "State (ST):", textFieldState);
		addRow(panelFields, 10, "Country code (C):", textFieldCountry);
		textFieldAliasPass.setToolTipText("Leave blank if alias password is the same as store password.");
		textAreaOutput.setEditable(false);

		buttonKeystore.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JFileChooser chooser = new JFileChooser();
				chooser.setDialogTitle("Select Keystore file");
				if (chooser.showSaveDialog(KeyGenerator.this) == JFileChooser.APPROVE_OPTION)
					textFieldKeystore.setText(chooser.getSelectedFile().getAbsolutePath());
			}
		});
		buttonGenerate.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				generate();
			}
		});
		buttonClose.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		panelButtons.add(buttonGenerate);
		panelButtons.add(buttonClose);

		getContentPane().add(panelFields, BorderLayout.NORTH);
		getContentPane().add(new JScrollPane(textAreaOutput), BorderLayout.CENTER);
		getContentPane().add(panelButtons, BorderLayout.SOUTH);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		pack();
		setLocationRelativeTo(owner);
	}

	private static void addRow(JPanel panel, int row, String label, JTextField field) {
		// The label is right-aligned in column 0, and the field stretches across column 1 through
		// its weight of 1.0.
		panel.add(new JLabel(label), new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2, 5, 2, 2), 0, 0));
		panel.add(field, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 2, 0), 0, 0));
	}

	/**
	 * Runs keytool -genkeypair with the fields and shows its output and exit code below them.
	 * @return keytool 的結束碼，無法執行時為 -1
	 */
	int generate() {
		// Only these four fields are checked; validity and the other name parts go to keytool
		// unchecked.
		if (textFieldKeystore.getText().length() == 0 || textFieldStorePass.getText().length() == 0
				|| textFieldAlias.getText().length() == 0 || textFieldName.getText().length() == 0) {
			textAreaOutput.setText("Please input Keystore, Store password, Alias and Name!");
			return -1;
		}
		// Example: Name "Test", Organization "A, B", Country "TW" gives CN=Test, O=A\, B, C=TW,
		// with blank parts left out.
		StringBuffer dname = new StringBuffer();
		appendName(dname, "CN", textFieldName);
		appendName(dname, "OU", textFieldUnit);
		appendName(dname, "O", textFieldOrg);
		appendName(dname, "L", textFieldLocality);
		appendName(dname, "ST", textFieldState);
		appendName(dname, "C", textFieldCountry);

		ArrayList command = new ArrayList();
		command.add(SignBuildTask.jdkTool("keytool"));
		command.add("-genkeypair");
		command.add("-keyalg");
		command.add("RSA");
		command.add("-validity");
		command.add(textFieldValidity.getText().trim());
		command.add("-keystore");
		command.add(textFieldKeystore.getText());
		command.add("-storepass");
		command.add(textFieldStorePass.getText());
		command.add("-alias");
		command.add(textFieldAlias.getText());
		command.add("-keypass");
		// A blank alias password sends the store password as -keypass, as the tooltip says.
		command.add(textFieldAliasPass.getText().length() == 0 ? textFieldStorePass.getText() : textFieldAliasPass.getText());
		command.add("-dname");
		command.add(dname.toString());
		try {
			Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
			// Closes keytool's stdin so it meets end of input at once instead of waiting at a
			// prompt.
			process.getOutputStream().close();
			InputStream in = process.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try {
				byte[] buffer = new byte[4096];
				// Drains the merged output to end of stream before waitFor, so keytool cannot
				// stall on a full pipe.
				for (int n; (n = in.read(buffer)) > 0;)
					out.write(buffer, 0, n);
			} finally {
				in.close();
			}
			int exit = process.waitFor();
			// The bytes are decoded with the platform's default charset, and the status line is
			// appended after keytool's own text.
			textAreaOutput.setText(out.toString() + (exit == 0 ? "Keystore generated: " + textFieldKeystore.getText() : "keytool exit code " + exit));
			return exit;
		} catch (Exception ex) {
			// Failure to start keytool is shown as the exception text and reported as -1, like the
			// empty-field case.
			textAreaOutput.setText(ex.toString());
			return -1;
		}
	}

	/** Adds "KEY=value" for a filled field, with the commas of the value escaped. */
	private static void appendName(StringBuffer dname, String key, JTextField field) {
		String value = field.getText().trim();
		// Blank fields add nothing, so no empty "OU=" part appears.
		if (value.length() == 0) return;
		// The ", " separator goes only between parts, never before the first.
		if (dname.length() != 0) dname.append(", ");
		// The replacement string is a backslash before each comma, so "A, B" becomes "A\, B" and
		// the comma stays inside that value.
		dname.append(key).append('=').append(value.replaceAll(",", "\\\\,"));
	}
}
