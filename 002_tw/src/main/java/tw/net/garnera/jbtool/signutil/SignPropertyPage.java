/*
 * Edits the signing settings of an archive node as a JBuilder property page: a sign-on-build
 * switch, verbose and show-command flags, a keystore path, a store password, an alias and an alias
 * password. The constructor keeps the node and builds the Swing layout. readProperties fills the
 * fields from the SignPropertyGroup properties on that node, and writeProperties copies them back.
 * The keystore is shown as an absolute path and stored relative to the project path. isPageValid
 * requires the keystore, store password and alias only while signing is enabled. The browse button
 * starts its chooser at getKeystoreFile's guess, and the generator button opens a KeyGenerator
 * over this page's dialog.
 */
package tw.net.garnera.jbtool.signutil;

import com.borland.jbuilder.wizard.archive.ArchiveNode;
import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.vfs.Url;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * 簽章相關屬性頁面物件
 */
public class SignPropertyPage extends PropertyPage 
{
	/**
	 * Node whose properties this page reads and writes. It is set once in the constructor and used
	 * by getKeystoreFile, readProperties and writeProperties, which all dereference it.
	 */
	private ArchiveNode    archiveNode;
	private GridBagLayout  gridBagLayoutMain    = new GridBagLayout();
	private GridBagLayout  gridBagLayoutOptions = new GridBagLayout();
	private JButton        buttonGenerator      = new JButton();
	private JButton        buttonKeystore       = new JButton();
	private JCheckBox      checkBoxEnable       = new JCheckBox();
	private JCheckBox      checkBoxShowCommand  = new JCheckBox();
	private JCheckBox      checkBoxVerbose      = new JCheckBox();
	private JFileChooser   fileChooserKeystore  = new JFileChooser();
	private JLabel         labelAlias           = new JLabel();
	private JLabel         labelAliasPass       = new JLabel();
	private JLabel         labelKeystore        = new JLabel();
	private JLabel         labelStorePass       = new JLabel();
	private JPanel         panelBlank           = new JPanel();
	private JPanel         panelOptions         = new JPanel();
	private JTextField     textFieldAlias       = new JTextField();
	private JTextField     textFieldAliasPass   = new JTextField();
	private JTextField     textFieldKeystore    = new JTextField();
	private JTextField     textFieldStorePass   = new JTextField();
	
	/**
	 * 建構子
	 */
	public SignPropertyPage(ArchiveNode node)
	{
		// Any exception from jbInit is only printed, so construction still succeeds and the page
		// may be left partly laid out.
		try
		{
			archiveNode = node;
			jbInit();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	private void buttonGenerator_actionPerformed(ActionEvent e)
	{
		// The nearest window is cast to Dialog as the generator's owner, so this throws
		// ClassCastException if the page is hosted in a window that is not a Dialog.
		new KeyGenerator( (Dialog) SwingUtilities.getWindowAncestor(this)).setVisible(true);
	}

	private void buttonKeystore_actionPerformed(ActionEvent e)
	{
		// Either the typed path or a default Keystore.key location, used to preselect both the
		// file and its folder.
		File fileKeystore = getKeystoreFile();		

		fileChooserKeystore.setDialogTitle("Select Keystore file");
		// For a bare file name typed without a folder, getParentFile is null and the chooser falls
		// back to its default directory.
		fileChooserKeystore.setCurrentDirectory(fileKeystore.getParentFile());
		fileChooserKeystore.setSelectedFile(fileKeystore);
		fileChooserKeystore.setFileSelectionMode(JFileChooser.FILES_ONLY);

		// Only an approved choice replaces the field; cancelling keeps the previous text.
		if (fileChooserKeystore.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
			textFieldKeystore.setText(fileChooserKeystore.getSelectedFile().getAbsolutePath());
	}

	/**
	 * Returns the typed path as a File when the field is not empty. Otherwise it proposes
	 * Keystore.key beside the archive target if that target's folder exists, and under the project
	 * path's file object if not. Example: a targetPath of dist/app.jar with an existing dist
	 * folder gives dist/Keystore.key. If dist does not exist yet, the project-path location is
	 * used. Nothing is created on disk.
	 */
	private File getKeystoreFile()
	{
		String targetPath      = null;
		File   fileKeystore    = null;
		Url    urlArchive      = null;
		Url    urlKeystore     = null;		
		
		if (textFieldKeystore.getText().length() == 0)
		{
			targetPath      = archiveNode.getProperty("archiving", "targetPath", null);
			if (targetPath != null)
				urlArchive = archiveNode.getProject().getProjectPath().getRelativeUrl(targetPath);

			if (urlArchive != null)
				fileKeystore = urlArchive.getFileObject().getAbsoluteFile().getParentFile();

			// fileKeystore is still null here when there was no targetPath or it did not resolve
			// to a Url.
			if (fileKeystore == null)
				fileKeystore = new File(archiveNode.getProject().getProjectPath().getFileObject().getAbsoluteFile(), "Keystore.key");
			else
			{
				// The target's folder may not exist before the first build, so existence decides
				// between it and the project location.
				if (fileKeystore.exists())
					fileKeystore = new File(fileKeystore, "Keystore.key");
				else
					fileKeystore = new File(archiveNode.getProject().getProjectPath().getFileObject().getAbsoluteFile(), "Keystore.key");
			}
		}
		else
			fileKeystore = new File(textFieldKeystore.getText());

		return fileKeystore;
	}

	/**
	 * Builds every component and both grids. The main grid is one column with rows 0 to 4: enable,
	 * verbose, show command, options panel, blank filler. The options panel has four label and
	 * field rows, and the keystore row also holds the browse and generator buttons in columns 2
	 * and 3.
	 */
	private void jbInit() throws Exception 
	{
		this. setLayout(gridBagLayoutMain);
		
		fileChooserKeystore.setPreferredSize(new Dimension(450, 400));
		
		checkBoxEnable.setText("Always sign archive when building the project");
		checkBoxEnable.setOpaque(true);
		checkBoxEnable.setMnemonic('o');
		
		labelKeystore .setText("Keystore:");
		
		checkBoxVerbose.setVerifyInputWhenFocusTarget(true);
		checkBoxVerbose.setText("Verbose");

		buttonKeystore.setMinimumSize(new Dimension(40, 24));
		buttonKeystore.setPreferredSize(new Dimension(40, 24));
		buttonKeystore.setToolTipText("Browse keystore...");
		buttonKeystore.setText("...");
		buttonKeystore.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				SignPropertyPage.this.buttonKeystore_actionPerformed(e);
			}
		});

		labelStorePass.setText("Store password:");
		
		panelOptions.setLayout(gridBagLayoutOptions);

		labelAlias.setText("Alias:");

		panelOptions.setBorder(BorderFactory.createEtchedBorder(Color.white,new Color(156, 156, 156)));
		checkBoxShowCommand .setText("Show command when signing archive");		

		buttonGenerator.setMaximumSize(new Dimension(77, 29));
		buttonGenerator.setMinimumSize(new Dimension(90, 24));
		buttonGenerator.setPreferredSize(new Dimension(90, 24));
		buttonGenerator.setToolTipText("Launch keystore generator...");
		buttonGenerator.setText("Generator");
		buttonGenerator.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				SignPropertyPage.this.buttonGenerator_actionPerformed(e);
			}
		});

		labelAliasPass .setText("Alias password:");

		textFieldAliasPass.setToolTipText("Leave blank if alias password is the same as store password.");
		
		// Placement comes from gridx and gridy, not from the order of the add calls, so the calls
		// below may appear in any order.
		this.add(checkBoxEnable, 	new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, 	  GridBagConstraints.NONE, 	new Insets(6, 6, 0, 0),  		   0, 0));
		this.add(checkBoxVerbose, 	new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, 	  GridBagConstraints.NONE, 	new Insets(0, 6, 0, 0),  		   0, 0));

		panelOptions.add(labelStorePass,     new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2, 5, 2, 0), 0, 0));
		// A weightx of 1.0 on the fields in rows 1 to 3 makes column 1 take the spare width. The
		// keystore field in row 0 has weight 0.0 but shares that column, so it stretches too.
		panelOptions.add(textFieldStorePass, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 2, 0), 0, 0));

		// Row 4 is an empty panel with weights 1.0 that takes all spare height, keeping the other
		// rows at the top.
		this.add(panelBlank, 	         new GridBagConstraints(0, 4, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		this.add(checkBoxShowCommand, 	 new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, 	GridBagConstraints.NONE, 	 new Insets(0, 6, 0, 0), 		   0, 0));
		this.add(panelOptions, 			 new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		panelOptions.add(labelKeystore, 	 new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, 	GridBagConstraints.NONE, 	 new Insets(2, 5, 2, 0), 		   0, 0));
		panelOptions.add(textFieldKeystore,  new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 2, 0),           0, 0));
		panelOptions.add(buttonKeystore,     new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, 	 new Insets(2, 0, 2, 0), 		   0, 0));
		panelOptions.add(buttonGenerator,    new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, 	 new Insets(2, 2, 2, 2), 		   0, 0));
		panelOptions.add(labelAlias, 	     new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, 	GridBagConstraints.NONE, 	 new Insets(2, 5, 2, 0), 		   0, 0));
		panelOptions.add(textFieldAlias, 	 new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 2, 0), 	       0, 0));
		panelOptions.add(labelAliasPass, 	 new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, 	GridBagConstraints.NONE, 	 new Insets(2, 5, 2, 0), 		   0, 0));
		panelOptions.add(textFieldAliasPass, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 2, 0), 	       0, 0));
	}

	/**
	 * get HelpTopic
	 * @return HelpTopic
	 */
	public HelpTopic getHelpTopic()
	{
		// No help topic is supplied for this page.
		return null;
	}

	/**
	 * 頁面資訊是否正確
	 * @return 頁面資訊正確時為 true
	 */
	public boolean isPageValid()
	{
		// With signing off, the page is valid even if every field is empty. With signing on,
		// checks stop at the first empty required field and report it. The alias password is not
		// checked, so it may stay blank.
		if (checkBoxEnable.isSelected() == false)
			return true;
			
		if (textFieldKeystore.getText().length() == 0)
		{
			reportValidationError(textFieldKeystore, "Please input Keystore!");
			return false;
		}
		if (textFieldStorePass.getText().length() == 0)
		{
			reportValidationError(textFieldStorePass, "Please input Store password!");
			return false;
		}
		if (textFieldAlias.getText().length() == 0)
		{
			reportValidationError(textFieldAlias, "Please input Alias!");
			return false;
		}

		return true;
	}

	/**
	 * 讀取屬性資料
	 */
	public void readProperties() 
	{
		Url urlKeystore = null;

		// The getValue results are used with length() and shown directly, so SignPropertyGroup
		// must return non-null strings.
		checkBoxEnable.setSelected      (SignPropertyGroup.signEnabled.getBoolean(archiveNode));
		checkBoxShowCommand.setSelected (SignPropertyGroup.showCommandEnabled.getBoolean(archiveNode));
		checkBoxVerbose.setSelected     (SignPropertyGroup.verboseEnabled.getBoolean(archiveNode));

		textFieldStorePass.setText (SignPropertyGroup.storePassword.getValue(archiveNode));
		textFieldAlias.setText     (SignPropertyGroup.aliasName.getValue(archiveNode));
		textFieldAliasPass.setText (SignPropertyGroup.aliasPassword.getValue(archiveNode));

		// The stored keystore path is relative to the project path and is resolved to an absolute
		// path for display. An empty stored value leaves the field's current text unchanged.
		if (SignPropertyGroup.keystorePath.getValue(archiveNode).length() != 0)
		{
			urlKeystore = archiveNode.getProject().getProjectPath().getRelativeUrl(SignPropertyGroup.keystorePath.getValue(archiveNode));

			textFieldKeystore.setText(urlKeystore.getFileObject().getAbsolutePath());
		}
	}

	/**
	 * 寫入屬性資料
	 */
	public void writeProperties() 
	{
		Url urlKeystore = null;
		
		SignPropertyGroup.signEnabled.setBoolean(archiveNode, checkBoxEnable.isSelected());
		SignPropertyGroup.showCommandEnabled.setBoolean(archiveNode, checkBoxShowCommand.isSelected());
		SignPropertyGroup.verboseEnabled.setBoolean(archiveNode, checkBoxVerbose.isSelected());

		SignPropertyGroup.storePassword.setValue(archiveNode, textFieldStorePass.getText());
		SignPropertyGroup.aliasName.setValue(archiveNode, textFieldAlias.getText());
		SignPropertyGroup.aliasPassword.setValue(archiveNode, textFieldAliasPass.getText());
		
		// The field text is resolved against the project path and turned back into a path relative
		// to it before storing. An empty field stores an empty string, clearing any previous
		// keystore.
		if (textFieldKeystore.getText().length() != 0)
		{
			urlKeystore = archiveNode.getProject().getProjectPath().getRelativeUrl(textFieldKeystore.getText());

			SignPropertyGroup.keystorePath.setValue(archiveNode, archiveNode.getProject().getProjectPath().getRelativePath(urlKeystore));
		}
		else
			SignPropertyGroup.keystorePath.setValue(archiveNode, "");
	}
}
