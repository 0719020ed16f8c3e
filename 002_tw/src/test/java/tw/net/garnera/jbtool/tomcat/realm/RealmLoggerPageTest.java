/*
 * Tests the realm and logger property pages of a web module. A single dialog holds the realm type
 * choice and the JDBC, memory and data-source realm pages, as well as the logger page. The test
 * fills every page, runs the JDBC connection test once against a working in-memory URL and once
 * against a failing file URL, and applies the dialog. It then checks the stored property values
 * and opens a second dialog to confirm the pages read them back. Before the project starts, the
 * test writes a driver list file to the home folder so the JDBC page offers exactly one driver.
 */
package tw.net.garnera.jbtool.tomcat.realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.sql.DriverManager;
import java.sql.SQLException;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.junit.Test;

import com.borland.jbuilder.enterprise.module.web.WebModuleNode;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.properties.PropertyDialog;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.properties.PropertyPage;

import tw.net.garnera.jbtool.tomcat.TomcatTestSupport;
import tw.net.garnera.jbtool.tomcat.datasource.DataSourceNode;
import tw.net.garnera.jbtool.tomcat.logger.LoggerPropertyGroup;
import tw.net.garnera.jbtool.tomcat.realm.datasource.DataSourceRealmPropertyGroup;
import tw.net.garnera.jbtool.tomcat.realm.jdbc.JDBCRealmPropertyGroup;
import tw.net.garnera.jbtool.tomcat.realm.memory.MemoryRealmPropertyGroup;

public class RealmLoggerPageTest {

  /**
   * Pages are matched by simple class name. A missing page fails with that name as the assertion
   * message.
   */
  private static PropertyPage page(PropertyDialog dialog, String className) {
    for (int i = 0; i < dialog.getPages().length; i++)
      if (dialog.getPages()[i].getClass().getSimpleName().equals(className))
        return dialog.getPages()[i];
    throw new AssertionError(className);
  }

  private static void text(PropertyPage page, String field, String value) throws Exception {
    ((JTextField) TomcatTestSupport.field(page, field)).setText(value);
  }

  @Test(timeout = 120000)
  public void realmAndLoggerPagesStoreTheirSettingsAndTestTheConnection() throws Exception {
    // One driver entry with a sample URL is written to this home-folder file, and the JDBC page's
    // driver combo is then expected to list exactly one item.
    File dbpilot = new File(System.getProperty("user.home"), ".dbpilot");
    dbpilot.mkdirs();
    try (FileWriter out = new FileWriter(new File(dbpilot, "dbpilot.properties"))) {
      out.write("org.h2.Driver.sampleUrl=h2:mem:sample\n");
    }
    JBProject project = TomcatTestSupport.start("Tomcat 5.0");
    WebModuleNode shop = TomcatTestSupport.webModule(project, "shop");
    // A data source node is created here so the data-source realm page has a name to choose. The
    // reopened dialog shows two items in that combo.
    new DataSourceNode(project, project, "jdbc/Shop");
    // The users file is created empty in the project folder. After apply, its raw stored value is
    // the relative name users.xml, while PathName reads back the absolute path.
    File users = new File(project.getProjectDirectory(), "users.xml");
    users.createNewFile();

    PropertyDialog dialog = new PropertyDialog(TomcatTestSupport.browser, "shop", PropertyManager.getPageFactories(shop), shop);
    PropertyPage realm = page(dialog, "RealmPropertyPage");
    PropertyPage jdbc = page(dialog, "JDBCRealmPropertyPage");
    ((JRadioButton) TomcatTestSupport.find(realm, JRadioButton.class, "JDBCRealm")).setSelected(true);
    // The JDBC page is reloaded after the realm type changes, and the driver count is checked
    // after that reload.
    jdbc.readProperties();
    assertEquals(1, ((JComboBox) TomcatTestSupport.field(jdbc, "comboBoxDriverName")).getItemCount());
    ((JComboBox) TomcatTestSupport.field(jdbc, "comboBoxDriverName")).setSelectedItem("org.h2.Driver");
    text(jdbc, "textFieldConnectionURL", "jdbc:h2:mem:realm");
    text(jdbc, "textFieldConnectionName", "sa");
    text(jdbc, "textFieldUserTable", "users");
    text(jdbc, "textFieldUserRoleTable", "user_roles");
    text(jdbc, "textFieldUserNameCol", "user_name");
    text(jdbc, "textFieldUserCredCol", "user_pass");
    text(jdbc, "textFieldRoleNameCol", "role_name");
    JButton test = (JButton) TomcatTestSupport.find(jdbc, JButton.class, "Test Connection");
    TomcatTestSupport.click(test);
    assertEquals("Connection test success", TomcatTestSupport.message());
    // IFEXISTS=TRUE stops H2 from creating a database at a file path that does not exist, so
    // connecting fails. The exception text is first captured by connecting directly, and the
    // page's test button must then report that exact text.
    String badUrl = "jdbc:h2:" + new File(project.getProjectDirectory(), "missing").getPath() + ";IFEXISTS=TRUE";
    String expected = null;
    try {
      DriverManager.getConnection(badUrl, "sa", "").close();
    } catch (SQLException ex) {
      expected = ex.toString();
    }
    text(jdbc, "textFieldConnectionURL", badUrl);
    TomcatTestSupport.click(test);
    assertEquals(expected, TomcatTestSupport.message());
    // The working URL is put back so the applied value is the one read again by the second dialog.
    text(jdbc, "textFieldConnectionURL", "jdbc:h2:mem:realm");

    PropertyPage memory = page(dialog, "MemoryRealmPropertyPage");
    text(memory, "textFieldPathName", users.getPath());
    PropertyPage dataSource = page(dialog, "DataSourceRealmPropertyPage");
    ((JComboBox) TomcatTestSupport.field(dataSource, "comboBoxDataSourceName")).setSelectedItem("jdbc/Shop");
    PropertyPage logger = page(dialog, "LoggerPropertyPage");
    ((JCheckBox) TomcatTestSupport.field(logger, "checkBoxEnable")).setSelected(true);
    ((JRadioButton) TomcatTestSupport.field(logger, "radioButtonStderr")).setSelected(true);
    assertTrue(dialog.apply());

    // The JDBCRealm radio button chosen above is stored as realm type 1.
    assertEquals(1, RealmPropertyGroup.REALM_TYPE.getIntegerValue(shop));
    assertEquals("org.h2.Driver", JDBCRealmPropertyGroup.DriverName.getValue(shop));
    assertEquals("role_name", JDBCRealmPropertyGroup.RoleNameCol.getValue(shop));
    assertEquals("users.xml", shop.getProperty("MemoryRealm.pathname"));
    assertEquals(users.getAbsolutePath(), MemoryRealmPropertyGroup.PathName.getValue(shop));
    assertEquals("jdbc/Shop", DataSourceRealmPropertyGroup.DataSourceName.getValue(shop));
    // The logger's enable box is stored as "1", and choosing stderr is stored as Stdout "false".
    assertEquals("1", LoggerPropertyGroup.Enable.getValue(shop));
    assertEquals("false", LoggerPropertyGroup.Stdout.getValue(shop));

    // A new dialog reads the saved values back into its fields, which shows that apply persisted
    // them.
    PropertyDialog again = new PropertyDialog(TomcatTestSupport.browser, "shop", PropertyManager.getPageFactories(shop), shop);
    assertEquals("jdbc:h2:mem:realm", ((JTextField) TomcatTestSupport.field(page(again, "JDBCRealmPropertyPage"), "textFieldConnectionURL")).getText());
    assertEquals(2, ((JComboBox) TomcatTestSupport.field(page(again, "DataSourceRealmPropertyPage"), "comboBoxDataSourceName")).getItemCount());
  }
}
