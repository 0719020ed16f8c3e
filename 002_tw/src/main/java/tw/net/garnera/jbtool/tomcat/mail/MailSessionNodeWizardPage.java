/*
 * Collects a JavaMail session's JNDI name, SMTP host and port in a wizard page, checks them, and
 * adds a MailSessionNode to the active project. The constructor creates the widgets, lays them out
 * with initComponents, then fills in defaults with readProperties. checkPage checks the name first
 * (it must be non-empty and not already used, via checkDupe), then the host, then the port, and
 * stops at the first field that fails. writeProperties builds the node from the raw field texts
 * and does no checks of its own.
 */
package tw.net.garnera.jbtool.tomcat.mail;

import com.borland.primetime.node.LightweightNode;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizardPage;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class MailSessionNodeWizardPage extends BasicWizardPage {
    MailSessionNode m_oSessionNode = null;
    GridBagLayout pageLayout;
    JPanel namePanel = new JPanel();
    JPanel spacerPanel;
    JLabel nameLabel;
    JTextField nameField;
    GridBagLayout namePanelLayout;
    JPanel serverPanel = new JPanel();
    GridBagLayout serverPanelLayout;
    JTextField hostField;
    JLabel hostLabel;
    JLabel portLabel;
    JTextField portField;
    public MailSessionNodeWizardPage() {
       nameLabel = new JLabel();
       nameField = new JTextField();
       serverPanelLayout = new GridBagLayout();
       hostLabel = new JLabel();
       hostField = new JTextField();
       portLabel = new JLabel();
       portField = new JTextField();
       spacerPanel = new JPanel();
       pageLayout = new GridBagLayout();
       namePanelLayout = new GridBagLayout();
       // initComponents must run before readProperties so the fields are set up before they get
       // default text. Any exception from either is printed and swallowed, so the page can appear
       // only partly built.
       try     {
          initComponents();
          readProperties();
       } catch(Exception e)     {
          e.printStackTrace();
       }
    }
    /**
     * Scans every MailSessionNode in the active project, but only persistent ones count as taken.
     * The match is an exact, case-sensitive equals on the display name, so "Mail/Session" does not
     * clash with "mail/Session".
     */
    public void checkDupe(String name) throws VetoException {
        LightweightNode rs[] = getWizardHost().getBrowser().getActiveProject().findNodes(MailSessionNode.class);
        for(int i = 0; i < rs.length; i++) {
            if(rs[i].isPersistent() && rs[i].getDisplayName().equals(name)) {
               throw new VetoException("JavaMail Session \"" + name + "\" exist!");
            }
        }
    }
    /**
     * Each failing field is reported through reportValidationError with its own message, and then
     * an empty VetoException is thrown.
     */
    public void checkPage() throws VetoException {
       if(nameField.getText().length() == 0) {
          reportValidationError(nameField, "Please input Name(JNDI Name)!");
          throw new VetoException();
       } else {
          // check duplicate
          try {
             checkDupe(nameField.getText());
          } catch(Exception e) {
             reportValidationError(nameField, e.getMessage());
             throw new VetoException(); 
          }
       }
       if(hostField.getText().length() == 0){
          reportValidationError(hostField, "Please input Host Name!");
          throw new VetoException();
       }
       // The empty check comes before parseInt so that a blank field gets its own message rather
       // than the number-format one. The VetoExceptions thrown inside this block are not
       // NumberFormatExceptions, so they pass through the catch unchanged.
       try{
          if(portField.getText().length() == 0){
             reportValidationError(portField, "Please input Port!");
             throw new VetoException();
          }
          // "0" and "-5" fail here with the must-be-positive message, "25x" fails in the catch,
          // and " 25" also fails in the catch because parseInt does not trim spaces.
          if(Integer.parseInt(portField.getText()) <= 0){
             reportValidationError(portField, "Port must > 0!");
             throw new VetoException();
          }
       } catch(NumberFormatException e){
          reportValidationError(portField, "Port is not in number format!");
          throw new VetoException();
       }
    }
    private void initComponents() throws Exception {
       this.setLayout(pageLayout);
       // The blue foreground set on the three labels below is what this title refers to as
       // required.
       setPageTitle("Setting note: All blue fields are required!");
       setInstructions("");
       namePanel.setBorder(null);
       namePanel.setLayout(namePanelLayout);
       serverPanel.setBorder(
           new TitledBorder(
              BorderFactory.createEtchedBorder(Color.white, new Color(162, 162, 159)),
              "Mail Server parameters"
           )
       );
       serverPanel.setLayout(serverPanelLayout);
       nameLabel.setForeground(Color.blue);
       nameLabel.setRequestFocusEnabled(true);
       nameLabel.setToolTipText("");
       nameLabel.setText("Name(JNDI Name):");
       hostLabel.setForeground(Color.blue);
       hostLabel.setText("Host Name:");
       portLabel.setForeground(Color.blue);
       portLabel.setText("Port:");
       nameField.setText("");
       hostField.setToolTipText("The server that provides SMTP service for your network.");
       hostField.setText("");
       portField.setToolTipText("The server port that provides SMTP service for your network.");
       portField.setText("");
       // In this row the label column has zero weight and the field column has weightx 1.0, so
       // only the text field grows as the page widens.
       namePanel.add(nameLabel,
           new GridBagConstraints(
               0,
               0,
               1,
               1,
               0.0D,
               0.0D,
               GridBagConstraints.CENTER,
               GridBagConstraints.NONE,
               new Insets(0, 5, 0, 0),
               0,
               0
           )
       );
       namePanel.add(nameField,
           new GridBagConstraints(
               1,
               0,
               1,
               1,
               1.0D,
               0.0D,
               GridBagConstraints.CENTER,
               GridBagConstraints.HORIZONTAL,
               new Insets(0, 5, 0, 0),
               0,
               0
           )
       );
       serverPanel.add(hostLabel,
           new GridBagConstraints(
               0,
               0,
               1,
               1,
               0.0D,
               0.0D,
               GridBagConstraints.EAST,
               GridBagConstraints.NONE,
               new Insets(5, 5, 0, 0),
               0,
               0
           )
       );
       serverPanel.add(hostField,
           new GridBagConstraints(
               1,
               0,
               1,
               1,
               1.0D,
               0.0D,
               GridBagConstraints.CENTER,
               GridBagConstraints.HORIZONTAL,
               new Insets(5, 0, 0, 5),
               0,
               0
           )
       );
       serverPanel.add(portLabel,
           new GridBagConstraints(
               0,
               1,
               1,
               1,
               0.0D,
               0.0D,
               GridBagConstraints.EAST,
               GridBagConstraints.NONE,
               new Insets(5, 5, 5, 0),
               0,
               0
           )
       );
       serverPanel.add(portField,
           new GridBagConstraints(
               1,
               1,
               1,
               1,
               1.0D,
               0.0D,
               GridBagConstraints.CENTER,
               GridBagConstraints.HORIZONTAL,
               new Insets(5, 0, 5, 5),
               0,
               0
           )
       );
       this.add(namePanel,
           new GridBagConstraints(
           0,
           0,
           1,
           1,
           1.0,
           0.0,
           GridBagConstraints.CENTER,
           GridBagConstraints.BOTH,
           new Insets(5, 5, 0, 5),
           0,
           0
           )
       );
       // The ipadx of -1000 lowers the width the layout asks for this panel, so the text fields'
       // preferred sizes do not push the page wider. HORIZONTAL fill with weightx 1.0 then
       // stretches the panel to the width that is available.
       this.add(serverPanel,
           new GridBagConstraints(
           0,
           1,
           1,
           1,
           1.0,
           0.0,
           GridBagConstraints.CENTER,
           GridBagConstraints.HORIZONTAL,
           new Insets(5, 5, 0, 5),
           -1000,
           0
           )
       );
       // This spacer is the only component with a non-zero weighty, so it takes up all the extra
       // height and keeps the name and server rows at the top.
       this.add(spacerPanel,
           new GridBagConstraints(
           0,
           2,
           1,
           1,
           1.0,
           1.0,
           GridBagConstraints.CENTER,
           GridBagConstraints.BOTH,
           new Insets(0, 5, 0, 5),
           0,
           0
           )
       );
    }
    /**
     * Fills in fixed defaults rather than reading from any node, and overwrites whatever the
     * fields held before.
     */
    public void readProperties() {
       nameField.setText("mail/SessionName");
       hostField.setText("localhost");
       portField.setText("25");
    }
    public void writeProperties() {
        // The active project is passed as both of the first two constructor arguments, and the
        // node's name is the text of the name field.
        MailSessionNode node = new MailSessionNode(getWizardHost().getBrowser().getActiveProject(),
           getWizardHost().getBrowser().getActiveProject(), nameField.getText());
       MailSessionNode.Host.setValue(node, hostField.getText());
       // The port is stored as the field's text, not as the integer parsed in checkPage.
       MailSessionNode.Port.setValue(node, portField.getText());
    }
}
