/*
 * Starts each supported server version for one shared project and checks the configuration files
 * written when the web app runs. A one-time setup points the IDE home at a temporary folder that
 * holds one library jar. The setup also creates bean, data source and mail resources and gives a
 * web module JDBC realm and logger settings. The first test checks the resource layout for each
 * version, which differs between 4.0, 4.1/5.0 and 5.5. It also checks that the jar is copied into
 * the server's lib folder on start and removed on stop. The second test sets the project page's
 * work-folder options and checks how the launcher uses and cleans the work folder.
 */
package tw.net.garnera.jbtool.tomcat.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

import javax.swing.JCheckBox;
import javax.swing.JRadioButton;

import org.junit.BeforeClass;
import org.junit.Test;

import com.borland.jbuilder.enterprise.module.web.WebModuleNode;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.server.ServerManager;
import com.borland.jbuilder.server.ServerPropertyGroup;
import com.borland.primetime.properties.PropertyDialog;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.properties.PropertyPage;

import tw.net.garnera.jbtool.MOTSuite;
import tw.net.garnera.jbtool.tomcat.TomcatTestSupport;
import tw.net.garnera.jbtool.tomcat.bean.JavaBeanNode;
import tw.net.garnera.jbtool.tomcat.bean.JavaBeanSettingNode;
import tw.net.garnera.jbtool.tomcat.bean.JavaBeanSettingNodePropertyGroup;
import tw.net.garnera.jbtool.tomcat.datasource.DataSourceNode;
import tw.net.garnera.jbtool.tomcat.datasource.DataSourceSettingNode;
import tw.net.garnera.jbtool.tomcat.datasource.DataSourceSettingNodePropertyGroup;
import tw.net.garnera.jbtool.tomcat.logger.LoggerPropertyGroup;
import tw.net.garnera.jbtool.tomcat.mail.MailSessionNode;
import tw.net.garnera.jbtool.tomcat.mail.MailSessionSettingNode;
import tw.net.garnera.jbtool.tomcat.realm.RealmPropertyGroup;
import tw.net.garnera.jbtool.tomcat.realm.jdbc.JDBCRealmPropertyGroup;

public class TomcatExtServerTest {

  /**
   * Created once in the class setup and shared by both tests, which each choose their own server
   * version before starting.
   */
  static JBProject project;
  static File ide;

  @BeforeClass
  public static void start() throws Exception {
    // A temporary folder set as the IDE home keeps the copied jar and the third-party server
    // folders out of any real installation.
    ide = Files.createTempDirectory("ide").toFile();
    System.setProperty("jbuilder.home", ide.getPath());
    new File(ide, "lib/ext").mkdirs();
    // A one-byte file named as the product jar is enough for the checks, which only test whether
    // it gets copied and deleted.
    Files.write(new File(ide, "lib/ext/" + MOTSuite.PROD_JAR).toPath(), new byte[] {1});
    project = TomcatTestSupport.start("Tomcat 4.0");
    // Each resource gets one setting. The mail setting is left with defaults, so its host appears
    // as "localhost" in the generated files.
    JavaBeanSettingNodePropertyGroup.ClassName.setValue(new JavaBeanSettingNode(project, new JavaBeanNode(project, project, "bean/Counter")), "demo.Counter");
    DataSourceSettingNodePropertyGroup.MaxActive.setValue(new DataSourceSettingNode(project, new DataSourceNode(project, project, "jdbc/Shop")), "20");
    new MailSessionSettingNode(project, new MailSessionNode(project, project, "mail/Shop"));
    WebModuleNode shop = TomcatTestSupport.webModule(project, "shop");
    // Realm type 1 selects the JDBC realm, which the context file must then name with the users
    // table set here.
    RealmPropertyGroup.REALM_TYPE.setIntegerValue(shop, 1);
    JDBCRealmPropertyGroup.UserTable.setValue(shop, "users");
    LoggerPropertyGroup.Enable.setValue(shop, "1");
  }

  private static String read(String path) throws Exception {
    return new String(Files.readAllBytes(new File(project.getProjectDirectory(), path).toPath()));
  }

  @Test(timeout = 120000)
  public void runningTheWebAppWritesTheExtendedConfiguration() throws Exception {
    // Each row gives the version, its server folder under thirdparty, and the shutdown port
    // expected in server.xml.
    String[][] versions = {{"4.0", "jakarta-tomcat-4.0.6", "8005"}, {"4.1", "jakarta-tomcat-4.1.31", "8005"},
        {"5.0", "jakarta-tomcat-5.0.28", "8081"}, {"5.5", "apache-tomcat-5.5.12", "8081"}};
    for (int i = 0; i < versions.length; i++) {
      String ver = versions[i][0];
      ServerPropertyGroup.SERVER.setValue(project, "Tomcat " + ver);
      // The comparison of the two booleans requires the 4.0-specific server class for version 4.0
      // and a different class for every other version.
      assertTrue(ServerManager.startServer(project, new HashMap()).getServer() instanceof Tomcat40ExtServer == ver.equals("4.0"));
      // While the server runs, the product jar must sit in that version's server/lib folder.
      File jar = new File(ide, "thirdparty/" + versions[i][1] + "/server/lib/" + MOTSuite.PROD_JAR);
      assertTrue(ver, jar.isFile());
      String server = read("Tomcat/" + ver + "/conf/server.xml");
      String context = read("Tomcat/" + ver + "/conf/Catalina/localhost/shop.xml");
      assertTrue(ver, server.contains("<Server port=\"" + versions[i][2] + "\""));
      assertTrue(ver, context.contains("className=\"org.apache.catalina.realm.JDBCRealm\"") && context.contains("userTable=\"users\""));
      assertTrue(ver, context.contains("<Logger") && context.contains("moduleName=\"shop\""));
      assertTrue(ver, context.contains("workDir=\"" + new File(project.getProjectDirectory(), "Tomcat/" + ver + "/work/shop").getPath() + "\""));
      // Version 4.0 puts resources in a DefaultContext with name/value parameter elements.
      // Versions 4.1 and 5.0 use global naming resources with links. Version 5.5 writes the
      // parameters as attributes and puts the mail link in the module's context file.
      if (ver.equals("4.0")) {
        assertTrue(server.contains("<DefaultContext>") && server.contains("<Resource auth=\"Container\" name=\"bean/Counter\" type=\"demo.Counter\""));
        assertTrue(server.contains("<name>maxActive</name>") && server.contains("<value>20</value>"));
        assertTrue(server.contains("<value>localhost</value>"));
      } else if (!ver.equals("5.5")) {
        assertTrue(ver, server.contains("<GlobalNamingResources>") && server.contains("<ResourceLink global=\"jdbc/Shop\""));
        assertTrue(ver, server.contains("<name>mail.smtp.port</name>"));
      } else {
        assertTrue(server.contains("factory=\"org.apache.naming.factory.BeanFactory\""));
        assertTrue(server.contains("maxActive=\"20\"") && server.contains("mail.smtp.host=\"localhost\""));
        assertTrue(context.contains("<ResourceLink name=\"mail/Shop\" global=\"mail/Shop\""));
      }
      ServerManager.stopServer();
      // Stopping the server must delete the jar copied in at start.
      assertFalse(ver, jar.exists());
    }
  }

  @Test(timeout = 120000)
  public void projectPageWorkDirectoryAndCleaningAreUsedByTheLauncher() throws Exception {
    ServerPropertyGroup.SERVER.setValue(project, "Tomcat 5.0");
    PropertyDialog dialog = new PropertyDialog(TomcatTestSupport.browser, "Project", PropertyManager.getPageFactories(project), project);
    PropertyPage page = null;
    for (int i = 0; i < dialog.getPages().length; i++)
      if (dialog.getPages()[i] instanceof TomcatExtPropertyPage)
        page = dialog.getPages()[i];
    ((JRadioButton) TomcatTestSupport.find(page, JRadioButton.class, "<Project>/Tomcat/<Version>-<Port>")).setSelected(true);
    ((JCheckBox) TomcatTestSupport.find(page, JCheckBox.class, "Clean work directory")).setSelected(true);
    ((JCheckBox) TomcatTestSupport.find(page, JCheckBox.class, "Keep sessions data (SESSIONS.ser)")).setSelected(false);
    assertTrue(dialog.apply());
    assertEquals(2, TomcatExtPropertyGroup.WorkDirType.getIntegerValue(project));

    // The port 9090 passed in the start config below produces the folder name "5.0-9090".
    File work = new File(project.getProjectDirectory(), "Tomcat/5.0-9090/work/shop");
    work.mkdirs();
    Files.write(new File(work, "SESSIONS.ser").toPath(), new byte[] {1});
    HashMap config = new HashMap();
    config.put("port", "9090");
    ServerManager.startServer(project, config);
    assertTrue(new File(project.getProjectDirectory(), "Tomcat/5.0-9090/conf/server.xml").isFile());
    // With cleaning on and session keeping off, the module's whole work folder is removed,
    // including SESSIONS.ser.
    assertFalse(work.exists());
    ServerManager.stopServer();

    // With session keeping on, cleaning removes other files such as page.class but must leave
    // SESSIONS.ser in place.
    TomcatExtPropertyGroup.KeepSessionsData.setBoolean(project, true);
    work.mkdirs();
    Files.write(new File(work, "SESSIONS.ser").toPath(), new byte[] {1});
    Files.write(new File(work, "page.class").toPath(), new byte[] {1});
    ServerManager.startServer(project, config);
    assertTrue(new File(work, "SESSIONS.ser").exists());
    assertFalse(new File(work, "page.class").exists());
    ServerManager.stopServer();
  }
}
