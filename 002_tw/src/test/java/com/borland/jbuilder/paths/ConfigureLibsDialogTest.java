/*
 * Drives the library configuration dialog through the Tools menu as a user would, then checks the
 * dialog's tree and the .library files that OK writes. One browser window, opened once on a
 * temporary project, serves every test. open() builds the Tools items, clicks Configure Libraries
 * and polls for the dialog, and wizard() fills in and finishes the New or Copy wizard. Clicks that
 * open modal windows are queued with invokeLater so this thread stays free to poll, while plain
 * state changes run through invokeAndWait.
 */
package com.borland.jbuilder.paths;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.BeforeClass;
import org.junit.Test;

import com.borland.jbuilder.JBuilderMenu;
import com.borland.primetime.Launcher;
import com.borland.primetime.actions.ActionMenus;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.wizard.WizardDialog;

/** Tools > Configure Libraries on a project: the project's dialog, its buttons, OK and the next opening. */
public class ConfigureLibsDialogTest {

  static Browser browser;
  static File dir;
  static com.borland.primetime.node.Project project;

  @BeforeClass
  public static void start() throws Exception {
    // Deletes the user-wide lib folder and ide.properties in the IDE's settings folder, so the
    // default project starts with no user libraries and the second test sees only delta.
    File settings = new File(System.getProperty("user.home"), ".jbuilder2006");
    com.borland.primetime.vfs.VFS.delete(new com.borland.primetime.vfs.Url(new File(settings, "lib")));
    new File(settings, "ide.properties").delete();
    Launcher.initOpenTools(ConfigureLibsDialogTest.class.getClassLoader());
    dir = Files.createTempDirectory("project").toFile();
    // The window is created on the event thread, and the lambda stores it in the static field.
    SwingUtilities.invokeAndWait(() -> browser = Launcher.openBrowser(new File(dir, "p.jpx").getPath()));
    project = browser.getActiveProject();
  }

  /**
   * Depth-first search that includes c itself and returns the first match, or null when nothing
   * under c has the type.
   */
  static <T> T find(Component c, Class<T> type) {
    if (type.isInstance(c))
      return type.cast(c);
    if (c instanceof Container)
      for (Component child : ((Container) c).getComponents())
        if (find(child, type) != null)
          return find(child, type);
    return null;
  }

  /**
   * Makes up to 100 rounds, about ten seconds in all. Each round drains the event queue, scans the
   * showing windows and then sleeps 100 ms.
   */
  static <T extends Window> T waitFor(Class<T> type) throws Exception {
    for (int tries = 0; tries < 100; tries++) {
      SwingUtilities.invokeAndWait(() -> { });
      for (Window w : Window.getWindows())
        if (w.isShowing() && type.isInstance(w))
          return type.cast(w);
      Thread.sleep(100);
    }
    throw new AssertionError("no " + type.getSimpleName() + " shown");
  }

  /** Clicks the button and lets the dialog it opens show. */
  static void click(AbstractButton button) {
    // doClick on a control that opens a modal window blocks until that window closes, so it cannot
    // be awaited here.
    SwingUtilities.invokeLater(() -> button.doClick());
  }

  static ConfigureLibsDialog open() throws Exception {
    JMenu tools = new JMenu();
    // Fills a detached menu, never shown, with the Tools group's items for this browser, only so
    // that an item can be clicked.
    SwingUtilities.invokeAndWait(() -> ActionMenus.fill(tools, JBuilderMenu.GROUP_Tools, browser));
    for (Component c : tools.getMenuComponents())
      if (c instanceof JMenuItem && "Configure Libraries...".equals(((JMenuItem) c).getText()))
        click((JMenuItem) c);
    return waitFor(ConfigureLibsDialog.class);
  }

  /** Answers the New or Copy wizard with a name, a collection and Finish. */
  static void wizard(String name, String collection) throws Exception {
    WizardDialog wizard = waitFor(WizardDialog.class);
    SwingUtilities.invokeAndWait(() -> {
      find(wizard, JTextField.class).setText(name);
      find(wizard, javax.swing.JComboBox.class).setSelectedItem(collection);
      assertTrue(wizard.finish());
    });
  }

  /** The tree as "collection: library, library" lines. */
  static ArrayList<String> tree(ConfigureLibsDialog dialog) {
    ArrayList<String> lines = new ArrayList<>();
    // The root's children are collections, and their children are libraries, so each line reads
    // like "Project: gamma".
    DefaultMutableTreeNode root = (DefaultMutableTreeNode) dialog.libraryTree.getModel().getRoot();
    for (int i = 0; i < root.getChildCount(); i++) {
      LibPathTreeNode collection = (LibPathTreeNode) root.getChildAt(i);
      StringBuilder line = new StringBuilder(collection.getPathSetCollection().getName() + ":");
      for (int j = 0; j < collection.getChildCount(); j++)
        line.append(" ").append(((LibTreeNode) collection.getChildAt(j)).getPathSet().getFullName());
      lines.add(line.toString());
    }
    return lines;
  }

  @Test
  public void newAddFolderCopyAndDeleteChangeTheProjectsLibrariesAndOkSavesThem() throws Exception {
    // The folder holds one library, beta, and is later added as its own collection, named after
    // the folder.
    File extra = Files.createTempDirectory("libs").toFile();
    Files.write(new File(extra, "beta.library").toPath(), "classpath=\n".getBytes());
    File jar = new File(dir, "lib/a.jar");
    SwingUtilities.invokeAndWait(() -> browser.setActiveProject(project));

    ConfigureLibsDialog dialog = open();
    click(dialog.newButton);
    // Creates alpha in the Project collection; its class path is then set to jar in the path set
    // panel's text area.
    wizard("alpha", "Project");
    SwingUtilities.invokeAndWait(() -> find(dialog.pathSetPanel, JTextArea.class).setText(jar.getPath()));
    // Copying alpha into gamma carries over that class path, which the saved gamma.library is
    // checked for below.
    click(dialog.copyButton);
    wizard("gamma", "Project");
    click(dialog.addFolderButton);
    JFileChooser chooser = find(waitFor(com.borland.primetime.vfs.ui.UrlChooser.class), JFileChooser.class);
    SwingUtilities.invokeAndWait(() -> {
      chooser.setSelectedFile(extra);
      chooser.approveSelection();
    });
    // Deletes alpha after the copy, so only gamma stays in Project.
    SwingUtilities.invokeAndWait(() -> dialog.libraryTree.selectPathSet("alpha", "Project"));
    SwingUtilities.invokeAndWait(() -> dialog.deleteButton.doClick());
    // Only the first two collections are compared; any that follow are ignored.
    assertEquals("[Project: gamma, " + extra.getName() + ": beta]", tree(dialog).subList(0, 2).toString());
    SwingUtilities.invokeAndWait(() -> dialog.okButton.doClick());

    Properties gamma = new Properties();
    gamma.load(Files.newInputStream(new File(dir, "gamma.library").toPath()));
    assertEquals(jar.getPath(), gamma.getProperty("classpath"));
    assertFalse(new File(dir, "alpha.library").exists());
    // The project tree updates asynchronously, so this polls for up to 5 seconds until
    // gamma.library is the row just below row 0.
    assertTrue(tw.net.garnera.jbtool.IdeStart.waitFor(5, () -> {
      javax.swing.JTree files = browser.getProjectView().getTree();
      return files.getRowCount() > 1 && "gamma.library".equals(files.getPathForRow(1).getLastPathComponent().toString());
    }));

    // A fresh dialog reads the libraries back from disk, which shows that OK saved them.
    ConfigureLibsDialog again = open();
    assertEquals("[Project: gamma, " + extra.getName() + ": beta]", tree(again).subList(0, 2).toString());
    SwingUtilities.invokeAndWait(() -> again.cancelButton.doClick());
  }

  @Test
  public void onTheDefaultProjectTheIdeWideLibrariesAreEditedAndARenameReplacesTheFile() throws Exception {
    // This is the lib folder cleared in start(); on the default project, User Home libraries are
    // saved here.
    File lib = new File(System.getProperty("user.home"), ".jbuilder2006/lib");
    SwingUtilities.invokeAndWait(() -> browser.setActiveProject(Browser.getDefaultProject()));
    ConfigureLibsDialog dialog = open();
    click(dialog.newButton);
    wizard("delta", "User Home");
    SwingUtilities.invokeAndWait(() -> dialog.okButton.doClick());
    assertTrue(new File(lib, "delta.library").isFile());

    ConfigureLibsDialog again = open();
    assertEquals("[User Home: delta]", tree(again).toString());
    SwingUtilities.invokeAndWait(() -> {
      // Renaming in the name field and pressing OK must write epsilon.library and remove
      // delta.library.
      find(again.pathSetPanel, JTextField.class).setText("epsilon");
      again.okButton.doClick();
    });
    assertFalse(new File(lib, "delta.library").exists());
    assertTrue(new File(lib, "epsilon.library").isFile());
  }

  @Test
  public void aNewLibraryWithoutANameIsRefusedWithTheWizardsMessage() throws Exception {
    ConfigureLibsDialog dialog = open();
    click(dialog.newButton);
    WizardDialog wizard = waitFor(WizardDialog.class);
    // finish() with no name shows a modal message, so it is queued rather than awaited here.
    SwingUtilities.invokeLater(() -> assertFalse(wizard.finish()));
    javax.swing.JOptionPane refusal = null;
    // Up to 100 scans of the showing windows for an option pane; the sleep sits in the update
    // clause, so it runs after each scan.
    for (int tries = 0; refusal == null && tries < 100; tries++, Thread.sleep(100))
      for (Window w : Window.getWindows())
        refusal = w.isShowing() && find(w, javax.swing.JOptionPane.class) != null ? find(w, javax.swing.JOptionPane.class) : refusal;
    assertEquals("A library needs a name and a location.", refusal.getMessage());
    Window shown = SwingUtilities.getWindowAncestor(refusal);
    // Closing the message window, the wizard and the dialog leaves no windows open for later
    // tests.
    SwingUtilities.invokeAndWait(() -> {
      shown.dispose();
      wizard.dispose();
      dialog.cancelButton.doClick();
    });
  }
}
