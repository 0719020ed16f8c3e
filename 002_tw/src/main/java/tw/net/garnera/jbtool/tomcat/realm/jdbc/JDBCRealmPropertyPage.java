/*
 * Edits a JDBCRealm configuration stored on a project node. readProperties first fills the driver
 * combo from a properties file in the user's home directory, then copies each stored property into
 * its field, and writeProperties copies the fields back to the node. isPageValid checks the fields
 * only when the parent realm page reports realm type 1. Choosing a driver fills in the connection
 * URL from that file's sample URL, and the Test Connection button validates the page before
 * opening and closing a JDBC connection with the entered values. The node and parent page must be
 * set through the two-argument constructor before the page is read, validated or written.
 */
package tw.net.garnera.jbtool.tomcat.realm.jdbc;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.node.Node;
import com.borland.primetime.properties.PropertyPage;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.FileInputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Enumeration;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import tw.net.garnera.jbtool.common.util.JDBCDriverListCellRenderer;
import tw.net.garnera.jbtool.tomcat.realm.RealmPropertyPage;

/**
 * <p> A property page for the JDBCRealm settings of a node.</p>
 */

public class JDBCRealmPropertyPage extends PropertyPage {
  /**
   * Parent page whose realm type decides whether isPageValid enforces any rule; it stays null when
   * only the default constructor is used.
   */
  private RealmPropertyPage realmPropertyPage = null;
  BorderLayout borderLayout1 = new BorderLayout();
  FlowLayout flowLayout1 = new FlowLayout();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  GridBagLayout gridBagLayout2 = new GridBagLayout();
  JButton buttonTest = new JButton();
  JComboBox comboBoxDigest = new JComboBox();
  JComboBox comboBoxDriverName = new JComboBox();
  JDBCDriverListCellRenderer driverListCellRenderer = new JDBCDriverListCellRenderer();
  JLabel labelConnectionName = new JLabel();
  JLabel labelConnectionPassword = new JLabel();
  JLabel labelConnectionURL = new JLabel();
  JLabel labelDebug = new JLabel();
  JLabel labelDigest = new JLabel();
  JLabel labelDriverName = new JLabel();
  JLabel labelRoleNameCol = new JLabel();
  JLabel labelUserCredCol = new JLabel();
  JLabel labelUserNameCol = new JLabel();
  JLabel labelUserRoleTable = new JLabel();
  JLabel labelUserTable = new JLabel();
  JPanel jPanel2 = new JPanel();
  JPanel jPanel3 = new JPanel();
  JPanel jPanel4 = new JPanel();
  JTextField textFieldConnectionName = new JTextField();
  JTextField textFieldConnectionPassword = new JTextField();
  JTextField textFieldConnectionURL = new JTextField();
  JTextField textFieldDebug = new JTextField();
  JTextField textFieldRoleNameCol = new JTextField();
  JTextField textFieldUserCredCol = new JTextField();
  JTextField textFieldUserNameCol = new JTextField();
  JTextField textFieldUserRoleTable = new JTextField();
  JTextField textFieldUserTable = new JTextField();
  /**
   * Node whose JDBCRealmPropertyGroup values readProperties loads and writeProperties stores.
   */
  Node node = null;
  /**
   * Keeps the entries loaded from the driver file across calls, so the driver combo listener can
   * look up sample URLs after readProperties has run.
   */
  Properties driverList = new Properties();
  TitledBorder titledBorder1;
  TitledBorder titledBorder2;
  VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();

  /** Default constructor. */
  public JDBCRealmPropertyPage() {
    // Any exception while building the components is printed and swallowed, so the page can be
    // left partly built rather than failing to construct.
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /** Creates a new JDBCRealmPropertyPage for the specified node, realmPropertyPage
   *	 @param node the node to provide the properties for
   *	 @param realmPropertyPage the parent RealmPropertyPage
   */

  public JDBCRealmPropertyPage(Node node, RealmPropertyPage realmPropertyPage) {
    // Calling this() first builds every component before the node and parent page are stored.
    this();
    this.node = node;
    this.realmPropertyPage = realmPropertyPage;
  }

  /** Initialize the Swing Component(jbuilder) */
  private void jbInit() throws Exception {
    // The three panels are stacked top to bottom: database settings, realm settings, then the
    // button row. Horizontal fill stretches each panel to the page width.
    this.setLayout(verticalFlowLayout1);
    titledBorder1 = new TitledBorder(BorderFactory.createLineBorder(new
        Color(153,
              153, 153), 1), "DataBase parameters");
    titledBorder2 = new TitledBorder(BorderFactory.createLineBorder(new Color(
        153, 153, 153), 1), "Realm parameters");
    verticalFlowLayout1.setHorizontalFill(true);
    jPanel2.setBorder(titledBorder1);
    jPanel2.setLayout(gridBagLayout1);
    jPanel3.setBorder(titledBorder2);
    jPanel3.setLayout(gridBagLayout2);
    jPanel4.setLayout(flowLayout1);
    // Blue marks the seven labels whose fields isPageValid requires to be non-empty.
    // ConnectionName, ConnectionPassword, Digest and Debug keep the default colour.
    labelDriverName.setForeground(Color.blue);
    labelDriverName.setText("DriverName:");
    labelConnectionURL.setForeground(Color.blue);
    labelConnectionURL.setText("ConnectionURL:");
    labelConnectionName.setToolTipText("");
    labelConnectionName.setText("ConnectionName:");
    labelConnectionPassword.setText("ConnectionPassword:");
    labelUserTable.setForeground(Color.blue);
    labelUserTable.setText("UserTable:");
    labelUserRoleTable.setForeground(Color.blue);
    labelUserRoleTable.setText("UserRoleTable:");
    labelUserNameCol.setForeground(Color.blue);
    labelUserNameCol.setToolTipText("");
    labelUserNameCol.setText("UserNameCol:");
    comboBoxDriverName.setToolTipText(
        "The fully qualified Java class name of the JDBC driver to be used.");
    // The combo is editable, so a driver class that is not in the loaded list can still be typed
    // in.
    comboBoxDriverName.setEditable(true);
    comboBoxDriverName.setRenderer(driverListCellRenderer);
    comboBoxDriverName.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        comboBoxDriverName_itemStateChanged(e);
      }
    });
    textFieldConnectionURL.setToolTipText(
        "The database URL used to establish a JDBC connection.");
    textFieldConnectionName.setToolTipText(
        "The database username used to establish a JDBC connection.");
    textFieldConnectionPassword.setToolTipText(
        "The database password used to establish a JDBC connection.");
    textFieldUserTable.setToolTipText(
        "The name of the table that contains one row for each username to be recognized by Tomcat. This table must include at least the columns named by the userNameCol and userCredCol attributes.");
    textFieldUserRoleTable.setToolTipText(
        "The name of the table that contains one row for each role assigned to a particular username. This table must include at least the columns named by the userNameCol and roleNameCol attributes.");
    textFieldUserNameCol.setToolTipText(
        "The name of the column, in the users and user roles tables, that contains the username of this user.");
    buttonTest.setText("Test Connection");
    buttonTest.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        buttonTest_actionPerformed(e);
      }
    });
    labelUserCredCol.setText("UserCredCol:");
    labelUserCredCol.setToolTipText("");
    labelUserCredCol.setForeground(Color.blue);
    textFieldUserCredCol.setToolTipText(
        "The name of the column, in the users table, that contains the password for this user (either in clear text, or digested if the digest attribute is set).");
    labelRoleNameCol.setText("RoleNameCol:");
    labelRoleNameCol.setToolTipText("");
    labelRoleNameCol.setForeground(Color.blue);
    textFieldRoleNameCol.setToolTipText(
        "The name of the column, in the user roles table, that contains the name of a role assigned to this user.");
    jPanel4.setRequestFocusEnabled(true);
    // Right alignment puts the Test Connection button at the right edge of the bottom row.
    flowLayout1.setAlignment(FlowLayout.RIGHT);
    labelDigest.setText("Digest:");
    comboBoxDigest.setOpaque(true);
    comboBoxDigest.setToolTipText("The digest algorithm used to store passwords in non-plaintext formats.");
    // The empty first entry means no digest. Because it is the first item added to an empty
    // non-editable combo, it is also the initial selection.
    comboBoxDigest.addItem("");
    comboBoxDigest.addItem("SHA");
    comboBoxDigest.addItem("MD2");
    comboBoxDigest.addItem("MD5");
    labelDebug.setToolTipText("");
    labelDebug.setText("Debug:");
    textFieldDebug.setToolTipText(
        "The level of debugging detail logged by this Realm to the associated Logger. Higher numbers generate more detailed output. If not specified, the default debugging detail level is zero (0).");
    // Each panel uses two columns. Column 0 holds right-aligned labels with no weight, and column
    // 1 holds the matching field, stretched horizontally by weightx 1.0 so it absorbs any extra
    // width.
    jPanel2.add(labelDriverName,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                       , GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0)
                                       , 0, 0));
    jPanel2.add(labelConnectionURL,
                new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                       , GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0)
                                       , 0, 0));
    jPanel2.add(labelConnectionName,
                new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                                       , GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0)
                                       , 0, 0));
    jPanel2.add(labelConnectionPassword,
                new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                                       , GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0)
                                       , 0, 0));
    jPanel2.add(comboBoxDriverName,
                new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL
                                       , new Insets(0, 0, 0, 0), 0, 0));
    jPanel2.add(textFieldConnectionURL,
                new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL
                                       , new Insets(0, 0, 0, 0), 0, 0));
    jPanel2.add(textFieldConnectionName,
                new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL
                                       , new Insets(0, 0, 0, 0), 0, 0));
    jPanel2.add(textFieldConnectionPassword,
                new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL
                                       , new Insets(0, 0, 0, 0), 0, 0));
    jPanel3.add(labelUserTable,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                       GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0)
                                       , 0, 0));
    jPanel3.add(labelUserRoleTable,
                new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                                       GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0)
                                       , 0, 0));
    jPanel3.add(labelUserNameCol,
                new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                                       GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0)
                                       , 0, 0));
    jPanel3.add(labelUserCredCol,
                new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                                       GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0)
                                       , 0, 0));
    jPanel3.add(labelRoleNameCol,
                new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
                                       GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0)
                                       , 0, 0));
    jPanel3.add(labelDigest, new GridBagConstraints(0, 5, 1, 1
        , 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    jPanel3.add(labelDebug, new GridBagConstraints(0, 6, 1, 1
        , 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    jPanel3.add(textFieldUserTable,
                new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL
                                       , new Insets(0, 0, 0, 0), 0, 0));
    jPanel3.add(textFieldUserRoleTable,
                new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL
                                       , new Insets(0, 0, 0, 0), 0, 0));
    jPanel3.add(textFieldUserNameCol,
                new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL
                                       , new Insets(0, 0, 0, 0), 0, 0));
    jPanel3.add(textFieldUserCredCol,
                new GridBagConstraints(1, 3, 2, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL
                                       , new Insets(0, 0, 0, 0), 0, 0));
    jPanel3.add(textFieldRoleNameCol,
                new GridBagConstraints(1, 4, 3, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL
                                       , new Insets(0, 0, 0, 0), 0, 0));
    jPanel3.add(comboBoxDigest,
                new GridBagConstraints(1, 5, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL
                                       , new Insets(0, 0, 0, 0), 0, 0));
    jPanel3.add(textFieldDebug,
                new GridBagConstraints(1, 6, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL
                                       , new Insets(0, 0, 0, 0), 0, 0));
    jPanel4.add(buttonTest, null);
    this.add(jPanel2, null);
    this.add(jPanel3, null);
    this.add(jPanel4, null);
  }

  /**
   * Runs on the event thread, so the page waits until the connection attempt succeeds or fails.
   * When the realm type is not 1, isPageValid returns true and the test still runs.
   */
  void buttonTest_actionPerformed(ActionEvent e) {
    Connection con = null;
    if (isPageValid()) {
      try {
        // Loads the driver class by name from the combo text. An unknown class throws
        // ClassNotFoundException, which the catch below reports.
        Class.forName(comboBoxDriverName.getSelectedItem().toString());
        con = DriverManager.getConnection(textFieldConnectionURL.getText(),
                                          textFieldConnectionName.getText(),
                                          textFieldConnectionPassword.getText());
        // The connection is opened only to prove that the URL and credentials work, and it is
        // closed at once.
        con.close();
        JOptionPane.showMessageDialog(this,
                                      "Connection test success",
                                      "JDBC connection test",
                                      JOptionPane.INFORMATION_MESSAGE);
      }
      catch (Exception ex) {
        // Passing the exception itself as the message shows its string form, for example the
        // driver's SQLException text.
        JOptionPane.showMessageDialog(this,
                                      ex,
                                      "JDBC connection test",
                                      JOptionPane.ERROR_MESSAGE);
      }
    }

  }

  /**
   * Only the SELECTED half of a selection change is handled; the DESELECTED event for the old item
   * is ignored.
   */
  void comboBoxDriverName_itemStateChanged(ItemEvent e) {
    if (e.getStateChange() == ItemEvent.SELECTED) {
      // Builds the lookup key from the selected driver class. For example, selecting com.x.Driver
      // looks up com.x.Driver.sampleUrl.
      String driverName = e.getItem().toString() + ".sampleUrl";
      String sampleURL = driverList.getProperty(driverName);
      if (sampleURL != null) {
        textFieldConnectionURL.setText("jdbc:" + sampleURL);
      }
    }
  }

  /** Returns the help topic for this property page.
   * @return	the help topic to display
   */
  public HelpTopic getHelpTopic() {
    return null;
  }

  /** Check to see if data in property page input field is complete.
   *	@return true if all data valid<br>false if data incomplete
   */
  public boolean isPageValid() {
    // only realm type 1 (JDBCRealm) needs these fields
    if (realmPropertyPage.getRealmType() != 1) {
      // Other realm types accept the page without looking at any field.
      return true;
    }
    // Fields are checked in on-screen order, and only the first missing one is reported before
    // returning false. ConnectionName and ConnectionPassword may stay empty.
    if (comboBoxDriverName.getSelectedItem() == null ||
        comboBoxDriverName.getSelectedItem().toString().length() == 0) {
      reportValidationError(comboBoxDriverName, "Please input DriverName!");
      return false;
    }
    if (textFieldConnectionURL.getText().length() == 0) {
      reportValidationError(textFieldConnectionURL,
                            "Please input ConnectionURL!");
      return false;
    }
    if (textFieldUserTable.getText().length() == 0) {
      reportValidationError(textFieldUserTable, "Please input UserTable!");
      return false;
    }
    if (textFieldUserRoleTable.getText().length() == 0) {
      reportValidationError(textFieldUserRoleTable,
                            "Please input UserRoleTable!");
      return false;
    }
    if (textFieldUserNameCol.getText().length() == 0) {
      reportValidationError(textFieldUserNameCol, "Please input UserNameCol!");
      return false;
    }
    if (textFieldUserCredCol.getText().length() == 0) {
      reportValidationError(textFieldUserCredCol, "Please input UserCredCol!");
      return false;
    }
    if (textFieldRoleNameCol.getText().length() == 0) {
      reportValidationError(textFieldRoleNameCol, "Please input RoleNameCol!");
      return false;
    }
    try {
      // Debug must be a whole number of at least zero. For example, "2" passes, "-1" gives the
      // negative-value message, and an empty field or "abc" throws NumberFormatException and gives
      // the format message.
      if (Integer.parseInt(textFieldDebug.getText()) <0) {
        reportValidationError(textFieldDebug, "Debug must >= 0!");
        return false;
      }
    }
    catch (NumberFormatException ex) {
      reportValidationError(textFieldDebug, "Debug is not in number format!");
      return false;
    }
    return true;
  }

  /** Set the data from the node to the property page input fields */
  public void readProperties() {
    //read DriverList file
    File fileDbpilot = new File(System.getProperty("user.home"),
                                ".dbpilot/dbpilot.properties");
    // Stays null if the file cannot be opened, which tells the finally block there is nothing to
    // close.
    FileInputStream streamDbpilot = null;
    try {
      streamDbpilot = new FileInputStream(fileDbpilot);
      // Loading into the existing driverList adds or overwrites entries and never removes earlier
      // ones.
      driverList.load(streamDbpilot);
      // Properties enumerates its keys in no fixed order, so the combo order is arbitrary. The list
      // is cleared first, so calling this method again adds no duplicates.
      comboBoxDriverName.removeAllItems();
      Enumeration keys = driverList.keys();
      String driverName = null;
      int index = 0;
      while (keys.hasMoreElements()) {
        driverName = (String) keys.nextElement();
        // Each key containing .sampleUrl after a non-empty prefix adds that prefix as a driver.
        // For example, com.x.Driver.sampleUrl adds com.x.Driver. Keys without it give -1, and a
        // key that starts with it gives 0, so both are skipped.
        index = driverName.indexOf(".sampleUrl");
        if (index > 0) {
          comboBoxDriverName.addItem(driverName.substring(0, index));
        }
      }
    }
    catch (Exception ex) {}
    finally {
      // A missing or unreadable file ends up here with the combo not cleared, and the stored
      // values below are still read. Close failures are ignored.
      if (streamDbpilot != null) {
        try {
          streamDbpilot.close();
        }
        catch (Exception ex) {}
      }
    }
    // Selecting the driver can fire the combo listener and put a sample URL in the URL field.
    // Reading the stored URL on the next line must come after this, so the saved value wins.
    comboBoxDriverName.setSelectedItem(JDBCRealmPropertyGroup.DriverName.
                                       getValue(node));
    textFieldConnectionURL.setText(JDBCRealmPropertyGroup.ConnectionURL.
                                   getValue(node));
    textFieldConnectionName.setText(JDBCRealmPropertyGroup.ConnectionName.
                                    getValue(node));
    textFieldConnectionPassword.setText(
        JDBCRealmPropertyGroup.ConnectionPassword.getValue(node));
    textFieldUserTable.setText(JDBCRealmPropertyGroup.UserTable.getValue(node));
    textFieldUserRoleTable.setText(JDBCRealmPropertyGroup.UserRoleTable.
                                   getValue(node));
    textFieldUserNameCol.setText(JDBCRealmPropertyGroup.UserNameCol.getValue(
        node));
    textFieldUserCredCol.setText(JDBCRealmPropertyGroup.UserCredCol.getValue(
        node));
    textFieldRoleNameCol.setText(JDBCRealmPropertyGroup.RoleNameCol.getValue(
        node));
    // The digest combo is not editable. A stored value other than the four listed leaves the
    // current selection as it was.
    comboBoxDigest.setSelectedItem(JDBCRealmPropertyGroup.Digest.getValue(
        node));
    // The stored text is copied as it is; isPageValid is what rejects a value that is not a
    // number.
    textFieldDebug.setText(JDBCRealmPropertyGroup.Debug.getValue(node));
  }

  /** Set the data from the property page to the node */
  public void writeProperties() {
    // The driver value comes from the combo's selected item, which can be typed text because the
    // combo is editable.
    JDBCRealmPropertyGroup.DriverName.setValue(node,
                                               comboBoxDriverName.
                                               getSelectedItem().toString());
    JDBCRealmPropertyGroup.ConnectionURL.setValue(node,
                                                  textFieldConnectionURL.
                                                  getText());
    JDBCRealmPropertyGroup.ConnectionName.setValue(node,
                                                   textFieldConnectionName.
                                                   getText());
    JDBCRealmPropertyGroup.ConnectionPassword.setValue(node,
        textFieldConnectionPassword.getText());
    JDBCRealmPropertyGroup.UserTable.setValue(node, textFieldUserTable.getText());
    JDBCRealmPropertyGroup.UserRoleTable.setValue(node,
                                                  textFieldUserRoleTable.
                                                  getText());
    JDBCRealmPropertyGroup.UserNameCol.setValue(node, textFieldUserNameCol.getText());
    JDBCRealmPropertyGroup.UserCredCol.setValue(node, textFieldUserCredCol.getText());
    JDBCRealmPropertyGroup.RoleNameCol.setValue(node, textFieldRoleNameCol.getText());
    // Saves an empty string when the blank first entry is selected.
    JDBCRealmPropertyGroup.Digest.setValue(node, comboBoxDigest.getSelectedItem().toString());
    JDBCRealmPropertyGroup.Debug.setValue(node, textFieldDebug.getText());
  }
}
