package tw.net.garnera.jbtool.tomcat;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.server.ServerPropertyGroup;
import com.borland.primetime.Launcher;
import com.borland.primetime.ide.Browser;
import com.borland.jbuilder.enterprise.module.web.WebModuleNode;
import com.borland.primetime.node.Node;

import tw.net.garnera.jbtool.IdeStart;

/** Starts the suite with Tomcat Utility on, opens a project and works the window as a user would. */
public class TomcatTestSupport {

  public static Browser browser;

  /** Enables Tomcat_Utility, starts the OpenTools and opens a fresh project whose server is the one named. */
  public static JBProject start(String server) throws Exception {
    IdeStart.initOpenTools("enable-Tomcat_Utility=1\n");
    File dir = Files.createTempDirectory(new File(System.getProperty("user.dir")).toPath(), "project").toFile();
    SwingUtilities.invokeAndWait(() -> browser = Launcher.openBrowser(new File(dir, "p.jpx").getPath()));
    JBProject project = (JBProject) browser.getActiveProject();
    ServerPropertyGroup.SERVER.setValue(project, server);
    return project;
  }

  /** The project's web module in the folder (made with its WEB-INF). */
  public static WebModuleNode webModule(JBProject project, String folder) {
    new File(project.getProjectDirectory(), folder + "/WEB-INF").mkdirs();
    Node[] children = project.getDisplayChildren();
    for (int i = 0; i < children.length; i++)
      if (children[i] instanceof WebModuleNode && ((WebModuleNode) children[i]).getName().equals(folder))
        return (WebModuleNode) children[i];
    throw new AssertionError(folder);
  }

  /** The project file opened again, as at the next start. */
  public static JBProject reopen(JBProject project) throws Exception {
    project.save();
    SwingUtilities.invokeAndWait(() -> browser = Launcher.openBrowser(project.getUrl().getFileObject().getPath()));
    return (JBProject) browser.getActiveProject();
  }

  /** The entry of the node's right-click menu with the text, or null. */
  public static JMenuItem contextItem(Node node, String text) throws Exception {
    final JMenu[] menu = new JMenu[1];
    SwingUtilities.invokeAndWait(() -> {
      browser.getProjectView().setSelectedNode(node);
      menu[0] = browser.getProjectView().createContextMenu();
    });
    for (int i = 0; i < menu[0].getItemCount(); i++)
      if (menu[0].getItem(i) != null && text.equals(menu[0].getItem(i).getText()))
        return menu[0].getItem(i);
    return null;
  }

  /** Clicks the button or menu entry; it may open a modal dialog, which the caller then handles. */
  public static void click(AbstractButton button) {
    SwingUtilities.invokeLater(button::doClick);
  }

  /** The modal dialog that showed up, waited for. */
  public static JDialog dialog() throws Exception {
    for (int t = 0; t < 100; t++) {
      Window[] windows = Window.getWindows();
      for (int i = 0; i < windows.length; i++)
        if (windows[i] instanceof JDialog && windows[i].isShowing())
          return (JDialog) windows[i];
      Thread.sleep(100);
    }
    throw new AssertionError("no dialog");
  }

  /** The message of the message box that showed up; the box is closed. */
  public static String message() throws Exception {
    JDialog dialog = dialog();
    JOptionPane pane = (JOptionPane) find(dialog, JOptionPane.class, null);
    String text = String.valueOf(pane.getMessage());
    SwingUtilities.invokeAndWait(dialog::dispose);
    return text;
  }

  /** The first component of the class (with the text, when given) inside the container. */
  public static Component find(Container container, Class type, String text) {
    for (int i = 0; i < container.getComponentCount(); i++) {
      Component c = container.getComponent(i);
      if (type.isInstance(c) && (text == null || (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()))))
        return c;
      if (c instanceof Container) {
        Component found = find((Container) c, type, text);
        if (found != null)
          return found;
      }
    }
    return null;
  }

  /** A field of a page, as the user sees it. */
  public static Object field(Object owner, String name) throws Exception {
    Field field = owner.getClass().getDeclaredField(name);
    field.setAccessible(true);
    return field.get(owner);
  }
}
