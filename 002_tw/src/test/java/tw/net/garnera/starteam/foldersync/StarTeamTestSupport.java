/*
 * Builds a throwaway server fixture in the user's home folder and provides helpers for the
 * folder-sync tests. makeServer wipes earlier fixture folders and option folders. It then creates
 * the server and working folders and writes the user, server-list and toolbar property files the
 * application reads at start. The other helpers find the application's main frame and poll a
 * condition on the event thread until it holds.
 */
package tw.net.garnera.starteam.foldersync;

import java.awt.Frame;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Properties;
import java.util.concurrent.Callable;

import javax.swing.SwingUtilities;

/** A stand-in StarTeam server under user.home: root/Proj/Proj/src on the server, and a checked-out
 *  view at work/Proj/Proj with src and the local-only docs/api. */
public class StarTeamTestSupport {

  public static final File HOME = new File(System.getProperty("user.home"));
  public static final File ROOT = new File(HOME, "st-root");
  public static final File WORK = new File(HOME, "st-work");

  public static void makeServer() throws Exception {
    // These include the folders the application itself writes (.starteam, .starteamfoldersync and
    // alt), so each run starts without saved options or layout.
    String[] old = {"st-root", "st-work", ".starteam", ".starteamfoldersync", "alt"};
    for (int i = 0; i < old.length; i++)
      delete(new File(HOME, old[i]));
    // The server side has only src, while the working copy also has docs/api and a plain file, so
    // docs is the one local folder missing from the view.
    new File(ROOT, "Proj/Proj/src").mkdirs();
    new File(WORK, "Proj/Proj/src").mkdirs();
    new File(WORK, "Proj/Proj/docs/api").mkdirs();
    new File(WORK, "Proj/Proj/docs/readme.txt").createNewFile();
    store(new File(ROOT, "users.properties"), "alice", "secret");
    // Server entry 1 points at ROOT and WORK on endpoint 49201. The toolbar file keys its
    // credentials by the same host:port so the logon can find them.
    store(new File(HOME, ".starteam/ServerList.properties"), "server.1.description", "Local", "server.1.host", "localhost",
        "server.1.endpoint", "49201", "server.1.root", ROOT.getPath(), "server.1.work", WORK.getPath());
    store(new File(HOME, ".starteam/toolbar.properties"), "localhost:49201.user", "alice", "localhost:49201.password", "secret");
  }

  /**
   * Deletes depth first. listFiles returns null for a plain file or a missing path, and that ends
   * the recursion.
   */
  static void delete(File file) {
    File[] children = file.listFiles();
    for (int i = 0; children != null && i < children.length; i++)
      delete(children[i]);
    file.delete();
  }

  /**
   * Arguments alternate key and value, so ("a", "1", "b", "2") stores a=1 and b=2. Missing parent
   * folders are created first.
   */
  static void store(File file, String... pairs) throws Exception {
    file.getParentFile().mkdirs();
    Properties props = new Properties();
    for (int i = 0; i < pairs.length; i += 2)
      props.setProperty(pairs[i], pairs[i + 1]);
    try (OutputStream out = new FileOutputStream(file)) {
      props.store(out, null);
    }
  }

  /**
   * Returns the first MainFrame among all frames the process has created, or null if there is
   * none.
   */
  public static MainFrame findFrame() {
    Frame[] frames = Frame.getFrames();
    for (int i = 0; i < frames.length; i++)
      if (frames[i] instanceof MainFrame)
        return (MainFrame) frames[i];
    return null;
  }

  public static int countFrames() {
    int count = 0;
    Frame[] frames = Frame.getFrames();
    for (int i = 0; i < frames.length; i++)
      if (frames[i] instanceof MainFrame)
        count++;
    return count;
  }

  /** Waits (up to 10 s) until the condition holds on the event thread. */
  public static void waitFor(Callable<Boolean> condition) throws Exception {
    // 100 tries with a 100 ms sleep after each failed check set the limit.
    for (int i = 0; i < 100; i++) {
      final boolean[] done = new boolean[1];
      // The check runs on the event thread so that Swing state is read where it is changed, and
      // the one-element array carries the result out of the lambda.
      SwingUtilities.invokeAndWait(() -> {
        try {
          done[0] = condition.call().booleanValue();
        } catch (Exception ex) {
          // A check that throws, for example on a model that is not set yet, counts as not yet
          // true and is tried again.
          done[0] = false;
        }
      });
      if (done[0])
        return;
      Thread.sleep(100);
    }
    throw new AssertionError("timed out");
  }
}
