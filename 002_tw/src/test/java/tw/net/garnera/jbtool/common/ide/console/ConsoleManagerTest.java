/*
 * Tests ConsoleManager's named consoles in the message view. A registered console runs a process
 * and shows its stdout, stderr and exit code in a ProcessPanel. A project build clears only the
 * consoles registered to be cleared. Both tests share one browser, opened by start on a project in
 * a fresh temporary folder.
 */
package tw.net.garnera.jbtool.common.ide.console;

import static org.junit.Assert.*;
import static tw.net.garnera.jbtool.IdeStart.*;

import java.nio.file.Files;

import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import com.borland.primetime.build.BuildProcess;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Node;

/** A caller's console in the message view, and its clearing when a build starts. */
public class ConsoleManagerTest {

  static Browser browser;

  @BeforeClass
  public static void start() throws Exception {
    initOpenTools("");
    browser = openProject(Files.createTempDirectory("console").toFile());
  }

  @Test
  public void consoleTabShowsTheProcessOutputAndExitCode() throws Exception {
    ConsoleManager.registerConsole("JarSigner", null, true);
    ConsoleCategory console = ConsoleManager.getConsoleCategory("JarSigner", true);
    // The shell writes one line to each stream and exits with 3, so each output area and the exit
    // label can be checked on its own.
    Process process = new ProcessBuilder("sh", "-c", "echo signed; echo warned >&2; exit 3").start();
    assertTrue(console.startProcess("a.jar", process));
    ProcessPanel panel = (ProcessPanel) console.getComponentAt(0);
    // The exit label appears only once the process has ended, so the test polls for it instead of
    // reading at once.
    assertTrue(waitFor(15, () -> !find(panel, JLabel.class, l -> l.getText() != null && l.getText().endsWith("exit code 3")).isEmpty()));
    assertEquals("signed\n", panel.editorStdout.getText());
    assertEquals("warned\n", panel.editorStderr.getText());
    // An empty event-thread job lets the queued addition of the console's tab finish before the
    // message view is searched.
    SwingUtilities.invokeAndWait(() -> { });
    JTabbedPane tabs = find(browser.getMessageView(), JTabbedPane.class, t -> true).get(0);
    // The console category is itself the component shown in its tab.
    assertSame(console, tabs.getComponentAt(tabs.indexOfTab("JarSigner")));
  }

  @Test
  public void buildClearsOnlyTheConsolesRegisteredToBeCleared() throws Exception {
    ConsoleManager.registerConsole("Cleared", null, true);
    ConsoleManager.registerConsole("Kept", null, false);
    ConsoleManager.getConsoleCategory("Cleared", false).addCatalog("one", null);
    ConsoleManager.getConsoleCategory("Kept", false).addCatalog("two", null);
    // After the build, Cleared holds no tabs while Kept still holds its one catalog.
    BuildProcess.buildNodes(browser, new Node[] {browser.getActiveProject()}, true, null);
    assertEquals(0, ConsoleManager.getConsoleCategory("Cleared", false).getTabCount());
    assertEquals(1, ConsoleManager.getConsoleCategory("Kept", false).getTabCount());
  }
}
