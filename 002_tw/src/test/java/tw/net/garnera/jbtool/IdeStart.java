package tw.net.garnera.jbtool;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import com.borland.primetime.Launcher;
import com.borland.primetime.ide.Browser;

/** The README's start for tests: suite flags, the launcher's initOpenTools and its window. */
public class IdeStart {

  /** Writes the suite's settings (e.g. "enable-ShellOpen=1\n") and starts the OpenTools. */
  public static void initOpenTools(String settings) throws Exception {
    File file = new File(System.getProperty("user.home"), ".jbuilder2006/MOTSuite2006.properties");
    file.getParentFile().mkdirs();
    try (FileOutputStream out = new FileOutputStream(file)) {
      out.write(settings.getBytes());
    }
    Launcher.initOpenTools(IdeStart.class.getClassLoader());
  }

  /** A project folder holding a.txt, and the window open on its p.jpx. */
  public static Browser openProject(File dir) throws Exception {
    Files.write(new File(dir, "a.txt").toPath(), "alpha".getBytes());
    final Browser[] browser = new Browser[1];
    SwingUtilities.invokeAndWait(() -> browser[0] = Launcher.openBrowser(new File(dir, "p.jpx").getPath()));
    return browser[0];
  }

  public static JMenuItem item(JMenu menu, String text) {
    for (Component c : menu.getMenuComponents())
      if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText()))
        return (JMenuItem) c;
    throw new AssertionError("no menu item " + text);
  }

  /** The components of the type under the container that pass the test, in layout order. */
  public static <T> List<T> find(Component c, Class<T> type, Predicate<T> test) {
    List<T> found = new ArrayList<>();
    if (type.isInstance(c) && test.test(type.cast(c)))
      found.add(type.cast(c));
    if (c instanceof Container)
      for (Component child : ((Container) c).getComponents())
        found.addAll(find(child, type, test));
    return found;
  }

  /** Waits up to the seconds for the condition. */
  public static boolean waitFor(int seconds, Callable<Boolean> condition) throws Exception {
    for (long end = System.currentTimeMillis() + seconds * 1000L; System.currentTimeMillis() < end; Thread.sleep(100))
      if (condition.call())
        return true;
    return condition.call();
  }
}
