/*
 * Tests Console View, whose window catches System.out and System.err. start switches it on and
 * waits until its window exists and both streams have been replaced. One test opens the window
 * from the Tools menu and checks output in its areas, saving and clearing. It also checks
 * multi-byte text longer than one pipe read and that the window's size and shown state are stored
 * on exit. The other writes the options page and reads the values back through MOTSuite.
 */
package tw.net.garnera.jbtool.consoleview;

import static org.junit.Assert.*;
import static tw.net.garnera.jbtool.IdeStart.*;

import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JSlider;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import com.borland.jbuilder.JBuilderMenu;
import com.borland.primetime.actions.ActionMenus;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

import tw.net.garnera.jbtool.MOTSuite;

/** Console View: its Tools-menu window catching System.out and System.err, and its options page. */
public class ConsoleViewTest {

  @BeforeClass
  public static void start() throws Exception {
    // The original stream is kept so the wait below can tell when both System.out and System.err
    // have been swapped away from it.
    PrintStream out = System.out;
    initOpenTools("enable-Console_View=1\n");
    assertTrue(waitFor(10, () -> ConsoleView.instance != null && System.out != out && System.err != out));
  }

  @Test
  public void windowShowsSavesClearsAndKeepsItsPlace() throws Exception {
    File dir = Files.createTempDirectory("console").toFile();
    Browser browser = openProject(dir);
    JMenu tools = new JMenu();
    SwingUtilities.invokeAndWait(() -> {
      ActionMenus.fill(tools, JBuilderMenu.GROUP_Tools, browser);
      // The window is opened through the item the Tools group creates, the same path a user takes.
      item(tools, "Console View").doClick();
    });
    assertTrue(ConsoleView.instance.isVisible());
    System.out.println("to stdout");
    System.err.println("to stderr");
    List<JTextArea> areas = find(ConsoleView.instance, JTextArea.class, a -> true);
    // The first text area shows stdout and the second stderr; output arrives later, so the test
    // polls.
    assertTrue(waitFor(10, () -> areas.get(0).getText().contains("to stdout") && areas.get(1).getText().contains("to stderr")));

    // Climbing three parents from the area reaches the container that also holds the stdout area's
    // buttons.
    Container stdoutPanel = areas.get(0).getParent().getParent().getParent();
    File saved = new File(dir, "stdout.txt");
    // invokeLater is used because the save button opens a modal file chooser, which would block
    // invokeAndWait until it closed.
    SwingUtilities.invokeLater(() -> button(stdoutPanel, "Save to file").doClick());
    assertTrue(waitFor(10, () -> chooser() != null));
    SwingUtilities.invokeAndWait(() -> {
      chooser().setSelectedFile(saved);
      // approveSelection acts as if the user pressed the chooser's save button.
      chooser().approveSelection();
    });
    assertTrue(waitFor(10, () -> saved.exists() && new String(Files.readAllBytes(saved.toPath())).contains("to stdout")));
    SwingUtilities.invokeAndWait(() -> button(stdoutPanel, "Clear").doClick());
    // Clearing runs on the event thread inside invokeAndWait, so the area is already empty when
    // checked.
    assertEquals("", areas.get(0).getText());
    // Text longer than the pipe's buffer: no character is cut in two between reads.
    String wide = new String(new char[700]).replace('\0', '\u4e2d');
    // shown is the text after a round trip through the default charset, which is what the area
    // should display once it decodes the bytes.
    String shown = new String(wide.getBytes());
    System.out.print(wide);
    assertTrue(waitFor(10, () -> areas.get(0).getText().contains(shown)));
    SwingUtilities.invokeAndWait(() -> button(stdoutPanel, "Clear").doClick());

    // The new size is stored by the window itself, not at once, so the stored width is polled.
    SwingUtilities.invokeAndWait(() -> ConsoleView.instance.setBounds(30, 40, 400, 300));
    assertTrue(waitFor(10, () -> MOTSuite.getIntegerProperty("Console_View", "width", 0) == 400));
    // Exiting the browser writes the suite's settings file, which is then read back under
    // property-Console_View keys.
    SwingUtilities.invokeAndWait(() -> browser.exit());
    Properties stored = new Properties();
    stored.load(Files.newInputStream(new File(System.getProperty("user.home"), ".jbuilder2006/MOTSuite2006.properties").toPath()));
    assertEquals("400", stored.getProperty("property-Console_View-width"));
    assertEquals("300", stored.getProperty("property-Console_View-height"));
    // show is 1 because the window was still open when the browser exited.
    assertEquals("1", stored.getProperty("property-Console_View-show"));
  }

  static JButton button(Container panel, String tooltip) {
    // Buttons are told apart by tooltip; the first match in the panel is used.
    return find(panel, JButton.class, b -> tooltip.equals(b.getToolTipText())).get(0);
  }

  static JFileChooser chooser() {
    // Returns null until a showing window holds a file chooser, so waitFor can poll it.
    for (Window w : Window.getWindows())
      if (w.isShowing() && !find(w, JFileChooser.class, c -> true).isEmpty())
        return find(w, JFileChooser.class, c -> true).get(0);
    return null;
  }

  @Test
  public void optionsPageStoresAutoPopupAndDelays() throws Exception {
    PropertyPageFactory suite = null;
    // The last top-level factory named MOTSuite2006 is kept; Console View is expected as its first
    // nested page.
    for (PropertyPageFactory f : PropertyManager.getPageFactories(null))
      if ("MOTSuite2006".equals(f.getPageName()))
        suite = f;
    PropertyPageFactory nested = suite.getNestedFactories()[0];
    assertEquals("Console View", nested.getPageName());
    PropertyPage page = nested.createPropertyPage();
    page.readProperties();
    // The first check box is auto popup and the two sliders are the any-output and no-output
    // delays, in that order.
    find(page, JCheckBox.class, c -> true).get(0).setSelected(false);
    List<JSlider> sliders = find(page, JSlider.class, s -> true);
    sliders.get(0).setValue(300);
    sliders.get(1).setValue(700);
    page.writeProperties();
    // Each read uses a default that differs from the expected value, so an unwritten setting fails
    // the check.
    assertEquals(0, MOTSuite.getIntegerProperty("Console_View", "autoPopup", 1));
    assertEquals(300, MOTSuite.getIntegerProperty("Console_View", "detectAny", 0));
    assertEquals(700, MOTSuite.getIntegerProperty("Console_View", "detectNo", 0));
  }
}
