// Stand-in for the IDE's OpenTools API: the runner that starts a second IDE (its launcher, with a
// configuration file of VM parameters and class path) to try the project's OpenTools in.
package com.borland.jbuilder.runtime;

import java.io.File;
import java.util.Map;

import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.paths.ProjectPathSet;
import com.borland.jbuilder.runtime.opentool.OpenToolDebugJavaProcessTracker;
import com.borland.jbuilder.runtime.opentool.OpenToolPropertyPage;
import com.borland.jbuilder.runtime.opentool.OpenToolRunJavaProcessTracker;
import com.borland.jbuilder.runtime.opentool.OpenToolStarter;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Project;
import com.borland.primetime.properties.MapProperty;
import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;
import com.borland.primetime.runtime.RunConfiguration;
import com.borland.primetime.runtime.Runner;
import com.borland.primetime.vfs.Url;

public class OpenToolRunner extends Runner {

  /** The OpenTools jar to run with, relative to the project folder. */
  public static final MapProperty JAR = new MapProperty("runtime", "opentool.jar", "");
  public static final MapProperty RUN_JAR = new MapProperty("runtime", "opentool.runJar", "false");
  public static final MapProperty VM_PARAMETERS = new MapProperty("runtime", "VmParameters", "");
  public static final MapProperty PARAMETERS = new MapProperty("runtime", "Parameters", "");
  /** The home of the IDE to start (it holds bin/jbuilder); empty: the running IDE's. */
  public static final MapProperty HOME_PATH = new MapProperty("runtime", "opentool.home", "");
  /** The project's classes go before the IDE's own. */
  public static final MapProperty ADD_BEFORE = new MapProperty("runtime", "opentool.addBefore", "false");

  public String getName() {
    return "OpenTool";
  }

  public PropertyPageFactory getPageFactory(final Project project, final Map properties) {
    if (!(project instanceof JBProject))
      return null;
    return new PropertyPageFactory(getName()) {
      public PropertyPage createPropertyPage() {
        return new OpenToolPropertyPage((JBProject) project, properties);
      }
    };
  }

  public Url[] getClassPathUrls(JBProject project, Map properties) {
    return new Url[0];
  }

  public String getVMParameters(JBProject project, Map properties) {
    return VM_PARAMETERS.getValue(properties);
  }

  public String getParameters(JBProject project, Map properties) {
    return PARAMETERS.getValue(properties);
  }

  public String getHomePath(Map properties) {
    return HOME_PATH.getValue(properties);
  }

  public boolean getAddBefore(Map properties) {
    return ADD_BEFORE.getBoolean(properties);
  }

  public boolean getRunJar(Map properties) {
    return RUN_JAR.getBoolean(properties);
  }

  public ProjectPathSet getProjectPathSet(JBProject project, Map properties) {
    return project.getPaths();
  }

  public File getWorkingDirectory(JBProject project, Map properties) {
    return project.getProjectDirectory();
  }

  /** Starts the second IDE on the project's classes, with <out>/../config-temp/<name>.config. */
  public void run(Browser browser, Project project, Map properties, boolean debug) {
    JBProject jbProject = (JBProject) project;
    String name = RunConfiguration.CONFIGURATION_NAME.getValue(properties);
    ProjectPathSet paths = getProjectPathSet(jbProject, properties);
    String configPath = new File(paths.getOutPath().getRelativeUrl("../config-temp").getFileObject(), name + ".config").getPath();
    OpenToolStarter starter = new OpenToolStarter(browser, jbProject, configPath, paths.getOutPath(), null,
        getClassPathUrls(jbProject, properties), getVMParameters(jbProject, properties), getParameters(jbProject, properties),
        getHomePath(properties), getAddBefore(properties), false);
    JavaProcessTracker tracker = debug ? new OpenToolDebugJavaProcessTracker(properties, starter) : new OpenToolRunJavaProcessTracker(properties, starter);
    tracker.configureJavaProcess(browser, jbProject, starter.getMainClass(), starter.getDebugClass(), name, starter.getClassPath(),
        starter.getVMParameters(), starter.getParameters(), null, getWorkingDirectory(jbProject, properties));
    tracker.startJavaProcess();
  }
}
