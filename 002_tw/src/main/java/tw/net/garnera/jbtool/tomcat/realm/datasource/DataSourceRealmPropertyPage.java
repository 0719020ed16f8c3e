/*
 * Builds a Swing property page that edits the DataSourceRealm properties of one project node. The
 * no-argument constructor lays out the widgets. The two-argument constructor then attaches the
 * node and the owning realm page, which the later calls need. readProperties fills the data source
 * combo box with the display names of the DataSourceNode nodes in the project and loads each
 * stored value into its widget. writeProperties copies the widgets back in the same pairing.
 * isPageValid checks the fields only when the owning realm page reports realm type 2.
 */
package tw.net.garnera.jbtool.tomcat.realm.datasource;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.properties.PropertyPage;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import tw.net.garnera.jbtool.tomcat.realm.RealmPropertyPage;

public class DataSourceRealmPropertyPage extends PropertyPage {
  /**
   * Must be set through the two-argument constructor before isPageValid runs, because that method
   * calls getRealmType on it with no null check.
   */
  private RealmPropertyPage realmPropertyPage = null;
  BorderLayout borderLayout1 = new BorderLayout();
  GridBagLayout gridBagLayoutParameter = new GridBagLayout();
  JComboBox comboBoxDigest = new JComboBox();
  JComboBox comboBoxDataSourceName = new JComboBox();
  JLabel labelDebug = new JLabel();
  JLabel labelDigest = new JLabel();
  JLabel labelDataSourceName = new JLabel();
  JLabel labelRoleNameCol = new JLabel();
  JLabel labelUserCredCol = new JLabel();
  JLabel labelUserNameCol = new JLabel();
  JLabel labelUserRoleTable = new JLabel();
  JLabel labelUserTable = new JLabel();
  JPanel panelParameter = new JPanel();
  JTextField textFieldDebug = new JTextField();
  JTextField textFieldRoleNameCol = new JTextField();
  JTextField textFieldUserCredCol = new JTextField();
  JTextField textFieldUserNameCol = new JTextField();
  JTextField textFieldUserRoleTable = new JTextField();
  JTextField textFieldUserTable = new JTextField();
  /**
   * The node whose properties are loaded and saved. It must be set before readProperties or
   * writeProperties, which both dereference it.
   */
  Node node = null;
  Properties driverList = new Properties();
  TitledBorder titledBorder1;
  TitledBorder titledBorder2;
  private GridBagLayout gridBagLayoutMain = new GridBagLayout();
  private JPanel panelBlank = new JPanel();

  /**
   * Any exception from building the layout is printed and swallowed, so the page can come back
   * only partly built instead of failing.
   */
  public DataSourceRealmPropertyPage() {
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Calls this() first so every widget exists before the node and realm page are attached.
   */
  public DataSourceRealmPropertyPage(Node node, 
                                     RealmPropertyPage realmPropertyPage) {
    this();
    this.node = node;
    this.realmPropertyPage = realmPropertyPage;
  }

  /**
   * The main grid has three rows: row 0 holds the data source label and combo box, row 1 holds the
   * parameter panel across both columns, and row 2 holds a filler. Inside the parameter panel,
   * column 0 holds right-aligned labels and column 1 holds fields that stretch horizontally.
   */
  private void jbInit() throws Exception {
    this.setLayout(gridBagLayoutMain);
    titledBorder1 =
        new TitledBorder(BorderFactory.createLineBorder(new Color(153, 153, 153),
                                                        1), "DataBase parameters");
    titledBorder2 =
        new TitledBorder(BorderFactory.createLineBorder(new Color(153, 153, 153),
                                                        1), "Realm parameters");
    panelParameter.setBorder(titledBorder2);
    panelParameter.setLayout(gridBagLayoutParameter);
    // The blue labels are exactly the six fields that isPageValid requires to be non-empty. Digest
    // and Debug stay in the default colour.
    labelDataSourceName.setForeground(Color.blue);
    labelDataSourceName.setText("DataSourceName:");
    labelUserTable.setForeground(Color.blue);
    labelUserTable.setText("UserTable:");
    labelUserRoleTable.setForeground(Color.blue);
    labelUserRoleTable.setText("UserRoleTable:");
    labelUserNameCol.setForeground(Color.blue);
    labelUserNameCol.setToolTipText("");
    labelUserNameCol.setText("UserNameCol:");
    comboBoxDataSourceName.setToolTipText(
        "The fully qualified Java class name of the JDBC driver to be used.");
    textFieldUserTable.setToolTipText(
        "The name of the table that contains one row for each username to be recognized by Tomcat. This table must include at least the columns named by the userNameCol and userCredCol attributes.");
    textFieldUserRoleTable.setToolTipText(
        "The name of the table that contains one row for each role assigned to a particular username. This table must include at least the columns named by the userNameCol and roleNameCol attributes.");
    textFieldUserNameCol.setToolTipText(
        "The name of the column, in the users and user roles tables, that contains the username of this user.");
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
    labelDigest.setText("Digest:");
    comboBoxDigest.setOpaque(true);
    comboBoxDigest.setToolTipText(
        "The digest algorithm used to store passwords in non-plaintext formats.");
    // The empty first item lets the digest stay unset. It matches the empty default of the Digest
    // property, and it is the item selected when the page is first built.
    comboBoxDigest.addItem("");
    comboBoxDigest.addItem("SHA");
    comboBoxDigest.addItem("MD2");
    comboBoxDigest.addItem("MD5");
    labelDebug.setToolTipText("");
    labelDebug.setText("Debug:");
    textFieldDebug.setToolTipText(
        "The level of debugging detail logged by this Realm to the associated Logger. Higher numbers generate more detailed output. If not specified, the default debugging detail level is zero (0).");
    panelParameter.add(labelUserTable,
                       new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                              , GridBagConstraints.EAST,
                                              GridBagConstraints.NONE,
                                              new Insets(0, 0, 0, 0), 0, 0));
    panelParameter.add(labelUserRoleTable,
                       new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                              , GridBagConstraints.EAST,
                                              GridBagConstraints.NONE,
                                              new Insets(0, 0, 0, 0), 0, 0));
    panelParameter.add(labelUserNameCol,
                       new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                                              , GridBagConstraints.EAST,
                                              GridBagConstraints.NONE,
                                              new Insets(0, 0, 0, 0), 0, 0));
    panelParameter.add(labelUserCredCol,
                       new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                                              , GridBagConstraints.EAST,
                                              GridBagConstraints.NONE,
                                              new Insets(0, 0, 0, 0), 0, 0));
    panelParameter.add(labelRoleNameCol,
                       new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
                                              , GridBagConstraints.EAST,
                                              GridBagConstraints.NONE,
                                              new Insets(0, 0, 0, 0), 0, 0));
    panelParameter.add(labelDigest,
                       new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
                                              , GridBagConstraints.EAST,
                                              GridBagConstraints.NONE,
                                              new Insets(0, 0, 0, 0), 0, 0));
    panelParameter.add(labelDebug,
                       new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
                                              , GridBagConstraints.EAST,
                                              GridBagConstraints.NONE,
                                              new Insets(0, 0, 0, 0), 0, 0));
    panelParameter.add(textFieldUserTable,
                       new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                                              , GridBagConstraints.CENTER,
                                              GridBagConstraints.HORIZONTAL,
                                              new Insets(0, 0, 0, 0), 0, 0));
    panelParameter.add(textFieldUserRoleTable,
                       new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
                                              , GridBagConstraints.CENTER,
                                              GridBagConstraints.HORIZONTAL,
                                              new Insets(0, 0, 0, 0), 0, 0));
    panelParameter.add(textFieldUserNameCol,
                       new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
                                              , GridBagConstraints.CENTER,
                                              GridBagConstraints.HORIZONTAL,
                                              new Insets(0, 0, 0, 0), 0, 0));
    panelParameter.add(textFieldUserCredCol,
                       new GridBagConstraints(1, 3, 2, 1, 1.0, 0.0
                                              , GridBagConstraints.CENTER,
                                              GridBagConstraints.HORIZONTAL,
                                              new Insets(0, 0, 0, 0), 0, 0));
    panelParameter.add(textFieldRoleNameCol,
                       new GridBagConstraints(1, 4, 3, 1, 1.0, 0.0
                                              , GridBagConstraints.CENTER,
                                              GridBagConstraints.HORIZONTAL,
                                              new Insets(0, 0, 0, 0), 0, 0));
    panelParameter.add(comboBoxDigest,
                       new GridBagConstraints(1, 5, 1, 1, 1.0, 0.0
                                              , GridBagConstraints.CENTER,
                                              GridBagConstraints.HORIZONTAL,
                                              new Insets(0, 0, 0, 0), 0, 0));
    panelParameter.add(textFieldDebug,
                       new GridBagConstraints(1, 6, 1, 1, 1.0, 0.0
                                              , GridBagConstraints.CENTER,
                                              GridBagConstraints.HORIZONTAL,
                                              new Insets(0, 0, 0, 0), 0, 0));
    this.add(panelParameter,
             new GridBagConstraints(0, 1, 2, 1, 1.0, 0.0
                                    , GridBagConstraints.CENTER,
                                    GridBagConstraints.HORIZONTAL,
                                    new Insets(0, 5, 0, 5), 0, 0));
    // The filler is the only component with weighty 1.0, so it takes all spare height and keeps
    // the rows above pinned to the top.
    this.add(panelBlank,
             new GridBagConstraints(0, 2, 2, 1, 1.0, 1.0
                                    , GridBagConstraints.CENTER,
                                    GridBagConstraints.BOTH,
                                    new Insets(0, 0, 0, 0), 0, 0));
    this.add(labelDataSourceName,
             new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                    , GridBagConstraints.CENTER,
                                    GridBagConstraints.NONE,
                                    new Insets(5, 5, 5, 0), 0, 0));
    this.add(comboBoxDataSourceName,
             new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                                    , GridBagConstraints.CENTER,
                                    GridBagConstraints.HORIZONTAL,
                                    new Insets(5, 0, 5, 5)
                                    , 0, 0));
  }

  /**
   * Supplies no help topic for this page.
   */
  public HelpTopic getHelpTopic() {
    return null;
  }

  /**
   * Checks the fields in the same order as the form and stops at the first failure. It reports the
   * error against that widget and returns false, so only one problem is flagged per call.
   */
  public boolean isPageValid() {
    // realm type 2 is the DataSource realm; other types need no validation here
    if (realmPropertyPage.getRealmType() != 2) {
      return true;
    }

    // The null test must come first, because getSelectedItem returns null while the combo box has
    // no items, and calling toString on null would throw.
    if (comboBoxDataSourceName.getSelectedItem() == null ||
        comboBoxDataSourceName.getSelectedItem().toString().length() == 0) {
      reportValidationError(comboBoxDataSourceName,
                            "Please input DataSourceName!");
      return false;
    }

    if (textFieldUserTable.getText().length() == 0) {
      reportValidationError(textFieldUserTable, "Please input UserTable!");
      return false;
    }
    if (textFieldUserRoleTable.getText().length() == 0) {
      reportValidationError(textFieldUserRoleTable, "Please input UserRoleTable!");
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

    // parseInt throws on empty or non-numeric text, so an empty Debug field is rejected as "not in
    // number format". For example, "-1" fails the >= 0 test and "3" passes.
    try {
      if (Integer.parseInt(textFieldDebug.getText()) < 0) {
        reportValidationError(textFieldDebug, "Debug must >= 0!");
        return false;
      }
    }
    catch (NumberFormatException e) {
      reportValidationError(textFieldDebug, "Debug is not in number format!");
      return false;
    }

    return true;
  }

  /**
   * Rebuilds the data source list on every call: it clears the list, adds "" first, then adds one
   * display name per DataSourceNode. With two such nodes named A and B, the items become "", A and
   * B, with "" selected because it was added to an empty list.
   */
  public void readProperties() {

    // Assumes the node's project is a JBProject, and the cast throws otherwise.
    JBProject project = (JBProject) node.getProject();
    comboBoxDataSourceName.removeAllItems();
    comboBoxDataSourceName.addItem("");
    Node[] nodes = project.findAnyNodes(
        tw.net.garnera.jbtool.tomcat.datasource.DataSourceNode.class);
    for (int i = 0; i < nodes.length; i++) {
      comboBoxDataSourceName.addItem(nodes[i].getDisplayName());
    }
    // the stored value carries the JNDI prefix, the combo box shows the bare name
    try {
      // Strips the prefix length from the stored value before selecting it. A null value or one
      // shorter than the prefix throws, and the empty catch then leaves "" selected. Because the
      // combo box is not editable, a stored name that is not in the list also leaves the selection
      // unchanged.
      comboBoxDataSourceName.setSelectedItem(DataSourceRealmPropertyGroup.
                                             DataSourceName.getValue(node).
                                             substring(DataSourceRealmPropertyGroup.
          JNDI_Prefix.length()));
    }
    catch (Exception e) {
    }
    textFieldUserTable.setText(DataSourceRealmPropertyGroup.UserTable.getValue(
        node));
    textFieldUserRoleTable.setText(DataSourceRealmPropertyGroup.
                                   UserRoleTable.getValue(node));
    textFieldUserNameCol.setText(DataSourceRealmPropertyGroup.UserNameCol.
                                 getValue(node));
    textFieldUserCredCol.setText(DataSourceRealmPropertyGroup.UserCredCol.
                                 getValue(node));
    textFieldRoleNameCol.setText(DataSourceRealmPropertyGroup.RoleNameCol.
                                 getValue(node));
    // A stored digest that is not one of the four items leaves the current selection unchanged,
    // since this combo box is not editable.
    comboBoxDigest.setSelectedItem(DataSourceRealmPropertyGroup.Digest.
                                   getValue(node));
    textFieldDebug.setText(DataSourceRealmPropertyGroup.Debug.getValue(node));
  }

  /**
   * Writes each widget back to the property it was loaded from. The data source name gets the
   * prefix again, which reverses the substring in readProperties. Both combo boxes need a selected
   * item, or toString throws.
   */
  public void writeProperties() {

    DataSourceRealmPropertyGroup.DataSourceName.setValue(node, DataSourceRealmPropertyGroup.JNDI_Prefix+comboBoxDataSourceName.getSelectedItem().toString());

    DataSourceRealmPropertyGroup.UserTable.setValue(node,
        textFieldUserTable.getText());
    DataSourceRealmPropertyGroup.UserRoleTable.setValue(node,
        textFieldUserRoleTable.getText());
    DataSourceRealmPropertyGroup.UserNameCol.setValue(node,
        textFieldUserNameCol.getText());
    DataSourceRealmPropertyGroup.UserCredCol.setValue(node,
        textFieldUserCredCol.getText());
    DataSourceRealmPropertyGroup.RoleNameCol.setValue(node,
        textFieldRoleNameCol.getText());
    DataSourceRealmPropertyGroup.Digest.setValue(node,
                                                 comboBoxDigest.
                                                 getSelectedItem().toString());
    // Saves the raw text, so a usable number depends on isPageValid having passed first.
    DataSourceRealmPropertyGroup.Debug.setValue(node, textFieldDebug.getText());
  }

}
