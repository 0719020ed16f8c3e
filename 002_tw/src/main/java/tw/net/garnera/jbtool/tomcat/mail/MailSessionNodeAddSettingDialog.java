/*
 * Modal dialog that creates a new MailSessionSettingNode under a mail session node from a name
 * field plus the embedded setting property page. One constructor starts the page without a page
 * node, the other points the page at an existing setting node so its values can be duplicated
 * under the same parent. Both chain to the frame constructor, which builds the layout before the
 * page reads its properties. OK checks the name, its uniqueness among sibling settings and the
 * page, then creates the node and writes the page into it.
 */
package tw.net.garnera.jbtool.tomcat.mail;

import com.borland.primetime.ide.Browser;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;

/**
 * Add mail session setting dialog
 */
public class MailSessionNodeAddSettingDialog extends JDialog {
	MailSessionNode mailSessionNode = null;
	MailSessionSettingNode mailSessionSettingNode = null;
	private JPanel panelMain = new JPanel();
	private MailSessionSettingNodePropertyPage mailSessionSettingNodePropertyPage = new MailSessionSettingNodePropertyPage();
	private GridBagLayout gridBagLayoutMain = new GridBagLayout();
	private JLabel labelName = new JLabel();
	private JTextField textFieldName = new JTextField();
	private JPanel panelLine = new JPanel();
	private JPanel panelButton = new JPanel();
	private Border borderLine = BorderFactory.createEtchedBorder(Color.white,new Color(162,162,159));
	private JButton buttonCancel = new JButton();
	private JButton buttonOK = new JButton();

	public MailSessionNodeAddSettingDialog(MailSessionNode mailSessionNode) {
		// Chains to the frame constructor first, so the layout exists before readProperties runs.
		this(Browser.getActiveBrowser(),"Add JavaMail Session Setting",true);
		this.mailSessionNode = mailSessionNode;
		mailSessionSettingNodePropertyPage.readProperties();
	}

	public MailSessionNodeAddSettingDialog(MailSessionSettingNode mailSessionSettingNode) {
		this(Browser.getActiveBrowser(),"Dupe JavaMail Session Setting",true);
		// The setting node's parent must be a MailSessionNode, or this cast throws
		// ClassCastException.
		this.mailSessionNode = (MailSessionNode)mailSessionSettingNode.getParent();
		// Pointing the page at the source node lets readProperties fill it with that node's
		// values; buttonOK later repoints the page at the new node, so writeProperties does not
		// touch the source.
		mailSessionSettingNodePropertyPage.node = mailSessionSettingNode;
		mailSessionSettingNodePropertyPage.readProperties();
	}

	public MailSessionNodeAddSettingDialog(Frame frame,String title,boolean modal) {
		super(frame,title,modal);
		try {
			// Exceptions from building the layout are printed, not rethrown, so the constructor
			// still returns a dialog.
			setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
			jbInit();
			pack();
			setLocationRelativeTo(frame);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		panelMain.setLayout(gridBagLayoutMain);
		labelName.setText("Name:");
		panelLine.setBorder(borderLine);
		panelLine.setPreferredSize(new Dimension(2,2));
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
		panelButton.setPreferredSize(new Dimension(450,39));
		setResizable(false);
		getContentPane().add(panelMain);
		panelButton.add(buttonOK);
		panelButton.add(buttonCancel);
		// Grid rows: 0 holds the name label and field, 1 the property page across both columns, 2
		// a 2-pixel etched separator and 3 the buttons.
		panelMain.add(mailSessionSettingNodePropertyPage,new GridBagConstraints(0,1,2,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(0,0,0,0),0,0));
		panelMain.add(textFieldName,new GridBagConstraints(1,0,1,1,1.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,new Insets(4,0,0,8),0,0));
		panelMain.add(labelName,new GridBagConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.NONE,new Insets(4,8,0,0),0,0));
		panelMain.add(panelLine,new GridBagConstraints(0,2,2,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,new Insets(20,4,0,4),0,0));
		panelMain.add(panelButton,new GridBagConstraints(0,3,2,1,0.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.NONE,new Insets(0,0,0,0),0,0));
	}

	public void buttonCancel_actionPerformed(ActionEvent e) {
		dispose();
	}

	public void buttonOK_actionPerformed(ActionEvent e) {
	    if (textFieldName.getText().trim().length() == 0) {
	        JOptionPane.showMessageDialog(this,"Please input Name","Error",JOptionPane.ERROR_MESSAGE);
	        textFieldName.requestFocus();
	        return;
	    }
	    // The trimmed name is compared exactly against persistent setting children of this same
	    // session node, so only siblings can clash.
	    if (mailSessionNode.findMailSessionSettingNode(textFieldName.getText().trim()) != null) {
	        JOptionPane.showMessageDialog(this,"Name \'" + textFieldName.getText().trim() + "\' exist!","Error",JOptionPane.ERROR_MESSAGE);
	        textFieldName.requestFocus();
	        return;
	    } 
	    if (!mailSessionSettingNodePropertyPage.isPageValid())
	        return;
	    // The node is created only after every check passes; assigning it to the page makes
	    // writeProperties store the values on the new node.
	    mailSessionSettingNodePropertyPage.node = new MailSessionSettingNode(mailSessionNode.getProject(),mailSessionNode,textFieldName.getText().trim());
	    mailSessionSettingNodePropertyPage.writeProperties();
	    dispose();
	}
}
