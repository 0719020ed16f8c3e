/*
 * Property page that edits a mail session node's name, used as its JNDI name, and its comment.
 * With node null it serves for creating a session: it shows defaults, checks the name against
 * every persistent session node of the active project, and writeProperties creates the node at the
 * project root. With node set it edits that node: the name goes through checkRename, which ignores
 * the node itself, and writeProperties renames it. writeProperties does no checks of its own, so
 * it relies on isPageValid having passed.
 */
package tw.net.garnera.jbtool.tomcat.mail;

import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.LightweightNode;
import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.util.VetoException;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Property page for MailSessionNode
 */
public class MailSessionNodePropertyPage extends PropertyPage {
	MailSessionNode node = null;
	private JLabel labelName = new JLabel();
	private JTextField textFieldName = new JTextField();
	private GridBagLayout gridBagLayoutMain = new GridBagLayout();
	private JLabel labelComment = new JLabel();
	private JScrollPane scrollPaneComment = new JScrollPane();
	private JTextArea textAreaComment = new JTextArea();
	private JPanel panelBlank = new JPanel();

	/**
	 * Creates a new MailSessionNodePropertyPage object.
	 */
	public MailSessionNodePropertyPage() {
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creates a new MailSessionNodePropertyPage object.
	 *
	 * @param node
	 */
	public MailSessionNodePropertyPage(MailSessionNode node) {
		this();
		this.node = node;
	}

	private void jbInit() throws Exception {
		this.setLayout(gridBagLayoutMain);
		labelName.setForeground(Color.blue);
		labelName.setRequestFocusEnabled(true);
		labelName.setText("Name(JNDI Name):");
		labelComment.setText("Comment:");
		scrollPaneComment.setPreferredSize(new Dimension(4,80));
		this.add(textFieldName,new GridBagConstraints(1,0,1,1,1.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0),0,0));
		this.add(scrollPaneComment,new GridBagConstraints(1,1,1,1,1.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0),0,0));
		scrollPaneComment.getViewport().add(textAreaComment);
		this.add(labelComment,new GridBagConstraints(0,1,1,1,0.0,0.0,GridBagConstraints.NORTHEAST,GridBagConstraints.NONE,new Insets(0,0,0,0),0,0));
		this.add(labelName,new GridBagConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.EAST,GridBagConstraints.NONE,new Insets(0,0,0,0),0,0));
		this.add(panelBlank,new GridBagConstraints(0,2,2,1,1.0,1.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(0,0,0,0),0,0));
	}

	/**
	 * Unlike checkRename, no node is excluded, so any persistent session with this exact name
	 * vetoes it.
	 */
	public void checkDupe(String name) throws VetoException {
		LightweightNode[] anodes = Browser.getActiveBrowser().getActiveProject().findNodes(MailSessionNode.class);
		for (int i = 0;i < anodes.length;i++) {
		    if (anodes[i].isPersistent() && anodes[i].getDisplayName().equals(name))
		        throw new VetoException("JavaMail Session \"" + name + "\" exist!");
		}
	}

	public HelpTopic getHelpTopic() {
		return null;
	}

	public boolean isPageValid() {
		if (textFieldName.getText().trim().length() == 0) {
			reportValidationError(textFieldName,"Please input Name(JNDI Name)!");
			return false;
		}
		// Any exception, not only a veto, is reported with its message beside the name field and
		// makes the page invalid.
		try {
			if (node == null)
				checkDupe(textFieldName.getText().trim());
			else
				node.checkRename(textFieldName.getText().trim());
			return true;
		} catch (Exception ex) {
			reportValidationError(textFieldName,ex.getMessage());
			return false;
		}
	}

	public void readProperties() {
		if (node == null) {
			// Default name shown for a new session.
			textFieldName.setText("mail/JavaMailSessionName");
			textAreaComment.setText(MailSessionNodePropertyGroup.Comment.getDefaultValue());
		} else {
			textFieldName.setText(node.getDisplayName());
			textAreaComment.setText(MailSessionNodePropertyGroup.Comment.getValue(node));
		}
	}

	public void writeProperties() {
		// Creates the node with the active project as both its project and its parent, which also
		// registers it as a project listener through its constructor.
		if (node == null)
			node = new MailSessionNode(Browser.getActiveBrowser().getActiveProject(),Browser.getActiveBrowser().getActiveProject(),textFieldName.getText().trim());
		else
			node.setName(textFieldName.getText().trim());
		// The comment is stored exactly as typed, while the name above is trimmed.
		MailSessionNodePropertyGroup.Comment.setValue(node,textAreaComment.getText());
	}
}
