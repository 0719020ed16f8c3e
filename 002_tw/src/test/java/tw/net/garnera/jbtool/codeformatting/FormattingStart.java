package tw.net.garnera.jbtool.codeformatting;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.Launcher;
import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.ActionMenus;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.vfs.Url;

/** Starts the suite with the Formatting Extension on, the way the README's start does. */
class FormattingStart {

  static Browser browser;

  /** Writes the suite's switch, sets Jalopy on or off, and runs every OpenTool. */
  static void start(boolean jalopy) throws Exception {
    File control = new File(System.getProperty("user.home"), ".jbuilder2006/MOTSuite2006.properties");
    control.getParentFile().mkdirs();
    Files.write(control.toPath(), "enable-Formatting_Extension=1\n".getBytes());
    FormattingExtPropertyGroup.JALOPY_ENABLED.setBoolean(jalopy);
    FormattingExtPropertyGroup.JALOPY_VERSION.setValue("v1_0");
    Launcher.initOpenTools(FormattingStart.class.getClassLoader());
  }

  /** A project in a fresh folder with the given files (path, text, path, text ...), open in the window. */
  static JBProject open(String name, String... files) throws Exception {
    File dir = new File(name).getAbsoluteFile();
    for (int i = 0; i < files.length; i += 2) {
      File file = new File(dir, files[i]);
      file.getParentFile().mkdirs();
      Files.write(file.toPath(), files[i + 1].getBytes());
    }
    String jpx = new File(dir, name + ".jpx").getPath();
    onEdt(() -> browser = Launcher.openBrowser(jpx));
    return (JBProject) browser.getActiveProject();
  }

  static FileNode node(JBProject project, String path) {
    return project.getNode(new Url(new File(project.getProjectDirectory(), path)));
  }

  static String text(FileNode node) throws Exception {
    return new String(node.getBuffer().getContent());
  }

  static String disk(JBProject project, String path) throws Exception {
    return new String(Files.readAllBytes(new File(project.getProjectDirectory(), path).toPath()));
  }

  static <T> T onEdt(Callable<T> job) throws Exception {
    Object[] result = new Object[1];
    Exception[] failure = new Exception[1];
    SwingUtilities.invokeAndWait(() -> {
      try {
        result[0] = job.call();
      } catch (Exception ex) {
        failure[0] = ex;
      }
    });
    if (failure[0] != null)
      throw failure[0];
    return (T) result[0];
  }

  static void onEdt(Runnable job) throws Exception {
    SwingUtilities.invokeAndWait(job);
  }

  /** The menu a group makes, as the window lays it out. */
  static JMenu menu(ActionGroup group) throws Exception {
    return onEdt(() -> {
      JMenu menu = new JMenu();
      ActionMenus.fill(menu, group, browser);
      return menu;
    });
  }

  /** The item of a menu (or its submenus) with the text, else null. */
  static JMenuItem item(JMenu menu, String text) {
    for (int i = 0; i < menu.getItemCount(); i++) {
      JMenuItem item = menu.getItem(i);
      if (item instanceof JMenu && item(((JMenu) item), text) != null)
        return item(((JMenu) item), text);
      if (item != null && text.equals(item.getText()))
        return item;
    }
    return null;
  }

  static void click(AbstractButton button) throws Exception {
    onEdt(() -> button.doClick());
  }

  static Action action(JMenu menu, String text) {
    JMenuItem item = item(menu, text);
    return item == null ? null : item.getAction();
  }

  /** The first component of the class (and text, when given) in the container. */
  static <T extends Component> T find(Container container, Class<T> type, String text) {
    for (Component c : container.getComponents()) {
      if (type.isInstance(c) && (text == null || (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()))))
        return type.cast(c);
      if (c instanceof Container) {
        T found = find((Container) c, type, text);
        if (found != null)
          return found;
      }
    }
    return null;
  }

  /** Waits for a shown window of the class. */
  static <T extends Window> T window(Class<T> type) throws Exception {
    for (int n = 0; n < 200; n++) {
      for (Window w : Window.getWindows())
        if (type.isInstance(w) && w.isShowing())
          return type.cast(w);
      Thread.sleep(50);
    }
    throw new AssertionError("no " + type.getSimpleName() + " shown");
  }

  /** Clicks a button of a modal window as soon as it shows (from another thread). */
  static void answer(Class<? extends Window> type, String button) {
    new Thread(() -> {
      try {
        Window w = window(type);
        SwingUtilities.invokeLater(() -> find(w, AbstractButton.class, button).doClick());
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }).start();
  }
}
