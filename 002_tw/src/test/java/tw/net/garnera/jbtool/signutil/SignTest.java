/*
 * Starts the OpenTools with Archive Utility on, opens a project in a temporary folder and uses the
 * JDK keytool to make keys.p12 holding the key me, shared through static fields by all tests. Each
 * test writes a small unsigned jar behind an ArchiveNode, sets SignPropertyGroup values and signs
 * it through the node's context menu, then looks in the jar for a signature file. Other tests
 * cover a failing build, the Tools menu keystore generator and the JarSigner property page.
 */
package tw.net.garnera.jbtool.signutil;

import static org.junit.Assert.*;
import static tw.net.garnera.jbtool.IdeStart.*;

import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Collections;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import com.borland.jbuilder.JBuilderMenu;
import com.borland.jbuilder.wizard.archive.ArchiveNode;
import com.borland.jbuilder.wizard.archive.ArchivePropertyGroup;
import com.borland.primetime.actions.ActionMenus;
import com.borland.primetime.build.BuildProcess;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Project;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

import tw.net.garnera.jbtool.common.ide.console.ConsoleManager;

/** Signing an archive from its right-click menu, and the Tools menu's keystore generator. */
public class SignTest {

  /**
   * Set once in start before any test runs and shared by all of them.
   */
  static Browser browser;
  static File dir;

  @BeforeClass
  public static void start() throws Exception {
    initOpenTools("enable-Archive_Utility=1\n");
    dir = Files.createTempDirectory("sign").toFile();
    browser = openProject(dir);
    // jdkTool gives the path of the JDK's keytool; the key pair is stored under the alias me with
    // the store password that archive later sets, and inheritIO sends keytool's output to the
    // test's console.
    Process keytool = new ProcessBuilder(SignBuildTask.jdkTool("keytool"), "-genkeypair", "-keyalg", "RSA", "-keystore",
        new File(dir, "keys.p12").getPath(), "-storepass", "secret", "-alias", "me", "-dname", "CN=Me").inheritIO().start();
    // A non-zero exit means no store was made, which every signing test depends on.
    assertEquals(0, keytool.waitFor());
  }

  /** An archive node whose jar exists (unsigned), set to sign with the key "me" and the store password. */
  static ArchiveNode archive(String name, String storePass) throws Exception {
    Project project = browser.getActiveProject();
    ArchiveNode node = new ArchiveNode(project, project, name);
    // TARGET_PATH is name.jar, relative, and the jar is written into dir under that same name.
    ArchivePropertyGroup.TARGET_PATH.setValue(node, name + ".jar");
    try (JarOutputStream out = new JarOutputStream(new FileOutputStream(new File(dir, name + ".jar")))) {
      out.putNextEntry(new JarEntry("a.txt"));
      out.write("alpha".getBytes());
    }
    // The keystore is given relative to the project folder; signing resolves it, as the console
    // check in the first test shows.
    SignPropertyGroup.keystorePath.setValue(node, "keys.p12");
    SignPropertyGroup.storePassword.setValue(node, storePass);
    SignPropertyGroup.aliasName.setValue(node, "me");
    return node;
  }

  /** Clicks "Sign <name>" in the node's right-click menu. */
  static void sign(ArchiveNode node) throws Exception {
    // Selecting the node, building the menu and clicking all run in one event thread task, and the
    // callers check the jar as soon as this returns.
    SwingUtilities.invokeAndWait(() -> {
      browser.getProjectView().setSelectedNode(node);
      JMenu menu = browser.getProjectView().createContextMenu();
      // The entry reads Sign followed by the node's display name; get(0) throws if it is missing.
      find(menu.getPopupMenu(), JMenuItem.class, i -> ("Sign " + node.getDisplayName()).equals(i.getText())).get(0).doClick();
    });
  }

  static boolean signed(String name) throws Exception {
    try (JarFile jar = new JarFile(new File(dir, name + ".jar"))) {
      // jarsigner names the signature file after the alias in upper case, so the key me gives
      // META-INF/ME.SF.
      return jar.getEntry("META-INF/ME.SF") != null;
    }
  }

  @Test
  public void signFromTheArchiveMenuSignsTheJarWithJarsigner() throws Exception {
    ArchiveNode node = archive("app", "secret");
    // With this on, the jarsigner command line is written to the console, which the check below
    // reads.
    SignPropertyGroup.showCommandEnabled.setBoolean(node, true);
    sign(node);
    assertTrue(signed("app"));
    // The console message for the tab app must name the keystore by its full path in dir, although
    // the node holds it as keys.p12.
    assertTrue(tw.net.garnera.jbtool.archiveutil.ArchiveToolsTest.consoleMessage("JarSigner", "app").contains(" -keystore " + new File(dir, "keys.p12")));
    assertTrue(ConsoleManager.getConsoleCategory("JarSigner", false).indexOfTab("app") >= 0);
  }

  @Test
  public void aWrongStorePasswordFailsTheBuildAndLeavesTheJarUnsigned() throws Exception {
    // The store password does not match the one keytool was given, so jarsigner fails.
    ArchiveNode node = archive("bad", "wrong");
    sign(node);
    assertFalse(signed("bad"));
    // An empty event thread task lets work already queued there finish before the message view is
    // read.
    SwingUtilities.invokeAndWait(() -> { });
    // The failure shows up in the build category of the message view as the text jarsigner exited.
    assertTrue(Collections.list(browser.getMessageView().getMessages(BuildProcess.BUILD_CATEGORY).elements()).toString()
        .contains("jarsigner exited"));
  }

  @Test
  public void keystoreGeneratorOnTheToolsMenuWritesAKeystoreThatSigningUses() throws Exception {
    File keystore = new File(dir, "generated.p12");
    // The click is posted without waiting, and the test then polls until the generator window
    // shows.
    SwingUtilities.invokeLater(() -> {
      JMenu menu = new JMenu();
      ActionMenus.fill(menu, JBuilderMenu.GROUP_ToolsOptions, browser);
      find(menu.getPopupMenu(), JMenuItem.class, i -> "Keystore Generator".equals(i.getText())).get(0).doClick();
    });
    assertTrue(waitFor(10, () -> generator() != null));
    KeyGenerator dialog = generator();
    // The fields are filled, Generate is pressed and the dialog is disposed in one task, so no
    // showing generator is left for later tests.
    SwingUtilities.invokeAndWait(() -> {
      dialog.textFieldKeystore.setText(keystore.getPath());
      dialog.textFieldStorePass.setText("secret");
      dialog.textFieldAlias.setText("you");
      dialog.textFieldName.setText("You, Inc");
      dialog.buttonGenerate.doClick();
      dialog.dispose();
    });
    // Loading the file as PKCS12 with the typed password and finding the key you shows the
    // generator wrote a usable store.
    KeyStore store = KeyStore.getInstance("PKCS12");
    try (FileInputStream in = new FileInputStream(keystore)) {
      store.load(in, "secret".toCharArray());
    }
    assertTrue(store.isKeyEntry("you"));
    ArchiveNode node = archive("gen", "secret");
    // Replaces the store and alias that archive set, so this signing uses the generated store and
    // the key you.
    SignPropertyGroup.keystorePath.setValue(node, "generated.p12");
    SignPropertyGroup.aliasName.setValue(node, "you");
    sign(node);
    try (JarFile jar = new JarFile(new File(dir, "gen.jar"))) {
      // The alias you gives YOU.SF.
      assertNotNull(jar.getEntry("META-INF/YOU.SF"));
    }
  }

  @Test
  public void jarSignerPageKeepsTheSettingsAndTheKeystoreRelativeToTheProject() throws Exception {
    ArchiveNode node = archive("page", "secret");
    // A path with a folder part shows the page keeps it relative to the project rather than
    // turning it into a full path.
    SignPropertyGroup.keystorePath.setValue(node, "keys/k.p12");
    SignPropertyGroup.signEnabled.setBoolean(node, true);
    PropertyPageFactory factory = null;
    // Keeps the factory whose page is named JarSigner; factory stays null if there is none.
    for (PropertyPageFactory f : PropertyManager.getPageFactories(node))
      factory = "JarSigner".equals(f.getPageName()) ? f : factory;
    PropertyPage page = factory.createPropertyPage();
    page.readProperties();
    // Clearing the node after the page has read it means the assertions can only pass if
    // writeProperties puts back the values the page holds.
    SignPropertyGroup.keystorePath.setValue(node, "");
    SignPropertyGroup.storePassword.setValue(node, "");
    SignPropertyGroup.signEnabled.setBoolean(node, false);
    page.writeProperties();
    // All three values come back as they were before the page was read.
    assertEquals("keys/k.p12", SignPropertyGroup.keystorePath.getValue(node));
    assertEquals("secret", SignPropertyGroup.storePassword.getValue(node));
    assertTrue(SignPropertyGroup.signEnabled.getBoolean(node));
  }

  /**
   * Returns the first showing KeyGenerator window, or null, so a disposed generator no longer
   * counts.
   */
  static KeyGenerator generator() {
    for (Window w : Window.getWindows())
      if (w instanceof KeyGenerator && w.isShowing())
        return (KeyGenerator) w;
    return null;
  }
}
