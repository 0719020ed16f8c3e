package tw.net.garnera.jbtool;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import com.borland.jbuilder.JBuilderMenu;
import com.borland.primetime.Launcher;
import com.borland.primetime.actions.ActionMenus;
import com.borland.primetime.editor.EditorActions;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.properties.PropertyDialog;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.viewer.TextView;

/** The core jobs in the window the launcher opens, with Where Am I and Close All enabled. */
public class SuiteCoreTest {

  static Browser browser;
  static File dir;

  @BeforeClass
  public static void start() throws Exception {
    // The flags are written before initOpenTools so they are in place when the suite's tools load.
    File settings = new File(System.getProperty("user.home"), ".jbuilder2006/MOTSuite2006.properties");
    settings.getParentFile().mkdirs();
    try (FileOutputStream out = new FileOutputStream(settings)) {
      out.write("enable-Where_Am_I=1\nenable-Close_All=1\n".getBytes());
    }
    // This is the key the node properties test sends to the tree.
    Files.write(new File(settings.getParentFile(), "ide.properties").toPath(), "keymap.edit-node-properties=ctrl shift P\n".getBytes());
    Launcher.initOpenTools(SuiteCoreTest.class.getClassLoader());
    dir = Files.createTempDirectory("project").toFile();
    Files.write(new File(dir, "a.txt").toPath(), "alpha".getBytes());
    Files.write(new File(dir, "b.txt").toPath(), "beta".getBytes());
    SwingUtilities.invokeAndWait(() -> browser = Launcher.openBrowser(new File(dir, "p.jpx").getPath()));
  }

  static FileNode node(String name) {
    // Resolves a file name in the temporary folder to the active project's FileNode for it.
    return browser.getActiveProject().getNode(new Url(new File(dir, name)), browser.getActiveProject());
  }

  static JMenuItem item(JMenu menu, String text) {
    for (Component c : menu.getMenuComponents())
      if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText()))
        return (JMenuItem) c;
    return null;
  }

  /**
   * A plain BrowserAction that carries only its name, which is enough for the menu to list it by
   * text.
   */
  static Action named(String name) {
    return new BrowserAction(name);
  }

  @Test
  public void toolsMenuHoldsTheSuiteGroupSorted() throws Exception {
    // Zeta is added before Alpha, so finding Alpha above Zeta shows the group is sorted rather
    // than kept in the order added.
    MOTSuiteMenu.addToolMenuAction(named("Zeta tool"));
    MOTSuiteMenu.addToolMenuAction(named("Alpha tool"));
    JMenu tools = new JMenu();
    SwingUtilities.invokeAndWait(() -> ActionMenus.fill(tools, JBuilderMenu.GROUP_Tools, browser));
    int alpha = -1, zeta = -1;
    for (int i = 0; i < tools.getMenuComponentCount(); i++) {
      Component c = tools.getMenuComponent(i);
      if (c instanceof JMenuItem && "Alpha tool".equals(((JMenuItem) c).getText())) alpha = i;
      if (c instanceof JMenuItem && "Zeta tool".equals(((JMenuItem) c).getText())) zeta = i;
    }
    assertTrue(alpha >= 0 && zeta > alpha);
    // Also rejects two adjacent separators, which would mean an empty group.
    for (int i = 1; i < tools.getMenuComponentCount(); i++)
      assertFalse(tools.getMenuComponent(i - 1) instanceof JSeparator && tools.getMenuComponent(i) instanceof JSeparator);
  }

  @Test
  public void anOpenedFileShowsItsTextAndSaveAsAndSaveCopyAsWriteTheEditedText() throws Exception {
    final FileNode a = node("a.txt");
    SwingUtilities.invokeAndWait(() -> {
      browser.setActiveNode(a, true);
      browser.getProjectView().setSelectedNode(a);
    });
    EditorPane editor = TextView.getEditorPane(browser);
    SwingUtilities.invokeAndWait(() -> {
      // Inserting at position 0 turns the buffer into "typed\nalpha", two lines, which the height
      // check and the saved files rely on.
      editor.setCaretPosition(0);
      editor.replaceSelection("typed\n");
    });
    assertTrue(editor.getPreferredSize().height >= 2 * editor.getFontMetrics(editor.getFont()).getHeight());
    JMenu menu = browser.getProjectView().createContextMenu();
    // Save Copy As writes the edited buffer to copy.txt, while the node keeps its name a.txt.
    chooseIn(item(menu, "Save Copy of \"a.txt\" As..."), new File(dir, "copy.txt"));
    assertEquals("typed\nalpha", new String(Files.readAllBytes(new File(dir, "copy.txt").toPath())));
    assertEquals("a.txt", a.getDisplayName());
    // Save As instead renames the open node, so its display name and the selected tab title both
    // become renamed.txt.
    chooseIn(item(menu, "Save As..."), new File(dir, "renamed.txt"));
    assertEquals("typed\nalpha", new String(Files.readAllBytes(new File(dir, "renamed.txt").toPath())));
    assertEquals("renamed.txt", a.getDisplayName());
    assertEquals("renamed.txt", browser.getContentManager().getTitleAt(browser.getContentManager().getSelectedIndex()));
    // The tree refreshes asynchronously, so this polls for up to 5 seconds until both new files
    // appear as rows.
    assertTrue(IdeStart.waitFor(5, () -> treeRows().contains("renamed.txt") && treeRows().contains("copy.txt")));
    // c.txt is never opened in an editor, so Save As must copy its disk contents, "gamma\n",
    // unchanged.
    Files.write(new File(dir, "c.txt").toPath(), "gamma\n".getBytes());
    SwingUtilities.invokeAndWait(() -> browser.getProjectView().setSelectedNode(node("c.txt")));
    chooseIn(item(browser.getProjectView().createContextMenu(), "Save As..."), new File(dir, "c2.txt"));
    assertEquals("gamma\n", new String(Files.readAllBytes(new File(dir, "c2.txt").toPath())));
  }

  /** The labels of the project tree's rows, as the window shows them. */
  static java.util.List<String> treeRows() throws Exception {
    java.util.List<String> rows = new java.util.ArrayList<>();
    SwingUtilities.invokeAndWait(() -> {
      javax.swing.JTree tree = browser.getProjectView().getTree();
      for (int i = 0; i < tree.getRowCount(); i++)
        rows.add(tree.getPathForRow(i).getLastPathComponent().toString());
    });
    return rows;
  }

  @Test
  public void theTreeOfAProjectWithSourcesAndWebModulesShowsEachNodeOnce() throws Exception {
    // src/demo gives a source package, and web1 and web2 each get a WEB-INF folder. The refresh
    // then rebuilds the tree with these nodes.
    new File(dir, "src/demo").mkdirs();
    new File(dir, "web1/WEB-INF").mkdirs();
    new File(dir, "web2/WEB-INF").mkdirs();
    SwingUtilities.invokeAndWait(() -> browser.getActiveProject().refresh());
    assertTrue(IdeStart.waitFor(5, () -> treeRows().contains("web2")));
    java.util.List<String> rows = treeRows();
    // A set as large as the list means no row label is repeated.
    assertEquals(new java.util.HashSet<>(rows).size(), rows.size());
    assertTrue(rows.containsAll(java.util.Arrays.asList("<default package>", "web1", "web2", "b.txt")));
  }

  /** Clicks the item, then answers the file chooser it opens with the target. */
  static void chooseIn(JMenuItem item, File target) throws Exception {
    // The click opens a modal chooser, so it is queued and this thread polls for it instead.
    SwingUtilities.invokeLater(() -> item.doClick());
    JFileChooser chooser = null;
    // Makes up to 100 tries, 100 ms apart. Each try searches every showing JDialog for a
    // JFileChooser.
    for (int tries = 0; chooser == null && tries < 100; tries++) {
      Thread.sleep(100);
      for (Window w : Window.getWindows())
        if (w.isShowing() && w instanceof javax.swing.JDialog)
          chooser = find(w);
    }
    final JFileChooser found = chooser;
    SwingUtilities.invokeAndWait(() -> {
      found.setSelectedFile(target);
      found.approveSelection();
    });
    // This empty task returns only after the work queued on the event thread by the approval has
    // run, so the caller sees the written file.
    SwingUtilities.invokeAndWait(() -> { });
  }

  /**
   * Depth-first search that returns the first JFileChooser under c, or null.
   */
  static JFileChooser find(Component c) {
    if (c instanceof JFileChooser)
      return (JFileChooser) c;
    if (c instanceof java.awt.Container)
      for (Component child : ((java.awt.Container) c).getComponents())
        if (find(child) != null)
          return find(child);
    return null;
  }

  @Test
  public void whereAmISelectsTheActivatedNode() throws Exception {
    final FileNode b = node("b.txt");
    SwingUtilities.invokeAndWait(() -> browser.setActiveNode(b, true));
    assertSame(b, browser.getProjectView().getSelectedNode());
  }

  @Test
  public void closeAllClosesTheProjectsOpenFilesOnlyWhenTwoAreOpen() throws Exception {
    // Closes every open file first, so that exactly one and then two are open below.
    SwingUtilities.invokeAndWait(() -> browser.closeNodes(browser.getOpenNodes()));
    SwingUtilities.invokeAndWait(() -> browser.setActiveNode(node("b.txt"), true));
    // With only b.txt open, Close All is disabled; opening c.txt as a second file enables it.
    assertFalse(item(browser.getContentManager().createContextMenu(), "Close All").isEnabled());
    Files.write(new File(dir, "c.txt").toPath(), "c".getBytes());
    SwingUtilities.invokeAndWait(() -> browser.setActiveNode(node("c.txt"), true));
    JMenuItem closeAll = item(browser.getContentManager().createContextMenu(), "Close All");
    assertTrue(closeAll.isEnabled());
    SwingUtilities.invokeAndWait(() -> closeAll.doClick());
    assertEquals(0, browser.getOpenNodes().length);
  }

  @Test
  public void theKeymapKeyOfNodePropertiesOpensTheSelectedNodesProperties() throws Exception {
    // The keymap name must resolve to the node properties action itself before the key is tried.
    assertSame(PropertyDialog.ACTION_NodeProperties, EditorActions.getBindableIdeAction("edit-node-properties"));
    final FileNode b = node("b.txt");
    final javax.swing.JTree tree = IdeStart.find(browser.getProjectView(), javax.swing.JTree.class, t -> true).get(0);
    SwingUtilities.invokeAndWait(() -> browser.getProjectView().setSelectedNode(b));
    // Sends a raw ctrl+shift+P press to the tree, queued on the event thread so this thread can
    // poll for the dialog it opens.
    SwingUtilities.invokeLater(() -> tree.dispatchEvent(new java.awt.event.KeyEvent(tree, java.awt.event.KeyEvent.KEY_PRESSED,
        System.currentTimeMillis(), java.awt.event.InputEvent.CTRL_DOWN_MASK | java.awt.event.InputEvent.SHIFT_DOWN_MASK,
        java.awt.event.KeyEvent.VK_P, java.awt.event.KeyEvent.CHAR_UNDEFINED)));
    // Polls for up to 10 seconds for a showing PropertyDialog, whose title must name the selected
    // node.
    assertTrue(IdeStart.waitFor(10, () -> dialog() != null));
    assertEquals("b.txt Properties", dialog().getTitle());
    SwingUtilities.invokeAndWait(() -> dialog().dispose());
  }

  /**
   * Returns the first showing PropertyDialog, or null when none is open.
   */
  static PropertyDialog dialog() {
    for (Window w : Window.getWindows())
      if (w instanceof PropertyDialog && w.isShowing())
        return (PropertyDialog) w;
    return null;
  }
}
