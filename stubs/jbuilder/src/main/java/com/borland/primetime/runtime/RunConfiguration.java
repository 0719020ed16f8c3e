// Stand-in for the IDE's OpenTools API: a project's run configuration, a map of settings kept in the
// project file under "run.", that names its runner.
package com.borland.primetime.runtime;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import com.borland.primetime.node.Project;
import com.borland.primetime.properties.MapProperty;

public class RunConfiguration {

  public static final MapProperty CONFIGURATION_NAME = new MapProperty("runtime", "ConfigurationName", "Default");
  public static final MapProperty RUNNER = new MapProperty("runtime", "Runner");
  private static final String PREFIX = "run.";

  private final Project project;
  private final Map properties;

  public RunConfiguration(Project project) {
    this.project = project;
    this.properties = project.getSettings(PREFIX);
  }

  public Map getProperties() {
    return properties;
  }

  public String getName() {
    return CONFIGURATION_NAME.getValue(properties);
  }

  /** The runner the configuration names, else the first one registered. */
  public Runner getRunner() {
    Runner runner = RuntimeManager.getRunner(RUNNER.getValue(properties));
    Runner[] runners = RuntimeManager.getRunners();
    return runner != null ? runner : runners.length > 0 ? runners[0] : null;
  }

  /** Writes the settings to the project file. */
  public void save() throws IOException {
    for (Iterator i = properties.entrySet().iterator(); i.hasNext(); ) {
      Map.Entry entry = (Map.Entry) i.next();
      project.setProperty(PREFIX + entry.getKey(), String.valueOf(entry.getValue()));
    }
    project.save();
  }
}
