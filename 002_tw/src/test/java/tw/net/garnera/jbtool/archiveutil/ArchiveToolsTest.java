/*
 * Drives the archive node's context menu as a user would. Each test makes an ArchiveNode with its
 * own jar name, sets property groups on it directly, and clicks menu items by their text on the
 * event thread. It then checks jar entries, console or build messages, or written files in a
 * shared temp project. start runs once: it turns on only the archive utility, compiles a two-class
 * demo into classes, opens that folder as the project and makes a keystore for the signing steps.
 * The tests share the browser, folder and keystore, so names differ per test to keep their jars
 * apart.
 */
package tw.net.garnera.jbtool.archiveutil;

import static org.junit.Assert.*;
import static tw.net.garnera.jbtool.IdeStart.*;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.jar.JarFile;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.tools.ToolProvider;

import org.junit.BeforeClass;
import org.junit.Test;

import com.borland.jbuilder.wizard.archive.ArchiveNode;
import com.borland.jbuilder.wizard.archive.ArchivePropertyGroup;
import com.borland.jbuilder.wizard.archive.ExecutableArchiver;
import com.borland.jbuilder.wizard.archive.ExecutablePropertyGroup;
import com.borland.primetime.build.BuildProcess;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;
import com.borland.primetime.wizard.WizardAction;
import com.borland.primetime.wizard.WizardDialog;
import com.borland.primetime.wizard.WizardManager;

import tw.net.garnera.jbtool.common.ide.console.ConsoleCategory;
import tw.net.garnera.jbtool.common.ide.console.ConsoleManager;
import tw.net.garnera.jbtool.proguardutil.ProGuardPropertyGroup;
import tw.net.garnera.jbtool.retroguardutil.RetroGuardPropertyGroup;
import tw.net.garnera.jbtool.signutil.SignBuildTask;
import tw.net.garnera.jbtool.signutil.SignPropertyGroup;

/** The archive node's right-click tools (archive, ProGuard, RetroGuard, executable), their
 *  always-on-build toggles in Make, and the ProGuard and RetroGuard property pages. */
public class ArchiveToolsTest {

  /**
   * Set once in start and shared by every test; no test closes it.
   */
  static Browser browser;
  static File dir;

  @BeforeClass
  public static void start() throws Exception {
    initOpenTools("enable-Archive_Utility=1\n");
    // A fresh temp folder per run serves as the project root; the jars that entries and the file
    // checks read are all expected inside it.
    dir = Files.createTempDirectory("archive").toFile();
    File src = new File(dir, "src/demo/Main.java");
    src.getParentFile().mkdirs();
    // Main calls Helper, while the keep rule set in archive names only Main.main. The tests expect
    // Helper in the jar after plain archiving and gone after ProGuard.
    Files.write(src.toPath(), ("package demo; public class Main { public static void main(String[] a) { new Helper().run(); } }"
        + " class Helper { void run() { System.out.println(\"run\"); } }").getBytes());
    // Compiling needs a JDK, because getSystemJavaCompiler returns null on a bare runtime. A
    // return value other than 0 means compile errors and stops setup here.
    assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "--release", "8", "-d", new File(dir, "classes").getPath(), src.getPath()));
    browser = openProject(dir);
    // keytool is located through SignBuildTask.jdkTool and must exit 0. The signing tests set this
    // same keystore file, store password and alias "me" on their nodes.
    Process keytool = new ProcessBuilder(SignBuildTask.jdkTool("keytool"),
        "-genkeypair", "-keyalg", "RSA", "-keystore", new File(dir, "keys.p12").getPath(), "-storepass", "secret", "-alias", "me", "-dname", "CN=Me").start();
    assertEquals(0, keytool.waitFor());
  }

  /**
   * Every node sits directly under the active project, targets <name>.jar and keeps demo.Main's
   * main method for ProGuard. Callers pass distinct names because all jars land in the same
   * folder.
   */
  static ArchiveNode archive(String name) {
    Project project = browser.getActiveProject();
    ArchiveNode node = new ArchiveNode(project, project, name);
    ArchivePropertyGroup.TARGET_PATH.setValue(node, name + ".jar");
    ProGuardPropertyGroup.KEEP.setValues(node, new String[] {"public class demo.Main { public static void main(java.lang.String[]); }"});
    return node;
  }

  /** The items of the node's right-click menu. */
  static List<JMenuItem> menu(ArchiveNode node) throws Exception {
    // The list is filled inside invokeAndWait, so it is complete when returned. Each call selects
    // the node and builds a new context menu, so items reflect the node's current properties.
    List<JMenuItem> items = new ArrayList<>();
    SwingUtilities.invokeAndWait(() -> {
      browser.getProjectView().setSelectedNode(node);
      JMenu menu = browser.getProjectView().createContextMenu();
      items.addAll(find(menu.getPopupMenu(), JMenuItem.class, i -> true));
    });
    return items;
  }

  static void click(ArchiveNode node, String text) throws Exception {
    JMenuItem item = null;
    // If several items share the text, the last one wins; if none matches, item stays null and the
    // assert names the missing text.
    for (JMenuItem i : menu(node))
      item = text.equals(i.getText()) ? i : item;
    assertNotNull("no menu item " + text, item);
    JMenuItem found = item;
    SwingUtilities.invokeAndWait(found::doClick);
  }

  static List<String> entries(String name) throws Exception {
    // The jar is opened anew and closed on each call, so the listing shows the most recent write
    // by any tool.
    try (JarFile jar = new JarFile(new File(dir, name + ".jar"))) {
      return Collections.list(jar.entries()).stream().map(e -> e.getName()).collect(java.util.stream.Collectors.toList());
    }
  }

  /** The message pane (the first tab) of the catalog's panel on the console's tab. */
  public static String consoleMessage(String console, String catalog) {
    // The console tab is found by name and the catalog's panel by its tab title. In that panel,
    // the first JTabbedPane's tab 0 holds the JEditorPane whose text is returned.
    ConsoleCategory category = ConsoleManager.getConsoleCategory(console, false);
    JTabbedPane panes = find(category.getComponentAt(category.indexOfTab(catalog)), JTabbedPane.class, t -> true).get(0);
    return find(panes.getComponentAt(0), JEditorPane.class, e -> true).get(0).getText();
  }

  @Test
  public void rightClickArchivesThenProGuardAndRetroGuardProcessTheJar() throws Exception {
    // All three tools work on the same app.jar in turn. Archive writes it with Helper, ProGuard
    // rewrites it without Helper, and RetroGuard reads the shrunk file.
    ArchiveNode node = archive("app");
    click(node, "Archive app");
    assertTrue(entries("app").contains("demo/Helper.class"));
    // SHOW_COMMAND on both groups makes their command lines reach the console, which the two
    // consoleMessage checks match.
    ProGuardPropertyGroup.SHOW_COMMAND.setBoolean(node, true);
    RetroGuardPropertyGroup.SHOW_COMMAND.setBoolean(node, true);
    click(node, "ProGuard app");
    assertTrue(consoleMessage("ProGuard", "app").contains("proguard.ProGuard -injars " + new File(dir, "app.jar")));
    assertTrue(entries("app").contains("demo/Main.class"));
    assertFalse(entries("app").contains("demo/Helper.class"));
    File script = new File(dir, "app.rgs");
    // The script keeps demo/Main, and the log written beside the jar as app.jar.log must record
    // that class as mapped to itself and kept.
    Files.write(script.toPath(), ".class demo/Main\n".getBytes());
    RetroGuardPropertyGroup.SCRIPT_FILE.setValue(node, "app.rgs");
    click(node, "RetroGuard app");
    assertTrue(consoleMessage("RetroGuard", "app").contains("RetroGuard " + new File(dir, "app.jar") + " "));
    assertTrue(new String(Files.readAllBytes(new File(dir, "app.jar.log").toPath())).contains(".class_map demo/Main demo/Main # kept"));
    assertTrue(entries("app").contains("demo/Main.class"));
  }

  @Test
  public void executableEntryOnlyForTheExecutableArchiverWritesTheLauncher() throws Exception {
    // A node on the default archiver must offer no Executable item. Only after ARCHIVER_CLASS
    // names ExecutableArchiver does "Executable tool" appear, clicked here after Archive.
    ArchiveNode plain = archive("plain");
    for (JMenuItem i : menu(plain))
      assertNotEquals("Executable plain", i.getText());
    ArchiveNode node = archive("tool");
    ArchivePropertyGroup.ARCHIVER_CLASS.setValue(node, ExecutableArchiver.class.getName());
    click(node, "Archive tool");
    click(node, "Executable tool");
    // The launcher is written without the .jar suffix, as a file named after the node, and must be
    // executable.
    assertTrue(new File(dir, "tool").canExecute());
  }

  @Test
  public void togglesShowTheirStateAndMakeRunsTheStepsInOrder() throws Exception {
    ArchiveNode node = archive("all");
    ArchivePropertyGroup.ARCHIVER_CLASS.setValue(node, ExecutableArchiver.class.getName());
    ExecutablePropertyGroup.EXECUTABLES.setValue(node, "10");
    String[] toggles = {"Always create archive when building the project", "Always ProGuard archive when building the project",
        "Always RetroGuard archive when building the project", "Always Sign archive when building the project"};
    // icon builds a new menu each time, so the second lookup sees the state after the click.
    // assertNotSame needs a different Icon object, not merely a different picture.
    for (String toggle : toggles) {
      Icon off = icon(node, toggle);
      click(node, toggle);
      assertNotSame(off, icon(node, toggle));
    }
    // One click each, starting from off, must leave all four build-time flags true: archive,
    // ProGuard, RetroGuard and sign.
    assertTrue(ArchivePropertyGroup.BUILD_WITH_PROJECT.getBoolean(node) && ProGuardPropertyGroup.ENABLE.getBoolean(node)
        && RetroGuardPropertyGroup.ENABLE.getBoolean(node) && SignPropertyGroup.signEnabled.getBoolean(node));
    SignPropertyGroup.keystorePath.setValue(node, "keys.p12");
    SignPropertyGroup.storePassword.setValue(node, "secret");
    SignPropertyGroup.aliasName.setValue(node, "me");
    // buildNodes runs the project build. The empty invokeAndWait afterwards returns only once
    // events queued on the event thread before it have run, so messages posted there are in the
    // view.
    assertTrue(BuildProcess.buildNodes(browser, new Node[] {browser.getActiveProject()}, true, null));
    SwingUtilities.invokeAndWait(() -> { });
    String messages = Collections.list(browser.getMessageView().getMessages(BuildProcess.BUILD_CATEGORY).elements()).toString();
    // lastIndexOf takes each step's latest message, so messages left by earlier builds in this JVM
    // cannot satisfy the order. For example, positions 10 < 40 < 80 < 120 < 160 pass, while a
    // missing step gives -1 and fails the chain.
    int archive = messages.lastIndexOf("Archiving 'all'"), proguard = messages.lastIndexOf("ProGuard archive 'all'"),
        retroguard = messages.lastIndexOf("RetroGuard archive 'all'"), sign = messages.lastIndexOf("Signing archive 'all'"),
        executable = messages.lastIndexOf("Creating native executable for 'all'");
    assertTrue(messages, archive >= 0 && archive < proguard && proguard < retroguard && retroguard < sign && sign < executable);
    // META-INF/ME.SF is the signature file named after alias "me". Its presence, together with
    // Helper's absence, shows that signing kept ProGuard's output.
    assertTrue(entries("all").contains("META-INF/ME.SF"));
    assertFalse(entries("all").contains("demo/Helper.class"));
    assertTrue(new File(dir, "all").canExecute());
  }

  @Test
  public void makeDoesPerArchiveOnlyTheStepsToggledOnAlsoTheSecondTime() throws Exception {
    // Node a gets archive and sign, b gets only archive, and c gets nothing. All three get signing
    // credentials, so only the toggles decide which steps run.
    ArchiveNode a = archive("a"), b = archive("b"), c = archive("c");
    click(a, "Always create archive when building the project");
    click(a, "Always Sign archive when building the project");
    click(b, "Always create archive when building the project");
    for (ArchiveNode node : new ArchiveNode[] {a, b, c}) {
      SignPropertyGroup.keystorePath.setValue(node, "keys.p12");
      SignPropertyGroup.storePassword.setValue(node, "secret");
      SignPropertyGroup.aliasName.setValue(node, "me");
    }
    // The second make must repeat exactly the per-node steps of the first. So b stays unsigned,
    // and c.jar is never written on either pass.
    for (int make = 0; make < 2; make++) {
      assertTrue(BuildProcess.buildNodes(browser, new Node[] {browser.getActiveProject()}, true, null));
      assertTrue(entries("a").contains("META-INF/ME.SF"));
      assertTrue(entries("b").contains("demo/Helper.class"));
      assertFalse(entries("b").contains("META-INF/ME.SF"));
      assertFalse(new File(dir, "c.jar").exists());
    }
  }

  @Test
  public void fileNewArchiveOfTheExecutableTypeOffersExecutableWhichWritesTheLauncher() throws Exception {
    WizardAction action = null;
    // The last wizard whose short text is "Archive" is used; if none matches, action stays null
    // and createWizardDialog throws.
    for (WizardAction a : WizardManager.getWizardActions())
      action = "Archive".equals(a.getShortText()) ? a : action;
    WizardAction found = action;
    SwingUtilities.invokeAndWait(() -> {
      WizardDialog dialog = found.createWizardDialog(browser);
      // Fields are picked by what they hold at that moment. The one showing "Archive" becomes the
      // name "exe", the first combo picks "Executable", and the first empty field then gets the
      // main class.
      find(dialog, JTextField.class, f -> "Archive".equals(f.getText())).get(0).setText("exe");
      find(dialog, JComboBox.class, f -> true).get(0).setSelectedItem("Executable");
      find(dialog, JTextField.class, f -> f.getText().isEmpty()).get(0).setText("demo.Main");
      assertTrue(dialog.finish());
    });
    ArchiveNode node = null;
    // The new node is found by display name among the project's children; if it is absent, node
    // stays null and click fails.
    for (Node n : browser.getActiveProject().getDisplayChildren())
      node = "exe".equals(n.getDisplayName()) ? (ArchiveNode) n : node;
    click(node, "Archive exe");
    click(node, "Executable exe");
    assertTrue(new File(dir, "exe").canExecute());
    // The launcher is read as text and must contain a "java -jar" invocation.
    assertTrue(new String(Files.readAllBytes(new File(dir, "exe").toPath())).contains("java -jar"));
  }

  static Icon icon(ArchiveNode node, String text) throws Exception {
    for (JMenuItem i : menu(node))
      if (text.equals(i.getText()))
        return i.getIcon();
    // Reached only when no item in a freshly built menu has this text.
    throw new AssertionError("no menu item " + text);
  }

  static PropertyPage page(Node node, String name) {
    // A new page comes from the first factory with that name for the node; it is used without
    // being placed in a dialog.
    for (PropertyPageFactory f : PropertyManager.getPageFactories(node))
      if (name.equals(f.getPageName()))
        return f.createPropertyPage();
    throw new AssertionError("no page " + name);
  }

  @Test
  public void proGuardAndRetroGuardPagesKeepTheirSettings() throws Exception {
    ArchiveNode node = archive("pages");
    ProGuardPropertyGroup.RESOURCEJARS.setValues(node, new String[] {"lib/a.jar"});
    ProGuardPropertyGroup.KEEPNAMES.setValues(node, new String[] {"class demo.*"});
    // Seven 1/0 entries, which must come back in the same order.
    ProGuardPropertyGroup.KEEPATTRIBUTES.setValues(node, new String[] {"1", "0", "1", "0", "0", "0", "1"});
    ProGuardPropertyGroup.DONTOBFUSCATE.setBoolean(node, true);
    ProGuardPropertyGroup.ENABLE_DEFAULTPACKAGE.setBoolean(node, true);
    ProGuardPropertyGroup.DEFAULTPACKAGE.setValue(node, "x");
    RetroGuardPropertyGroup.SCRIPT_FILE.setValue(node, "rg/script.rgs");
    RetroGuardPropertyGroup.SHOW_LOG.setBoolean(node, true);
    // The pages copy each setting in readProperties. The node is then cleared, and writeProperties
    // must restore every value from the pages' own copies.
    PropertyPage proguard = page(node, "ProGuard"), retroguard = page(node, "RetroGuard");
    proguard.readProperties();
    retroguard.readProperties();
    ProGuardPropertyGroup.RESOURCEJARS.setValues(node, new String[0]);
    ProGuardPropertyGroup.KEEPNAMES.setValues(node, new String[0]);
    ProGuardPropertyGroup.KEEPATTRIBUTES.setValues(node, new String[0]);
    ProGuardPropertyGroup.DONTOBFUSCATE.setBoolean(node, false);
    ProGuardPropertyGroup.DEFAULTPACKAGE.setValue(node, "");
    RetroGuardPropertyGroup.SCRIPT_FILE.setValue(node, "");
    RetroGuardPropertyGroup.SHOW_LOG.setBoolean(node, false);
    assertTrue(proguard.isPageValid());
    proguard.writeProperties();
    retroguard.writeProperties();
    assertArrayEquals(new String[] {"lib/a.jar"}, ProGuardPropertyGroup.RESOURCEJARS.getValues(node));
    assertArrayEquals(new String[] {"class demo.*"}, ProGuardPropertyGroup.KEEPNAMES.getValues(node));
    assertArrayEquals(new String[] {"1", "0", "1", "0", "0", "0", "1"}, ProGuardPropertyGroup.KEEPATTRIBUTES.getValues(node));
    assertTrue(ProGuardPropertyGroup.DONTOBFUSCATE.getBoolean(node));
    assertEquals("x", ProGuardPropertyGroup.DEFAULTPACKAGE.getValue(node));
    assertEquals("rg/script.rgs", RetroGuardPropertyGroup.SCRIPT_FILE.getValue(node));
    assertTrue(RetroGuardPropertyGroup.SHOW_LOG.getBoolean(node));
  }

  @Test
  public void proGuardPageRefusesABlankKeepRowWithItsMessage() throws Exception {
    ArchiveNode node = archive("blank");
    ProGuardPropertyGroup.ENABLE.setBoolean(node, true);
    PropertyPage proguard = page(node, "ProGuard");
    proguard.readProperties();
    JTabbedPane tabs = find(proguard, JTabbedPane.class, t -> true).get(0);
    SwingUtilities.invokeAndWait(find(tabs.getComponentAt(tabs.indexOfTab("Keep")), JButton.class, b -> "Add".equals(b.getText())).get(0)::doClick);
    AtomicReference<Boolean> valid = new AtomicReference<>();
    // isPageValid shows a message box before it returns, so it runs through invokeLater. This
    // thread polls first for a showing dialog's JOptionPane, then for the stored result.
    SwingUtilities.invokeLater(() -> valid.set(proguard.isPageValid()));
    AtomicReference<JOptionPane> box = new AtomicReference<>();
    assertTrue(waitFor(10, () -> {
      for (Window w : Window.getWindows())
        if (w instanceof JDialog && w.isShowing())
          box.set(find(w, JOptionPane.class, p -> true).get(0));
      return box.get() != null;
    }));
    assertEquals("Please input classes and class members at row 1!", box.get().getMessage());
    // Setting OK on the pane closes its box and lets isPageValid finish; a page with a blank keep
    // row must report invalid.
    SwingUtilities.invokeLater(() -> box.get().setValue(JOptionPane.OK_OPTION));
    assertTrue(waitFor(10, () -> valid.get() != null));
    assertFalse(valid.get());
  }
}
