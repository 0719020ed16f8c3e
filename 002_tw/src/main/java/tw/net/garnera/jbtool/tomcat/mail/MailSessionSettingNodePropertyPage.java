/*
 * Shows host, port and comment fields for a mail session setting and fills them from the node or
 * from the property defaults. It checks host and port, then stores the three values back on the
 * node. isPageValid and writeProperties both trim host and port, so the stored port is the same
 * text that was parsed. The comment is stored as typed.
 */
package tw.net.garnera.jbtool.tomcat.mail;

import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.properties.PropertyPage;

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
 * Property page for one MailSessionSettingNode: the SMTP host and port, and a comment.
 */
public class MailSessionSettingNodePropertyPage extends PropertyPage {
	/**
	 * Null while the page only shows defaults; the wizard and the add dialog set it before
	 * writeProperties.
	 */
	MailSessionSettingNode node = null;
	private GridBagLayout gridBagLayoutMain = new GridBagLayout();
	private JLabel labelHost = new JLabel();
	/**
	 * Host and port each have a text field; the comment gets a scrolled text area.
	 */
	private JTextField textFieldHost = new JTextField();
	private JLabel labelPort = new JLabel();
	private JTextField textFieldPort = new JTextField();
	private JLabel labelComment = new JLabel();
	private JScrollPane scrollPaneComment = new JScrollPane();
	private JTextArea textAreaComment = new JTextArea();
	private JPanel panelBlank = new JPanel();

	/**
	 * Builds the components. An exception from jbInit is printed and swallowed.
	 */
	public MailSessionSettingNodePropertyPage() {
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public MailSessionSettingNodePropertyPage(MailSessionSettingNode node) {
		// this() builds the components before the node is set.
		this();
		this.node = node;
	}

	private void jbInit() throws Exception {
		this.setLayout(gridBagLayoutMain);
		// The host and port labels are blue; these are the same two fields isPageValid requires.
		labelHost.setForeground(Color.blue);
		labelHost.setText("SMTP Host:");
		labelPort.setForeground(Color.blue);
		labelPort.setText("SMTP Port:");
		labelComment.setText("Comment:");
		// The height of 80 sizes the comment area. The small width does not matter, because the
		// horizontal fill stretches the pane to the column width.
		scrollPaneComment.setPreferredSize(new Dimension(4,80));
		scrollPaneComment.getViewport().add(textAreaComment);
		this.add(labelHost,new GridBagConstraints(0,0,1,1,0.0,0.0,GridBagConstraints.EAST,GridBagConstraints.NONE,new Insets(0,0,0,0),0,0));
		this.add(textFieldHost,new GridBagConstraints(1,0,1,1,1.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0),0,0));
		this.add(labelPort,new GridBagConstraints(0,1,1,1,0.0,0.0,GridBagConstraints.EAST,GridBagConstraints.NONE,new Insets(0,0,0,0),0,0));
		this.add(textFieldPort,new GridBagConstraints(1,1,1,1,1.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0),0,0));
		// Anchored NORTHEAST, so the label lines up with the top of the taller comment area.
		this.add(labelComment,new GridBagConstraints(0,2,1,1,0.0,0.0,GridBagConstraints.NORTHEAST,GridBagConstraints.NONE,new Insets(0,0,0,0),0,0));
		this.add(scrollPaneComment,new GridBagConstraints(1,2,1,1,1.0,0.0,GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,new Insets(0,0,0,0),0,0));
		// Spans both columns with weighty 1.0, taking all leftover height so the fields stay at
		// the top.
		this.add(panelBlank,new GridBagConstraints(0,3,2,1,1.0,1.0,GridBagConstraints.CENTER,GridBagConstraints.BOTH,new Insets(0,0,0,0),0,0));
	}

	/**
	 * No help topic is offered for this page.
	 */
	public HelpTopic getHelpTopic() {
		return null;
	}

	/**
	 * Host and port are required, and the port must be a number.
	 */
	public boolean isPageValid() {
		// The host is checked first, so at most one error is reported per call. A host of only
		// spaces counts as empty.
		if (textFieldHost.getText().trim().length() == 0) {
			reportValidationError(textFieldHost,"Please input SMTP Host!");
			return false;
		}
		try {
			// Trimming lets " 25 " pass. Any int value passes, e.g. 70000. An empty field, or a
			// value past int range such as 3000000000, throws and is reported as not a number.
			Integer.parseInt(textFieldPort.getText().trim());
		} catch (NumberFormatException ex) {
			reportValidationError(textFieldPort,"SMTP Port is not in number format!");
			return false;
		}
		return true;
	}

	public void readProperties() {
		// A null node shows the three property defaults; otherwise the node's stored values are
		// shown.
		if (node == null) {
			textFieldHost.setText(MailSessionSettingNodePropertyGroup.smtpHostProperty.getDefaultValue());
			textFieldPort.setText(MailSessionSettingNodePropertyGroup.smtpPortProperty.getDefaultValue());
			textAreaComment.setText(MailSessionSettingNodePropertyGroup.commentProperty.getDefaultValue());
		} else {
			textFieldHost.setText(MailSessionSettingNodePropertyGroup.smtpHostProperty.getValue(node));
			textFieldPort.setText(MailSessionSettingNodePropertyGroup.smtpPortProperty.getValue(node));
			textAreaComment.setText(MailSessionSettingNodePropertyGroup.commentProperty.getValue(node));
		}
	}

	public void writeProperties() {
		// node must already be set. Host and port are trimmed, so " 25 " is stored as "25".
		MailSessionSettingNodePropertyGroup.smtpHostProperty.setValue(node,textFieldHost.getText().trim());
		MailSessionSettingNodePropertyGroup.smtpPortProperty.setValue(node,textFieldPort.getText().trim());
		// The comment keeps its spaces and line breaks.
		MailSessionSettingNodePropertyGroup.commentProperty.setValue(node,textAreaComment.getText());
	}
}
