// Stand-in for the IDE's OpenTools API: what starts a second IDE for an OpenTool run: its launcher
// (bin/jbuilder under the IDE home) and the launcher's configuration file, which holds a "vmparam"
// line and one "addpath" ("prependpath" when the project goes first) line per class path entry.
package com.borland.jbuilder.runtime.opentool;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.vfs.Url;

public class OpenToolStarter {

  /** The class the launcher starts. */
  public static final String MAIN_CLASS = "com.borland.primetime.Launcher";

  protected final Browser browser;
  protected final JBProject project;
  protected final String configPath;
  protected final String vmParams;
  protected final String programParams;
  protected final String launcherHomePath;
  protected final boolean addBefore;
  private final ArrayList classPath = new ArrayList();

  /** The class path: the out path (the jar instead when given; nothing when the built-in launcher runs alone), then the class paths. */
  public OpenToolStarter(Browser browser, JBProject project, String configPath, Url outUrl, File jar, Url[] classPaths,
      String vmParams, String programParams, String launcherHomePath, boolean addBefore, boolean builtinLauncher) {
    this.browser = browser;
    this.project = project;
    this.configPath = configPath;
    this.vmParams = vmParams;
    this.programParams = programParams;
    this.launcherHomePath = launcherHomePath;
    this.addBefore = addBefore;
    if (jar == null)
      classPath.add(outUrl.getFileObject().getPath());
    else if (!builtinLauncher)
      classPath.add(jar.getPath());
    for (int i = 0; classPaths != null && i < classPaths.length; i++)
      classPath.add(classPaths[i].getFileObject().getPath());
  }

  /** bin/jbuilder under the home path, else under the running IDE's home. */
  public File getLauncher() {
    String home = launcherHomePath == null || launcherHomePath.length() == 0 ?
        PropertyManager.getInstallRootUrl().getFileObject().getPath() : launcherHomePath;
    return new File(home, "bin/jbuilder");
  }

  public String getMainClass() {
    return MAIN_CLASS;
  }

  public String getDebugClass() {
    return MAIN_CLASS;
  }

  public String getClassPath() {
    return String.join(File.pathSeparator, classPath);
  }

  public String getVMParameters() {
    return vmParams;
  }

  public String getParameters() {
    return programParams;
  }

  /** Writes the launcher's configuration file. */
  public void writeConfig(String vmParameters) throws IOException {
    new File(configPath).getAbsoluteFile().getParentFile().mkdirs();
    try (PrintWriter out = new PrintWriter(configPath)) {
      if (vmParameters != null && vmParameters.trim().length() > 0)
        out.println("vmparam " + vmParameters.trim());
      for (int i = 0; i < classPath.size(); i++)
        out.println((addBefore ? "prependpath " : "addpath ") + classPath.get(i));
    }
  }

  /** The launcher with the configuration file, then the parameters. */
  public List getCommand(List parameters) {
    List command = new ArrayList();
    command.add(getLauncher().getPath());
    command.add("-config");
    command.add(configPath);
    command.addAll(parameters);
    return command;
  }
}
