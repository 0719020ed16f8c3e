// Stand-in for the IDE's OpenTools API: starts a Java process for a run and shows its output in a
// message-view tab of the run's title.
package com.borland.jbuilder.runtime;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.text.Document;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.editor.WrappableEditorPane;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.MessageCategory;

public class JavaProcessTracker {

  private static final ArrayList running = new ArrayList();

  protected final Map properties;
  protected Browser browser;
  protected JBProject project;
  protected String mainClass;
  protected String debugClass;
  protected String title;
  protected String classPath;
  protected String vmParameters;
  protected String parameters;
  protected Map environment;
  protected File workingDirectory;
  private Process process;

  public JavaProcessTracker(Map properties) {
    this.properties = properties;
  }

  public void configureJavaProcess(Browser browser, JBProject project, String mainClass, String debugClass, String title,
      String classPath, String vmParameters, String parameters, Map environment, File workingDirectory) {
    this.browser = browser;
    this.project = project;
    this.mainClass = mainClass;
    this.debugClass = debugClass;
    this.title = title;
    this.classPath = classPath;
    this.vmParameters = vmParameters;
    this.parameters = parameters;
    this.environment = environment;
    this.workingDirectory = workingDirectory;
  }

  /** java with the VM parameters, the class path, the main class and the parameters. */
  protected List getCommand() throws IOException {
    List command = new ArrayList();
    command.add(new File(System.getProperty("java.home"), "bin/java").getPath());
    command.addAll(split(vmParameters));
    command.add("-cp");
    command.add(classPath);
    command.add(mainClass);
    command.addAll(split(parameters));
    return command;
  }

  /** The words of a command line; a "quoted" word may hold spaces. */
  public static List split(String line) {
    List words = new ArrayList();
    Matcher m = Pattern.compile("\"([^\"]*)\"|(\\S+)").matcher(line == null ? "" : line);
    while (m.find())
      words.add(m.group(1) != null ? m.group(1) : m.group(2));
    return words;
  }

  public void startJavaProcess() {
    WrappableEditorPane pane = RunJavaProcessTracker.createStyledEditorPane();
    pane.setEditable(false);
    MessageCategory category = new MessageCategory(title);
    browser.getMessageView().addCustomTab(category, new JScrollPane(pane));
    browser.getMessageView().showTab(category);
    try {
      ProcessBuilder builder = new ProcessBuilder(getCommand());
      if (workingDirectory != null)
        builder.directory(workingDirectory);
      if (environment != null)
        builder.environment().putAll(environment);
      process = builder.start();
    } catch (IOException ex) {
      append(pane.getDocument(), "Cannot start: " + ex.getMessage() + "\n");
      return;
    }
    synchronized (running) {
      running.add(this);
    }
    copy(process.getInputStream(), pane.getDocument());
    copy(process.getErrorStream(), pane.getDocument());
    final Process started = process;
    final Document document = pane.getDocument();
    new Thread(() -> {
      try {
        append(document, "\nProcess ended with exit code " + started.waitFor() + "\n");
      } catch (InterruptedException ex) {
      }
      synchronized (running) {
        running.remove(this);
      }
    }).start();
  }

  private static void copy(final InputStream in, final Document document) {
    Thread thread = new Thread(() -> {
      byte[] buffer = new byte[4096];
      try {
        for (int n; (n = in.read(buffer)) > 0; )
          append(document, new String(buffer, 0, n));
      } catch (IOException ex) {
      }
    });
    thread.setDaemon(true);
    thread.start();
  }

  private static void append(final Document document, final String text) {
    SwingUtilities.invokeLater(() -> {
      try {
        document.insertString(document.getLength(), text, null);
      } catch (Exception ex) {
      }
    });
  }

  /** The process while it runs, else null. */
  public Process getJavaProcess() {
    return process != null && process.isAlive() ? process : null;
  }

  /** Ends every process still running. */
  public static void stopProcesses() {
    Object[] list;
    synchronized (running) {
      list = running.toArray();
    }
    for (int i = 0; i < list.length; i++) {
      Process p = ((JavaProcessTracker) list[i]).getJavaProcess();
      if (p != null)
        p.destroy();
    }
  }
}
