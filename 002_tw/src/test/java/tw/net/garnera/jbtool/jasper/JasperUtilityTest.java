/*
 * Starts the suite with a settings file that enables only the Jasper Utility, and sets its global
 * options once for the whole class. Each test then builds a real web project on disk. openProject
 * makes a project folder whose subfolders contain WEB-INF and the given JSPs. Builds run through
 * BuildProcess, and the checks look at compiled classes in the project's jasper cache or at the
 * build messages. The three tests cover a project make with one broken JSP, the per-module build
 * setting, and the context-menu action that compiles a single JSP.
 */
package tw.net.garnera.jbtool.jasper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import com.borland.jbuilder.JBuilderMenu;
import com.borland.jbuilder.enterprise.module.web.WebModuleNode;
import com.borland.primetime.Launcher;
import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.build.BuildProcess;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

/** The Jasper Utility as the suite starts it: make, its two pages and the Jasper make action. */
public class JasperUtilityTest {

  static final File HOME = new File(System.getProperty("user.home"));
  /**
   * Resolved against the working directory the tests run in. start stores this path as the Jasper
   * home, and the second test reads it back.
   */
  static final File JASPER_HOME = new File("../../stubs/jbuilder/thirdparty/jakarta-tomcat-jasper").getAbsoluteFile();

  @BeforeClass
  public static void start() throws Exception {
    // The suite settings file is replaced by the single line enabling Jasper_Utility before the
    // plugins are started.
    File suite = new File(HOME, ".jbuilder2006/MOTSuite2006.properties");
    suite.getParentFile().mkdirs();
    Files.write(suite.toPath(), "enable-Jasper_Utility=1\n".getBytes());
    Launcher.initOpenTools(JasperUtilityTest.class.getClassLoader());
    // IDE Options > MOTSuite2006 > Jasper Utility: the Jasper home and the VM parameters it needs.
    PropertyPage page = globalPage();
    // readProperties fills the page before two fields are changed, so writeProperties stores the
    // rest as they were.
    page.readProperties();
    // find looks only at the page's direct children. The home field must therefore come first and
    // the VM parameters field second, both directly on the page.
    List fields = find(page, JTextField.class);
    ((JTextField) fields.get(0)).setText(JASPER_HOME.getPath());
    ((JTextField) fields.get(1)).setText("-Djava.system.class.loader=jasperhome.AppClassLoader -Xmx256m");
    page.writeProperties();
  }

  static PropertyPage globalPage() {
    // A null node gives the global pages. The Jasper page is looked for one level down, among each
    // top page's nested factories.
    PropertyPageFactory[] pages = PropertyManager.getPageFactories(null);
    for (int i = 0; i < pages.length; i++)
      for (PropertyPageFactory nested : pages[i].getNestedFactories())
        if (nested.getPageName().equals("Jasper Utility"))
          return nested.createPropertyPage();
    throw new AssertionError("no Jasper Utility page under IDE Options");
  }

  /**
   * Returns only direct children, unlike the recursive find in I18NTestSupport. The list is raw,
   * so callers cast each element.
   */
  static List find(Container container, Class type) {
    ArrayList list = new ArrayList();
    for (Component c : container.getComponents())
      if (type.isInstance(c))
        list.add(c);
    return list;
  }

  /** A project whose folder holds web modules (folders with WEB-INF) with the given JSP files. */
  static Browser openProject(String name, String[][] modules) throws Exception {
    // Projects go under projects/ in the home folder, and an existing folder is emptied first,
    // children before parents.
    File dir = new File(HOME, "projects/" + name);
    if (dir.exists())
      Files.walk(dir.toPath()).sorted(java.util.Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
    // Each module array is a folder name followed by pairs of JSP file name and content.
    for (String[] module : modules) {
      new File(dir, module[0] + "/WEB-INF").mkdirs();
      for (int i = 1; i < module.length; i += 2)
        Files.write(new File(dir, module[0] + "/" + module[i]).toPath(), module[i + 1].getBytes());
    }
    // The project file is left empty, yet module() later expects a WebModuleNode for each folder.
    Files.write(new File(dir, name + ".jpx").toPath(), new byte[0]);
    Browser[] browser = new Browser[1];
    // A one-element array carries the browser out of the lambda, since a lambda cannot assign to a
    // local variable.
    SwingUtilities.invokeAndWait(() -> browser[0] = Launcher.openBrowser(new File(dir, name + ".jpx").getPath()));
    return browser[0];
  }

  static WebModuleNode module(Project project, String name) {
    // Matches the display name against the folder name given to openProject.
    for (Node node : project.getDisplayChildren())
      if (node instanceof WebModuleNode && node.getDisplayName().equals(name))
        return (WebModuleNode) node;
    throw new AssertionError("no web module " + name);
  }

  static File cache(Project project, String module) {
    // Compiled JSPs are looked for in classes/jasper cache/<module>/org/apache/jsp, where good.jsp
    // becomes good_jsp.class.
    return new File(project.getProjectDirectory(), "classes/jasper cache/" + module + "/org/apache/jsp");
  }

  static String messages(Browser browser) throws Exception {
    // The empty invokeAndWait returns only after the event thread has run everything posted before
    // it, so messages posted by the build are in the view.
    SwingUtilities.invokeAndWait(() -> { });
    ListModel model = browser.getMessageView().getMessages(BuildProcess.BUILD_CATEGORY);
    StringBuilder text = new StringBuilder();
    for (int i = 0; i < model.getSize(); i++)
      text.append(model.getElementAt(i)).append('\n');
    return text.toString();
  }

  static final String GOOD = "<html><% String s = \"ok\"; %><%= s %></html>\n";
  /**
   * BAD assigns a string to an int on its second line, which gives the :2: the make test expects
   * in the error.
   */
  static final String BAD = "<html>\n<% int x = \"bad\"; %>\n</html>\n";

  @Test
  public void projectMakeRunsJspcAndReportsTheJspError() throws Exception {
    Browser browser = openProject("make", new String[][] {{"web1", "good.jsp", GOOD, "bad.jsp", BAD}});
    Project project = browser.getActiveProject();

    // The build must report failure because bad.jsp does not compile, yet good.jsp in the same
    // module must still be compiled.
    assertFalse(BuildProcess.buildNodes(browser, new Node[] {project}, true, null));

    assertTrue(new File(cache(project, "web1"), "good_jsp.class").isFile());
    String bad = new File(project.getProjectDirectory(), "web1/bad.jsp").getPath();
    // Expected message form: "Error: ", the JSP's full path, ":2: ", then the [Jasper] tag and the
    // module name in brackets.
    assertTrue(messages(browser), messages(browser).contains("Error: " + bad + ":2: [Jasper][web1]"));
  }

  @Test
  public void pagesStoreTheSettingsThatTheBuilderUses() throws Exception {
    PropertyPage global = globalPage();
    global.readProperties();
    // A freshly created page reads back the home path written in start, showing the setting was
    // stored.
    assertEquals(JASPER_HOME.getPath(), ((JTextField) find(global, JTextField.class).get(0)).getText());

    Browser browser = openProject("pages", new String[][] {{"web1", "good.jsp", GOOD}, {"web2", "good.jsp", GOOD}});
    Project project = browser.getActiveProject();
    WebModuleNode web2 = module(project, "web2");
    PropertyPageFactory[] factories = PropertyManager.getPageFactories(web2);
    PropertyPage page = null;
    for (PropertyPageFactory factory : factories)
      if (factory.getPageName().equals("Jasper Utility"))
        page = factory.createPropertyPage();
    assertNotNull(page);
    page.readProperties();
    JComboBox buildWhen = (JComboBox) find(page, JComboBox.class).get(0);
    // By default a module builds on both project and module builds. The module-only choice written
    // here must keep web2 out of the project build.
    assertEquals("When building project or module", buildWhen.getSelectedItem());
    buildWhen.setSelectedItem("When building module only");
    page.writeProperties();

    assertTrue(BuildProcess.buildNodes(browser, new Node[] {project}, true, null));
    assertTrue(new File(cache(project, "web1"), "good_jsp.class").isFile());
    // The project build must not even create web2's cache folder.
    assertFalse(cache(project, "web2").exists());

    // Building the web2 node itself must compile its JSP under the same setting.
    assertTrue(BuildProcess.buildNodes(browser, new Node[] {web2}, true, null));
    assertTrue(new File(cache(project, "web2"), "good_jsp.class").isFile());
  }

  @Test
  public void jasperMakeBuildsOnlyTheChosenJsp() throws Exception {
    Browser browser = openProject("action", new String[][] {{"web1", "a.jsp", GOOD, "b.jsp", GOOD}});
    Project project = browser.getActiveProject();
    // The module's first display child is taken to be the folder that holds its JSPs.
    Node rootDirectory = module(project, "web1").getDisplayChildren()[0];
    Node a = Arrays.stream(rootDirectory.getDisplayChildren()).filter(n -> n.getDisplayName().equals("a.jsp")).findFirst().get();

    // Opened, then right-clicked in the project tree.
    SwingUtilities.invokeAndWait(() -> {
      browser.setActiveNode(a, true);
      browser.getProjectView().setSelectedNode(a);
    });
    JMenuItem item = null;
    JMenu menu = browser.getProjectView().createContextMenu();
    for (int i = 0; i < menu.getItemCount(); i++)
      if (menu.getItem(i) != null && menu.getItem(i).getText().equals("Jasper make \"a.jsp\""))
        item = menu.getItem(i);
    assertNotNull("Jasper make on the JSP's context menu", item);
    // The class check follows at once, so the build is expected to be finished when doClick
    // returns.
    item.doClick();

    assertTrue(new File(cache(project, "web1"), "a_jsp.class").isFile());
    // b.jsp has not even a generated .java file, which shows that only the chosen JSP went through
    // the compiler.
    assertFalse(new File(cache(project, "web1"), "b_jsp.java").exists());
    // The same action stands in the Project menu's build group.
    assertTrue(Arrays.stream(JBuilderMenu.GROUP_ProjectBuild.getActions())
        .anyMatch(g -> g instanceof ActionGroup && ((ActionGroup) g).getAction(0) instanceof JasperMakeAction));
  }
}
