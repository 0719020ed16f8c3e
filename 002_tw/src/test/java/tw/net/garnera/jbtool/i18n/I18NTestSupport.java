/*
 * Shared helpers for the i18n UI tests. start writes the suite settings, starts the plugins and
 * opens a window on a new project folder. The other helpers move work onto the Swing event thread
 * and find components, dialogs and menu items. projectDir is static state set by each start and
 * read by read and by the tests, so start must come first. Blocking work goes through edt or run,
 * while actions that open modal dialogs go through later, are answered with press, and are ended
 * with await.
 */
package tw.net.garnera.jbtool.i18n;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import com.borland.primetime.Launcher;
import com.borland.primetime.ide.Browser;

/** Starts the suite with Properties(i18n) on, as the README's start does, and drives Swing. */
class I18NTestSupport {

  /**
   * Folder of the project opened by the latest start call. Expected files are resolved against it.
   */
  static File projectDir;

  /** Turns the sub-product on, runs the OpenTools start and opens a window on a new project. */
  static Browser start(String name, String[] files) throws Exception {
    // The suite settings file is overwritten with just the line enabling Properties(i18n).
    // Deleting ide.properties starts each run without options saved by earlier runs.
    File home = new File(System.getProperty("user.home"), ".jbuilder2006");
    home.mkdirs();
    try (FileOutputStream out = new FileOutputStream(new File(home, "MOTSuite2006.properties"))) {
      out.write("enable-Properties(i18n)=1\n".getBytes("ISO-8859-1"));
    }
    new File(home, "ide.properties").delete();
    // Runs only after the settings files are prepared, so the start sees them.
    Launcher.initOpenTools(I18NTestSupport.class.getClassLoader());
    projectDir = new File(System.getProperty("user.home"), name);
    if (projectDir.exists())
      Files.walk(projectDir.toPath()).sorted(java.util.Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
    projectDir.mkdirs();
    // files alternates a path under projectDir and that file's text, so it must have an even
    // length. Each text is written as ISO-8859-1 bytes.
    for (int i = 0; i < files.length; i += 2) {
      File file = new File(projectDir, files[i]);
      file.getParentFile().mkdirs();
      Files.write(file.toPath(), files[i + 1].getBytes("ISO-8859-1"));
    }
    // The project file is name.jpx in the folder. With an empty files array, as in the wizard
    // test, no file exists at this path when it is opened.
    final String jpx = new File(projectDir, name + ".jpx").getPath();
    return edt(() -> Launcher.openBrowser(jpx));
  }

  static String read(String path) throws Exception {
    return new String(Files.readAllBytes(new File(projectDir, path).toPath()), "ISO-8859-1");
  }

  /**
   * Runs work on the event thread and waits for it. Any throwable, assertion failures included, is
   * caught there and rethrown here wrapped in an AssertionError so the test fails. It must not be
   * called from the event thread, where invokeAndWait throws an Error.
   */
  static <T> T edt(final Callable<T> work) throws Exception {
    final AtomicReference result = new AtomicReference();
    final AtomicReference failure = new AtomicReference();
    SwingUtilities.invokeAndWait(() -> {
      try {
        result.set(work.call());
      } catch (Throwable ex) {
        failure.set(ex);
      }
    });
    if (failure.get() != null)
      throw new AssertionError(failure.get());
    return (T) result.get();
  }

  static void run(final Runnable work) throws Exception {
    edt(() -> {
      work.run();
      return null;
    });
  }

  /** The first component under the root (depth first) of the class that the test accepts. */
  static <T> T find(Component root, Class<T> type, Predicate<T> test) {
    // The root itself can match. When nothing matches the result is null, so a test that chains a
    // call on it fails with a NullPointerException instead of an assertion message.
    if (type.isInstance(root) && test.test((T) root))
      return (T) root;
    if (root instanceof Container) {
      Component[] children = ((Container) root).getComponents();
      for (int i = 0; i < children.length; i++) {
        T found = find(children[i], type, test);
        if (found != null)
          return found;
      }
    }
    return null;
  }

  /** Waits for a showing dialog whose content passes the test. */
  static JDialog waitForDialog(Predicate<JDialog> test) throws Exception {
    // Tries up to 200 times at 100 ms, about 20 seconds, reading Window.getWindows on the event
    // thread each time.
    for (int tries = 0; tries < 200; tries++) {
      JDialog dialog = edt(() -> {
        Window[] windows = Window.getWindows();
        for (int i = 0; i < windows.length; i++)
          if (windows[i] instanceof JDialog && windows[i].isShowing() && test.test((JDialog) windows[i]))
            return (JDialog) windows[i];
        return null;
      });
      if (dialog != null)
        return dialog;
      Thread.sleep(100);
    }
    throw new AssertionError("no dialog");
  }

  /** Presses the button of that text in the first showing dialog that has one. */
  static void press(final String text) throws Exception {
    // The dialog is picked by having a visible button with this text, and the button is found
    // again inside invokeLater. The click is posted so it cannot block this thread if it opens
    // another modal dialog. Polling up to 100 times at 50 ms waits for the dialog to close, so the
    // next press does not find the same dialog again.
    final JDialog dialog = waitForDialog(d -> find(d, AbstractButton.class, b -> text.equals(b.getText()) && b.isShowing()) != null);
    SwingUtilities.invokeLater(() -> find(dialog, AbstractButton.class, b -> text.equals(b.getText()) && b.isShowing()).doClick());
    for (int tries = 0; tries < 100 && edt(() -> dialog.isShowing()); tries++)
      Thread.sleep(50);
  }

  /** The right-click menu entry of the project tree, for the node, whose text starts so. */
  static javax.swing.JMenuItem contextItem(final Browser browser, final com.borland.primetime.node.Node node, final String start) throws Exception {
    return edt(() -> {
      // The context menu is built for the current selection, so the node is selected first.
      browser.getProjectView().setSelectedNode(node);
      Component[] items = browser.getProjectView().createContextMenu().getMenuComponents();
      for (int i = 0; i < items.length; i++)
        if (items[i] instanceof javax.swing.JMenuItem && ((javax.swing.JMenuItem) items[i]).getText().startsWith(start))
          return (javax.swing.JMenuItem) items[i];
      // Thrown inside the edt lambda, so the caller receives it wrapped in another AssertionError.
      throw new AssertionError("no menu item " + start);
    });
  }

  /** Starts the work on the event thread without waiting (it may open modal dialogs). */
  static java.util.concurrent.CountDownLatch later(final Runnable work) {
    final java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
    // finally counts down even when work throws, so await returns at once. The exception goes to
    // the event thread's handler, not to the test.
    SwingUtilities.invokeLater(() -> {
      try {
        work.run();
      } finally {
        done.countDown();
      }
    });
    return done;
  }

  static void await(java.util.concurrent.CountDownLatch done) throws Exception {
    // Fails the test if the work handed to later has not finished within 30 seconds.
    if (!done.await(30, java.util.concurrent.TimeUnit.SECONDS))
      throw new AssertionError("still running");
  }
}
