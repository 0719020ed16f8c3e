package tw.net.garnera.jbtool.lookandfeel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import com.borland.jbuilder.JBuilderMenu;
import com.borland.primetime.Launcher;
import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.ide.Browser;

/** Starts the suite with LookAndFeel_Extension enabled and given IDE settings, as the README's start does. */
public class LookAndFeelTestSupport {

  static File home() {
    return new File(System.getProperty("user.home"), ".jbuilder2006");
  }

  /** Writes the suite's enable flag and the IDE settings (key = value), then starts the suite and the window. */
  public static Browser start(String[] ideSettings) throws Exception {
    home().mkdirs();
    Properties suite = new Properties();
    suite.setProperty("enable-LookAndFeel_Extension", "1");
    store(suite, new File(home(), "MOTSuite2006.properties"));
    Properties ide = new Properties();
    for (int i = 0; i < ideSettings.length; i += 2)
      ide.setProperty(ideSettings[i], ideSettings[i + 1]);
    store(ide, new File(home(), "ide.properties"));
    Launcher.initOpenTools(LookAndFeelTestSupport.class.getClassLoader());
    final Browser[] browser = new Browser[1];
    SwingUtilities.invokeAndWait(() -> browser[0] = Launcher.openBrowser(null));
    return browser[0];
  }

  static void store(Properties props, File file) throws Exception {
    try (OutputStream out = new FileOutputStream(file)) {
      props.store(out, null);
    }
  }

  /** Tools > "LookAndFeel Extension": opens the setup dialog and returns it once shown. */
  public static LookAndFeelSetupDialog openSetupDialog() throws Exception {
    Action action = find(JBuilderMenu.GROUP_ToolsOptions, "LookAndFeel Extension");
    SwingUtilities.invokeLater(() -> action.actionPerformed(null));
    for (int i = 0; i < 100 && LookAndFeelSetupDialog.instance == null; i++)
      Thread.sleep(100);
    SwingUtilities.invokeAndWait(() -> { });
    return LookAndFeelSetupDialog.instance;
  }

  static Action find(ActionGroup group, String name) {
    Action[] actions = group.getActions();
    for (int i = 0; i < actions.length; i++) {
      if (actions[i] instanceof ActionGroup) {
        Action found = find((ActionGroup) actions[i], name);
        if (found != null)
          return found;
      } else if (name.equals(actions[i].toString())) {
        return actions[i];
      }
    }
    return null;
  }

  public static JTabbedPane tabs(Container dialog) {
    return (JTabbedPane) first(dialog, JTabbedPane.class, null);
  }

  /** The first component of the class (with the text, when given) under the container. */
  public static Component first(Container container, Class type, String text) {
    Component[] list = container.getComponents();
    for (int i = 0; i < list.length; i++) {
      if (type.isInstance(list[i]) && (text == null || text.equals(((AbstractButton) list[i]).getText())))
        return list[i];
      if (list[i] instanceof Container) {
        Component found = first((Container) list[i], type, text);
        if (found != null)
          return found;
      }
    }
    return null;
  }

  /** Clicks the dialog's button on the event thread and waits for the dialog to close. */
  public static void click(Window dialog, String text) throws Exception {
    final AbstractButton button = (AbstractButton) first(dialog, AbstractButton.class, text);
    SwingUtilities.invokeAndWait(() -> button.doClick());
    for (int i = 0; i < 50 && dialog.isShowing(); i++)
      Thread.sleep(100);
    SwingUtilities.invokeAndWait(() -> { });
  }
}
