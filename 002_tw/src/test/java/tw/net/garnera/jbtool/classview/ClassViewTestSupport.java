package tw.net.garnera.jbtool.classview;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;
import javax.tools.ToolProvider;

import com.borland.primetime.Launcher;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.vfs.Url;

/**
 * Starts the suite as the README does, with Class_View on, the four decompilers set up in the IDE
 * settings (the stand-ins of stubs/decompilers) and a project holding p/Hello.java and its class.
 */
class ClassViewTestSupport {

  static final File ROOT = new File(System.getProperty("user.dir")).getAbsoluteFile().getParentFile().getParentFile();
  static final File DECOMPILERS = new File(ROOT, "stubs/decompilers");
  static final String SOURCE = "package p;\npublic class Hello {\n  private int count;\n"
      + "  public int next() { return ++count; }\n}\n";

  static Browser browser;
  static File projectDir;
  static File classFile;

  /** Starts the suite; enabled tells which tools (JAD, JODE, SourceAgain, ClassCracker) are on. */
  static void start(boolean jad, boolean jode, boolean sourceAgain, boolean classCracker) throws Exception {
    File home = new File(System.getProperty("user.home"), ".jbuilder2006");
    home.mkdirs();
    Files.write(new File(home, "MOTSuite2006.properties").toPath(), "enable-Class_View=1\n".getBytes());
    Properties ide = new Properties();
    ide.setProperty("ClassView.JAD.enabled", String.valueOf(jad));
    ide.setProperty("ClassView.JAD.path", new File(DECOMPILERS, "bin/jad").getPath());
    ide.setProperty("ClassView.JODE.enabled", String.valueOf(jode));
    ide.setProperty("ClassView.JODE.path", new File(DECOMPILERS, "target/decompilers.jar").getPath());
    ide.setProperty("ClassView.SourceAgain.enabled", String.valueOf(sourceAgain));
    ide.setProperty("ClassView.SourceAgain.path", new File(DECOMPILERS, "bin/srcagain").getPath());
    ide.setProperty("ClassView.ClassCracker.enabled", String.valueOf(classCracker));
    ide.setProperty("ClassView.ClassCracker.path", new File(DECOMPILERS, "target/decompilers.jar") + File.pathSeparator
        + new File(ROOT, "002_tw/target/classes"));
    try (java.io.OutputStream out = new java.io.FileOutputStream(PropertyManager.getSettingsFile())) {
      ide.store(out, null);
    }
    // The IDE home, whose lib/ext/ClassCracker is the ClassCracker runner's working folder.
    File install = Files.createTempDirectory("jbuilder").toFile();
    new File(install, "lib/ext/ClassCracker").mkdirs();
    System.setProperty("jbuilder.home", install.getPath());

    projectDir = Files.createTempDirectory("classview").toFile();
    File source = new File(projectDir, "p/Hello.java");
    source.getParentFile().mkdirs();
    Files.write(source.toPath(), SOURCE.getBytes());
    ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", projectDir.getPath(), source.getPath());
    classFile = new File(projectDir, "p/Hello.class");
    File projectFile = new File(projectDir, "test.jpx");
    Files.write(projectFile.toPath(), new byte[0]);

    Launcher.initOpenTools(ClassViewTestSupport.class.getClassLoader());
    SwingUtilities.invokeAndWait(() -> browser = Launcher.openBrowser(projectFile.getPath()));
  }

  static FileNode classNode() {
    return browser.getActiveProject().getNode(new Url(classFile));
  }

  /** Opens the class node in the window and gives its class viewer, its text filled in. */
  static ClassViewNodeViewer open() throws Exception {
    SwingUtilities.invokeAndWait(() -> browser.setActiveNode(classNode(), false));
    flush();
    return (ClassViewNodeViewer) browser.getViewers(classNode())[0];
  }

  /** Lets the window finish what it has queued (the viewer refreshes in steps). */
  static void flush() throws Exception {
    for (int i = 0; i < 6; i++)
      SwingUtilities.invokeAndWait(() -> { });
  }

  static String text(ClassViewNodeViewer viewer) {
    return viewer.getEditor().getText();
  }

  /** Clicks the button (toggle, check box) with the text in the component, as a user would. */
  static void click(Component in, String text) throws Exception {
    AbstractButton button = (AbstractButton) find(in, c -> c instanceof AbstractButton && text.equals(((AbstractButton) c).getText()));
    SwingUtilities.invokeAndWait(button::doClick);
    flush();
  }

  static Component find(Component in, Predicate<Component> test) {
    if (test.test(in))
      return in;
    if (in instanceof Container) {
      Component[] children = ((Container) in).getComponents();
      for (int i = 0; i < children.length; i++) {
        Component found = find(children[i], test);
        if (found != null)
          return found;
      }
    }
    return null;
  }

  /** The lines of the message view's "Class View" tab. */
  static List<String> messages() throws Exception {
    flush();
    List<String> lines = new ArrayList<>();
    JTabbedPane tabs = (JTabbedPane) find(browser.getMessageView(), c -> c instanceof JTabbedPane);
    for (int i = 0; i < tabs.getTabCount(); i++) {
      if ("Class View".equals(tabs.getTitleAt(i))) {
        ListModel model = ((JList) ((JScrollPane) tabs.getComponentAt(i)).getViewport().getView()).getModel();
        for (int m = 0; m < model.getSize(); m++)
          lines.add(String.valueOf(model.getElementAt(m)).trim());
      }
    }
    return lines;
  }
}
