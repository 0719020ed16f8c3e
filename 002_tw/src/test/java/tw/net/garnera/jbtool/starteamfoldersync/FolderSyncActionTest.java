/*
 * Turns on the StarTeam FolderSync part of the suite through its properties file under HOME,
 * starts the OpenTools and runs the Tools menu action twice. The first run must show a MainFrame
 * with the product title that only hides on close. After the frame is hidden, the second run must
 * show that same frame again, and only one frame may exist.
 */
package tw.net.garnera.jbtool.starteamfoldersync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static tw.net.garnera.starteam.foldersync.StarTeamTestSupport.*;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Properties;

import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

import com.borland.jbuilder.JBuilderMenu;
import com.borland.primetime.Launcher;
import com.borland.primetime.actions.ActionGroup;

import tw.net.garnera.starteam.foldersync.MainFrame;

public class FolderSyncActionTest {

  /**
   * Searches the group and its subgroups depth first for an action whose toString equals the name,
   * and returns null when none does.
   */
  static Action find(ActionGroup group, String name) {
    Action[] actions = group.getActions();
    for (int i = 0; i < actions.length; i++) {
      // A subgroup yields what the nested search finds, and a plain action yields itself only when
      // its name matches.
      Action found = actions[i] instanceof ActionGroup ? find((ActionGroup) actions[i], name)
          : name.equals(actions[i].toString()) ? actions[i] : null;
      if (found != null)
        return found;
    }
    return null;
  }

  @Test
  public void toolsMenuOpensOneSharedFolderSyncWindow() throws Exception {
    // makeServer, HOME, waitFor, findFrame and countFrames all come from StarTeamTestSupport.
    makeServer();
    File suite = new File(HOME, ".jbuilder2006/MOTSuite2006.properties");
    suite.getParentFile().mkdirs();
    Properties props = new Properties();
    props.setProperty("enable-StarTeam_FolderSync", "1");
    // The suite reads its enable flags from MOTSuite2006.properties, so it must be written before
    // initOpenTools.
    try (OutputStream out = new FileOutputStream(suite)) {
      props.store(out, null);
    }
    Launcher.initOpenTools(getClass().getClassLoader());
    final Action action = find(JBuilderMenu.GROUP_ToolsOptions, "StarTeam FolderSync");
    SwingUtilities.invokeAndWait(() -> action.actionPerformed(null));
    // The frame is ready once it exists, is visible and has the product title, as the action's
    // task may show it after this call returns.
    waitFor(() -> findFrame() != null && findFrame().isVisible() && MainFrame.SUB_PROD_NAME.equals(findFrame().getTitle()));
    final MainFrame frame = findFrame();
    assertEquals(MainFrame.SUB_PROD_NAME, frame.getTitle());
    // Hide on close keeps the frame alive after the user closes it, which lets the action show the
    // same frame again.
    assertEquals(JFrame.HIDE_ON_CLOSE, frame.getDefaultCloseOperation());

    SwingUtilities.invokeAndWait(() -> {
      // Hiding the frame and running the action in one task leaves the action to find the hidden
      // frame.
      frame.setVisible(false);
      action.actionPerformed(null);
    });
    assertTrue(frame.isVisible());
    assertSame(frame, findFrame());
    // Two runs of the action leave only one MainFrame.
    assertEquals(1, countFrames());
  }
}
