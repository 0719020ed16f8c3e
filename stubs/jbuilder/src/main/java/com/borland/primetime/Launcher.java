// Stand-in for the IDE's own start: reads the OpenTools lists from the manifests of the jars on the
// class path, calls each listed class's initOpenTool(4, 9) in order, then opens the IDE window on the
// project file named on the command line (the default project when none is named).
package com.borland.primetime;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.jar.Manifest;

import javax.swing.SwingUtilities;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;

public class Launcher {

  public static final byte MAJOR = 4;
  public static final byte MINOR = 9;
  public static final String[] CATEGORIES = {"OpenTools-Core", "OpenTools-Build", "OpenTools-UI"};

  /** The OpenTools classes the manifests list, by category, in class path order. */
  public static String[] findOpenTools(ClassLoader loader) throws Exception {
    ArrayList manifests = new ArrayList();
    for (Enumeration e = loader.getResources("META-INF/MANIFEST.MF"); e.hasMoreElements(); ) {
      try (InputStream in = ((URL) e.nextElement()).openStream()) {
        manifests.add(new Manifest(in));
      }
    }
    ArrayList names = new ArrayList();
    for (int c = 0; c < CATEGORIES.length; c++) {
      for (int m = 0; m < manifests.size(); m++) {
        String list = ((Manifest) manifests.get(m)).getMainAttributes().getValue(CATEGORIES[c]);
        if (list != null && list.trim().length() > 0)
          names.addAll(java.util.Arrays.asList(list.trim().split("\\s+")));
      }
    }
    return (String[]) names.toArray(new String[names.size()]);
  }

  /** Calls initOpenTool(4, 9) of each listed class; a failing one is reported and passed over. */
  public static void initOpenTools(ClassLoader loader) throws Exception {
    String[] names = findOpenTools(loader);
    for (int i = 0; i < names.length; i++) {
      try {
        Method init = Class.forName(names[i], true, loader).getMethod("initOpenTool", new Class[] {byte.class, byte.class});
        init.invoke(null, new Object[] {Byte.valueOf(MAJOR), Byte.valueOf(MINOR)});
      } catch (Throwable ex) {
        System.err.println("OpenTool " + names[i] + " failed to start: " + ex);
        ex.printStackTrace();
      }
    }
  }

  /** Makes the IDE window on the project (the default project when null) and shows it. */
  public static Browser openBrowser(String projectFile) {
    com.borland.primetime.ide.BrowserPropertyGroup.init();
    Browser browser = new Browser();
    browser.setActiveProject(projectFile == null ? Browser.getDefaultProject() :
        new com.borland.jbuilder.node.JBProject(new Url(new File(projectFile).getAbsoluteFile())));
    browser.open();
    return browser;
  }

  public static void main(String[] args) throws Exception {
    // -Dopentools.os.name=<name>: the os.name the OpenTools see while they start (a Windows name
    // offers Shell Open); the window itself starts on the real one.
    String osName = System.getProperty("os.name");
    java.awt.Toolkit.getDefaultToolkit();
    System.setProperty("os.name", System.getProperty("opentools.os.name", osName));
    initOpenTools(Launcher.class.getClassLoader());
    System.setProperty("os.name", osName);
    final String projectFile = args.length > 0 ? args[0] : null;
    SwingUtilities.invokeAndWait(() -> openBrowser(projectFile).addWindowListener(new java.awt.event.WindowAdapter() {
      public void windowClosed(java.awt.event.WindowEvent e) {
        System.exit(0);
      }
    }));
  }
}
