/*
 * Runs the folder-sync application from its main method against a server fixture built in the home
 * folder. The test drives the main frame through a sequence of steps. It logs on by picking a
 * server, lists projects and views, and shows the local folders missing from a view. It then
 * queues and adds them to the server, stores an alternate working folder from a context menu, and
 * saves the window size on close. Each step waits for the background work of the previous one by
 * polling the frame's state on the event thread with waitFor.
 */
package tw.net.garnera.starteam.foldersync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static tw.net.garnera.starteam.foldersync.StarTeamTestSupport.*;

import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.junit.Test;

import com.starbase.starteam.View;

public class FolderSyncMainTest {

  @Test
  public void mainLogsOnListsViewsAndAddsLocalFoldersToTheServer() throws Exception {
    // Each run rebuilds the fixture so that leftover options or folders from an earlier run cannot
    // change the results.
    makeServer();
    Main.main(new String[0]);
    final MainFrame frame = findFrame();
    assertTrue(frame.isVisible());
    assertEquals("Local", frame.comboBoxServerList.getItemAt(1).toString());

    // picking the server logs on with the toolbar's credentials and lists projects and views
    SwingUtilities.invokeAndWait(() -> frame.comboBoxServerList.setSelectedIndex(1));
    // Three rows means the projects and views have been listed after logon, and the selected
    // item's label then gains the user name in parentheses.
    waitFor(() -> frame.treeProjectView.getModel() != null && frame.treeProjectView.getRowCount() == 3);
    assertEquals("Local(alice)", frame.comboBoxServerList.getSelectedItem().toString());
    // The first view of the first project is used, and its tree path is kept for the selection and
    // the right-click below.
    final TreeNode viewNode = ((TreeNode) frame.treeProjectView.getModel().getRoot()).getChildAt(0).getChildAt(0);
    final TreePath viewPath = new TreePath(((DefaultMutableTreeNode) viewNode).getPath());

    // the view's folders and the local folders missing from it
    SwingUtilities.invokeLater(() -> frame.treeProjectView.setSelectionPath(viewPath));
    waitFor(() -> frame.buttonRefreshViewLocal.isEnabled());
    TreeNode viewRoot = (TreeNode) frame.treeViewFolder.getModel().getRoot();
    assertEquals("src", viewRoot.getChildAt(0).toString());
    TreeNode localRoot = (TreeNode) frame.treeLocalFolderNotInView.getModel().getRoot();
    // The server has only src, so docs is the one local folder not in the view. The readme file is
    // not listed.
    assertEquals(1, localRoot.getChildCount());
    assertEquals("docs", ((File) ((DefaultMutableTreeNode) localRoot.getChildAt(0)).getUserObject()).getName());

    // queue them all and Add: they are created on the server
    SwingUtilities.invokeAndWait(() -> frame.menuItemLocalFolderNotInViewAddAll.doClick());
    assertTrue(frame.buttonAdd.isEnabled());
    SwingUtilities.invokeLater(() -> frame.buttonAdd.doClick());
    // Adding must create docs/api on the server and, after the refresh, leave the missing-folder
    // list empty.
    waitFor(() -> new File(ROOT, "Proj/Proj/docs/api").isDirectory() && frame.buttonRefreshViewLocal.isEnabled()
        && frame.treeLocalFolderNotInView.getModel().getChildCount(frame.treeLocalFolderNotInView.getModel().getRoot()) == 0);

    // right-click the view: Alternate Working Folder is kept in the client options
    final File alternate = new File(HOME, "alt");
    alternate.mkdirs();
    SwingUtilities.invokeAndWait(() -> {
      // A right-click is simulated by calling the frame's mouse handler directly, with the
      // popup-trigger flag set, at a point five pixels inside the view's row. The popup is hidden
      // afterward.
      java.awt.Rectangle row = frame.treeProjectView.getPathBounds(viewPath);
      frame.treeProjectView_mousePressed(new MouseEvent(frame.treeProjectView, MouseEvent.MOUSE_PRESSED, 0, 0,
          row.x + 5, row.y + 5, 1, true, MouseEvent.BUTTON3));
      frame.popupMenuProjectView.setVisible(false);
    });
    // The menu item is clicked with invokeLater because it opens a folder chooser, which the test
    // must then fill from outside.
    SwingUtilities.invokeLater(() -> frame.menuItemProjectViewAlternate.doClick());
    waitFor(() -> frame.workingFolderChooser.isShowing());
    SwingUtilities.invokeAndWait(() -> {
      frame.workingFolderChooser.setSelectedFile(alternate);
      frame.workingFolderChooser.approveSelection();
    });
    waitFor(() -> new File(HOME, ".starteam/ClientOptions.properties").exists());
    Properties options = load(new File(HOME, ".starteam/ClientOptions.properties"));
    // The alternate path is saved under a key made of host:port, project and view. It is also
    // applied to the view object in the tree.
    assertEquals(alternate.getPath(), options.getProperty("localhost:49201/Proj/Proj.alternatePath"));
    assertEquals(alternate.getPath(), ((View) ((DefaultMutableTreeNode) viewNode).getUserObject()).getPath());

    // closing the window saves its layout
    SwingUtilities.invokeAndWait(() -> {
      frame.setSize(700, 500);
      // Closing then disposes the frame instead of following whatever close operation it had.
      frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
    });
    // The frame records its width in prop after the resize. The test waits for that update before
    // closing, and closing writes the recorded size to the ini file.
    waitFor(() -> "700".equals(frame.prop.getProperty("width")));
    SwingUtilities.invokeAndWait(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
    Properties ini = load(new File(HOME, ".starteamfoldersync/starteamfoldersync.ini"));
    assertEquals("700", ini.getProperty("width"));
    assertEquals("500", ini.getProperty("height"));
  }

  /**
   * Reads a properties file into a new Properties object and closes the stream even if loading
   * fails.
   */
  static Properties load(File file) throws Exception {
    Properties props = new Properties();
    try (FileInputStream in = new FileInputStream(file)) {
      props.load(in);
    }
    return props;
  }
}
