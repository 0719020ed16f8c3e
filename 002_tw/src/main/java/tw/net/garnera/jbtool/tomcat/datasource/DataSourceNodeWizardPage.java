/*
 * Collects the settings for a new JNDI data source: its name, the JDBC driver, URL and
 * credentials, connection pool limits and the abandoned-connection options. The constructor builds
 * the Swing layout first and then calls readProperties, which loads sample URLs from a properties
 * file in the user's home directory into sampleUrls, fills the driver combo from them and puts
 * default values into the fields. driverSelected reads sampleUrls later to prefill the URL.
 * checkPage validates the fields and stops at the first failure with a VetoException.
 * testConnection reuses that check before it opens a real connection, and writeProperties copies
 * the field text into a new DataSourceNode in the active project.
 */
package tw.net.garnera.jbtool.tomcat.datasource;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.borland.primetime.node.LightweightNode;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizardPage;

import java.awt.BorderLayout;
import java.awt.Color;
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

public class DataSourceNodeWizardPage extends BasicWizardPage {
  BorderLayout mainLayout = new BorderLayout();

  JPanel topPanel = new JPanel();
  JPanel databasePanel = new JPanel();
  VerticalFlowLayout verticalLayout = new VerticalFlowLayout();
  JPanel poolPanel = new JPanel();
  JLabel nameLabel = new JLabel();
  JTextField nameField = new JTextField();
  BorderLayout poolLayout = new BorderLayout();
  JLabel passwordLabel = new JLabel();
  JLabel userLabel = new JLabel();
  GridBagLayout databaseLayout = new GridBagLayout();
  JLabel urlLabel = new JLabel();
  JLabel driverLabel = new JLabel();
  JComboBox driverCombo = new JComboBox();
  JTextField urlField = new JTextField();
  JTextField userField = new JTextField();
  JTextField passwordField = new JTextField();
  GridBagLayout poolParamsLayout = new GridBagLayout();
  JLabel maxActiveLabel = new JLabel();
  JLabel maxIdleLabel = new JLabel();
  JLabel maxWaitLabel = new JLabel();
  JTextField maxActiveField = new JTextField();
  JTextField maxIdleField = new JTextField();
  JTextField maxWaitField = new JTextField();
  JPanel buttonPanel = new JPanel();
  JButton testButton = new JButton();
  TitledBorder databaseBorder;
  TitledBorder poolBorder;
  FlowLayout buttonLayout = new FlowLayout();
  JLabel removeAbandonedLabel = new JLabel();
  /**
   * Only the strings "false" and "true" can be chosen; writeProperties stores the selected string
   * as it is.
   */
  JComboBox removeAbandonedCombo = new JComboBox(new String[] {"false", "true"});

  JLabel removeAbandonedTimeoutLabel = new JLabel();
  JTextField removeAbandonedTimeoutField = new JTextField();

  JLabel logAbandonedLabel = new JLabel();
  JComboBox logAbandonedCombo = new JComboBox(new String[] {"false", "true"});

  Properties sampleUrls = new Properties();
  JDBCDriverListCellRenderer driverRenderer = new JDBCDriverListCellRenderer();

  /**
   * buildLayout must run before readProperties because readProperties adds items to driverCombo
   * and selects values in the combos that buildLayout configures; an exception is only printed,
   * leaving a partly built page.
   */
  public DataSourceNodeWizardPage() {

    try {
      buildLayout();
      readProperties();
      setPageTitle("Setting note: All blue fields are required!");
      setInstructions("");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Runs checkPage first so that a bad name, duplicate or number blocks the test; its
   * VetoException is swallowed because checkPage has already reported the error on the offending
   * field. Because checkPage has passed, getSelectedItem is non-null here. Class.forName loads the
   * driver class before DriverManager looks for a driver for the URL; the connection is closed at
   * once, and any failure, such as a missing class, is shown as the exception text in an error
   * dialog.
   */
  void testConnection(ActionEvent e) {
    try {
      checkPage();
      Class.forName(driverCombo.getSelectedItem().toString());
      DriverManager.getConnection(urlField.getText(), userField.getText(), passwordField.getText()).
          close();
      JOptionPane.showMessageDialog(this, "Connection test success", "JDBC connection test",
                                    JOptionPane.INFORMATION_MESSAGE);
    } catch (VetoException ve) {}
    catch (Exception ex) {
      JOptionPane.showMessageDialog(this, ex, "JDBC connection test", JOptionPane.ERROR_MESSAGE);
    }

  }

  /**
   * Cached by checkDupe on its first call, so the class lookup by name happens once.
   */
  static Class dataSourceNodeClass;

  /**
   * Searches the active project for nodes of the DataSourceNode class and vetoes only when a
   * persistent node has exactly the same display name; the comparison is case-sensitive, so
   * "jdbc/A" and "jdbc/a" both pass.
   */
  public void checkDupe(String name) throws VetoException {
    LightweightNode[] nodes = getWizardHost().getBrowser().getActiveProject().
        findNodes(
            dataSourceNodeClass == null ?
            (dataSourceNodeClass = loadClass("tw.net.garnera.jbtool.tomcat.datasource.DataSourceNode")) :
            dataSourceNodeClass);
    for (int i = 0; i < nodes.length; ++i) {
      if (nodes[i].isPersistent() && nodes[i].getDisplayName().equals(name))
        throw new VetoException("DataSource \"" + name + "\" exist!");
    }
  }

  /**
   * Checks the fields in screen order and throws at the first failure, so only one error is
   * reported at a time. The required fields are name, driver, URL, max active, max idle and max
   * wait; user name and password are not checked. Integer.parseInt rejects spaces and decimals,
   * e.g. " 5" or "5.0" reports "not in number format", while "+5" passes.
   */
  public void checkPage() throws VetoException {
    if (nameField.getText().length() == 0) {
      reportValidationError(nameField, "Please input Name(JNDI Name)!");
      throw new VetoException();
    }
    else {
      // The catch takes the VetoException from checkDupe and reports its message on nameField
      // before it vetoes again.
      try {
        checkDupe(nameField.getText());
      }
      catch (Exception e) {
        reportValidationError(nameField, e.getMessage());
        throw new VetoException();
      }
    }
    if (driverCombo.getSelectedItem() == null ||
        driverCombo.getSelectedItem().toString().length() == 0) {
      reportValidationError(driverCombo, "Please input Driver!");
      throw new VetoException();
    }
    if (urlField.getText().length() == 0) {
      reportValidationError(urlField, "Please input URL!");
      throw new VetoException();
    }

    try {
      // The VetoException thrown inside this try is not a NumberFormatException, so it passes the
      // catch below; only a failed parseInt reaches that catch. The same pattern holds for the
      // next three blocks.
      if (maxActiveField.getText().length() == 0) {
        reportValidationError(maxActiveField, "Please input Max Active!");
        throw new VetoException();
      }
      else if (Integer.parseInt(maxActiveField.getText()) < 0) {
        reportValidationError(maxActiveField, "Max Active must >= 0!");
        throw new VetoException();
      }
    }
    catch (NumberFormatException nfe) {
      reportValidationError(maxActiveField, "Max Active is not in number format!");
      throw new VetoException();
    }

    try {
      if (maxIdleField.getText().length() == 0) {
        reportValidationError(maxIdleField, "Please input Max Idle!");
        throw new VetoException();
      }
      else if (Integer.parseInt(maxIdleField.getText()) < 0) {
        reportValidationError(maxIdleField, "Max Idle must >= 0!");
        throw new VetoException();
      }
    }
    catch (NumberFormatException nfe) {
      reportValidationError(maxIdleField, "Max Idle is not in number format!");
      throw new VetoException();
    }

    // Unlike the other limits, -1 is accepted here, matching the field's tooltip, which describes
    // -1 as waiting indefinitely; -2 is rejected.
    try {
      if (maxWaitField.getText().length() == 0) {
        reportValidationError(maxWaitField, "Please input Max Wait!");
        throw new VetoException();
      }
      else if (Integer.parseInt(maxWaitField.getText()) < -1) {
        reportValidationError(maxWaitField, "Max Wait must >= -1!");
        throw new VetoException();
      }
    }
    catch (NumberFormatException nfe) {
      reportValidationError(maxWaitField, "Max Wait is not in number format!");
      throw new VetoException();
    }

    // The field is optional: empty text passes, "30" passes, and "0" or "-5" fails with the
    // must-be-positive message.
    try {
      if (removeAbandonedTimeoutField.getText().length() > 0 &&
          Integer.parseInt(removeAbandonedTimeoutField.getText()) <= 0) {
        reportValidationError(removeAbandonedTimeoutField,
                              "Remove Abandoned Timeout(seconds) must > 0!");
        throw new VetoException();
      }
    }
    catch (NumberFormatException nfe) {
      reportValidationError(removeAbandonedTimeoutField,
                            "Remove Abandoned Timeout(seconds) is not in number format!");
      throw new VetoException();
    }
  }

  /** Wrapper for Class.forName(). */
  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * A change of selection fires both DESELECTED and SELECTED events, and only the second one is
   * acted on. A typed driver with no matching key leaves the current URL text in place.
   */
  void driverSelected(ItemEvent e) {
    if (e.getStateChange() == ItemEvent.SELECTED) {
      // Rebuilds the property key from the chosen driver name, reversing the substring taken in
      // readProperties.
      String key = e.getItem().toString() + ".sampleUrl";
      String sampleUrl = sampleUrls.getProperty(key);
      if (sampleUrl != null) {
        // Overwrites whatever URL the user has already typed.
        urlField.setText("jdbc:" + sampleUrl);
      }
    }
  }

  private void buildLayout() throws Exception {
    this.setLayout(verticalLayout);
    // Both titled borders use the same grey one-pixel line, so the two parameter groups look the
    // same.
    databaseBorder = new TitledBorder(BorderFactory.createLineBorder(new Color(153, 153, 153), 1),
                                      "DataBase parameters");
    poolBorder = new TitledBorder(BorderFactory.createLineBorder(new Color(153, 153, 153), 1),
                                  "Connection pool parameters");
    // Stretches each stacked panel to the page width so that the fill set on the grid columns
    // takes effect.
    verticalLayout.setHorizontalFill(true);
    topPanel.setBorder(null);
    topPanel.setLayout(poolLayout);
    databasePanel.setBorder(databaseBorder);
    databasePanel.setLayout(databaseLayout);
    poolPanel.setBorder(poolBorder);
    poolPanel.setLayout(poolParamsLayout);
    buttonPanel.setLayout(buttonLayout);
    // The labels shown in blue are exactly those whose fields checkPage rejects when empty, which
    // is what the page title tells the user.
    nameLabel.setForeground(Color.blue);
    nameLabel.setRequestFocusEnabled(true);
    nameLabel.setToolTipText("");
    nameLabel.setText("Name(JNDI Name):");
    driverLabel.setForeground(Color.blue);
    driverLabel.setText("Driver:");
    urlLabel.setForeground(Color.blue);
    urlLabel.setText("URL:");
    userLabel.setText("User Name:");
    passwordLabel.setText("Password:");
    maxActiveLabel.setForeground(Color.blue);
    maxActiveLabel.setText("Max Active Connections:");
    maxIdleLabel.setForeground(Color.blue);
    maxIdleLabel.setText("Max Idle Connections:");
    maxWaitLabel.setForeground(Color.blue);
    maxWaitLabel.setToolTipText("");
    maxWaitLabel.setText("Max Wait(ms):");
    nameField.setText("");
    driverCombo.setToolTipText(
        "The fully qualified Java class name of the JDBC driver to be used.");
    // Editable so that a driver class missing from the properties file can be typed; the typed
    // text is what checkPage and testConnection read.
    driverCombo.setEditable(true);
    driverCombo.setRenderer(driverRenderer);
    driverCombo.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        driverSelected(e);
      }
    });
    urlField.setToolTipText("The database URL used to establish a JDBC connection. ");
    urlField.setText("");
    userField.setToolTipText("The database username used to establish a JDBC connection. ");
    userField.setText("");
    passwordField.setToolTipText("The database password used to establish a JDBC connection. ");
    passwordField.setText("");
    maxActiveField.setToolTipText(
        "Maximum number of dB connections in pool. Set to 0 for no limit.");
    maxActiveField.setText("");
    maxIdleField.setToolTipText(
        "Maximum number of idle dB connections to retain in pool. Set to 0 for no limit.");
    maxIdleField.setText("");
    maxWaitField.setToolTipText(
        "Maximum time to wait for a dB connection to become available in ms. Set to -1 to wait indefinitely.");
    maxWaitField.setText("");
    testButton.setText("Test Connection");
    testButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        testConnection(e);
      }
    });

    buttonLayout.setAlignment(FlowLayout.RIGHT);
    removeAbandonedLabel.setText("Remove Abandoned:");
    removeAbandonedTimeoutLabel.setText("Remove Abandoned Timeout(seconds):");
    logAbandonedLabel.setText("Log Abandoned:");
    removeAbandonedTimeoutField.setToolTipText(
        "Timeout in seconds before an abandoned connection can be removed.");

    removeAbandonedCombo.setToolTipText(
        "Flag to remove abandoned connections if they exceed the removeAbandonedTimout.");
    logAbandonedCombo.setToolTipText(
        "Flag to log stack traces for application code which abandoned a Statement or Connection.");

    // With BorderLayout the label keeps its preferred width and the name field takes the rest of
    // the row.
    topPanel.add(nameLabel, BorderLayout.WEST);
    topPanel.add(nameField, BorderLayout.CENTER);

    // Both grids use two columns: labels in column 0 with zero weight, aligned right, and inputs
    // in column 1 with weight 1.0, filling the extra width. The row index ties each label to its
    // input.
    databasePanel.add(driverLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    databasePanel.add(urlLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
        GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    databasePanel.add(userLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
        GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    databasePanel.add(passwordLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
        GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    databasePanel.add(driverCombo, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                                                          GridBagConstraints.CENTER,
                                                          GridBagConstraints.HORIZONTAL,
                                                          new Insets(0, 0, 0, 0), 0, 0));
    databasePanel.add(urlField, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
                                                       GridBagConstraints.CENTER,
                                                       GridBagConstraints.HORIZONTAL,
                                                       new Insets(0, 0, 0, 0), 0, 0));
    databasePanel.add(userField, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0,
                                                        GridBagConstraints.CENTER,
                                                        GridBagConstraints.HORIZONTAL,
                                                        new Insets(0, 0, 0, 0), 0, 0));
    databasePanel.add(passwordField, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

    poolPanel.add(maxActiveLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    poolPanel.add(maxIdleLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
        GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    poolPanel.add(maxWaitLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
        GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    poolPanel.add(maxActiveField, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
                                                         GridBagConstraints.CENTER,
                                                         GridBagConstraints.HORIZONTAL,
                                                         new Insets(0, 0, 0, 0), 0, 0));
    poolPanel.add(maxIdleField, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
                                                       GridBagConstraints.CENTER,
                                                       GridBagConstraints.HORIZONTAL,
                                                       new Insets(0, 0, 0, 0), 0, 0));
    poolPanel.add(maxWaitField, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0,
                                                       GridBagConstraints.CENTER,
                                                       GridBagConstraints.HORIZONTAL,
                                                       new Insets(0, 0, 0, 0), 0, 0));

    // Rows 3 to 5 continue the pool grid below max wait, so new rows must use the next free gridy
    // to avoid overlapping.
    poolPanel.add(removeAbandonedLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
        GridBagConstraints.EAST
        , GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    poolPanel.add(removeAbandonedTimeoutLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
        GridBagConstraints.EAST
        , GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    poolPanel.add(logAbandonedLabel, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0,
        GridBagConstraints.EAST
        , GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

    poolPanel.add(removeAbandonedCombo, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    poolPanel.add(removeAbandonedTimeoutField, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    poolPanel.add(logAbandonedCombo, new GridBagConstraints(1, 5, 1, 1, 1.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

    buttonPanel.add(testButton, null);

    // The vertical flow stacks the panels in the order they are added: name, database, pool, then
    // the test button.
    this.add(topPanel, null);
    this.add(databasePanel, null);
    this.add(poolPanel, null);
    this.add(buttonPanel, null);
  }

  /**
   * A missing or unreadable file is ignored, so the combo stays empty and no URL is prefilled, but
   * the defaults below are still set.
   */
  public void readProperties() {
    File propFile = new File(System.getProperty("user.home"), ".dbpilot/dbpilot.properties");
    FileInputStream fis = null;
    try {
      fis = new FileInputStream(propFile);
      // sampleUrls must be loaded before the first addItem, because adding to an empty combo
      // selects that item and fires driverSelected, which reads sampleUrls.
      sampleUrls.load(fis);
      Enumeration en = sampleUrls.keys();
      String key = null;
      int pos = 0;
      while (en.hasMoreElements()) {
        key = (String)en.nextElement();
        // The first occurrence of the suffix is used, and pos > 0 skips a key that is just
        // ".sampleUrl". The enumeration order of Properties is unspecified, so the combo items are
        // in no sorted order.
        pos = key.indexOf(".sampleUrl");
        if (pos > 0) {
          driverCombo.addItem(key.substring(0, pos));
        }
      }
    }
    catch (Exception e) { /*ignore*/}
    finally {
      if (fis != null) {
        try {
          fis.close();
        }
        catch (Exception e2) {}
      }
    }

    // Runs whatever happened to the file, so every new page starts from the same defaults.
    nameField.setText("jdbc/DataSourceName");
    // On the editable combo this shows empty text, which undoes the automatic selection of the
    // first driver; checkPage then vetoes until a driver is chosen or typed.
    driverCombo.setSelectedItem("");
    urlField.setText("");
    userField.setText(DataSourceNodePropertyGroup.Username.getDefaultValue());
    passwordField.setText(DataSourceNodePropertyGroup.Password.getDefaultValue());
    maxActiveField.setText(DataSourceNodePropertyGroup.MaxActive.getDefaultValue());
    maxIdleField.setText(DataSourceNodePropertyGroup.MaxIdle.getDefaultValue());
    maxWaitField.setText(DataSourceNodePropertyGroup.MaxWait.getDefaultValue());

    // On a non-editable combo, setSelectedItem leaves the selection unchanged if the default is
    // neither "false" nor "true".
    removeAbandonedCombo.setSelectedItem(DataSourceNodePropertyGroup.RemoveAbandoned.
                                         getDefaultValue());
    removeAbandonedTimeoutField.setText(DataSourceNodePropertyGroup.RemoveAbandonedTimeout.
                                        getDefaultValue());
    logAbandonedCombo.setSelectedItem(DataSourceNodePropertyGroup.LogAbandoned.getDefaultValue());
  }

  /**
   * Expects checkPage to have passed: the driver selection must be non-null for toString, and the
   * name must not duplicate an existing node. The active project is passed as both of the first
   * two constructor arguments, and the name field's text becomes the node name.
   */
  public void writeProperties() {
    DataSourceNode datasource = new DataSourceNode(this.getWizardHost().getBrowser().
        getActiveProject(),
        getWizardHost().getBrowser().getActiveProject(), nameField.
        getText());

    // Every value is stored as the raw field text, so numbers stay strings as validated, e.g. max
    // wait "-1", and an empty timeout field is stored as an empty string.
    DataSourceNodePropertyGroup.Driver.setValue(datasource,
                                                driverCombo.getSelectedItem().toString());
    DataSourceNodePropertyGroup.URL.setValue(datasource, urlField.getText());
    DataSourceNodePropertyGroup.Username.setValue(datasource, userField.getText());
    DataSourceNodePropertyGroup.Password.setValue(datasource, passwordField.getText());
    DataSourceNodePropertyGroup.MaxActive.setValue(datasource, maxActiveField.getText());
    DataSourceNodePropertyGroup.MaxIdle.setValue(datasource, maxIdleField.getText());
    DataSourceNodePropertyGroup.MaxWait.setValue(datasource, maxWaitField.getText());

    DataSourceNodePropertyGroup.RemoveAbandoned.setValue(datasource,
        removeAbandonedCombo.getSelectedItem().
        toString());
    DataSourceNodePropertyGroup.RemoveAbandonedTimeout.setValue(datasource,
        removeAbandonedTimeoutField.getText());
    DataSourceNodePropertyGroup.LogAbandoned.setValue(datasource,
        logAbandonedCombo.getSelectedItem().toString());

  }

}
