// Stand-in for the IDE's OpenTools API: the registry of runners, and the Run menu that runs the
// active project's run configuration with its runner.
package com.borland.primetime.runtime;

import java.util.ArrayList;

import com.borland.jbuilder.runtime.JavaProcessTracker;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.node.Project;
import com.borland.primetime.properties.PropertyDialog;
import com.borland.primetime.properties.PropertyPageFactory;

public class RuntimeManager {

  private static final ArrayList runners = new ArrayList();

  public static final BrowserAction ACTION_Run = new BrowserAction("Run Project", 'R', "Run the active project's run configuration") {
    public void actionPerformed(Browser browser) {
      run(browser, false);
    }
  };

  public static final BrowserAction ACTION_Debug = new BrowserAction("Debug Project", 'D', "Debug the active project's run configuration") {
    public void actionPerformed(Browser browser) {
      run(browser, true);
    }
  };

  public static final BrowserAction ACTION_Configure = new BrowserAction("Configurations...", 'C', "Edit the active project's run configuration") {
    public void actionPerformed(Browser browser) {
      Project project = browser.getActiveProject();
      RunConfiguration configuration = project == null ? null : new RunConfiguration(project);
      PropertyPageFactory factory = getPageFactory(project, configuration);
      try {
        if (factory != null && new PropertyDialog(browser, "Run Configuration", new PropertyPageFactory[] {factory}, project).showDialog())
          configuration.save();
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  };

  public static final BrowserAction ACTION_Reset = new BrowserAction("Reset Program", 'e', "Stop the running processes") {
    public void actionPerformed(Browser browser) {
      JavaProcessTracker.stopProcesses();
    }
  };

  public static synchronized void registerRunner(Runner runner) {
    runners.add(runner);
  }

  public static synchronized Runner[] getRunners() {
    return (Runner[]) runners.toArray(new Runner[runners.size()]);
  }

  public static synchronized Runner getRunner(String name) {
    for (int i = 0; i < runners.size(); i++)
      if (((Runner) runners.get(i)).getName().equals(name))
        return (Runner) runners.get(i);
    return null;
  }

  /** The settings page of the configuration's runner, or null. */
  public static PropertyPageFactory getPageFactory(Project project, RunConfiguration configuration) {
    Runner runner = configuration == null ? null : configuration.getRunner();
    return runner == null ? null : runner.getPageFactory(project, configuration.getProperties());
  }

  /** Runs (or debugs) the active project's run configuration with its runner. */
  public static void run(Browser browser, boolean debug) {
    Project project = browser.getActiveProject();
    RunConfiguration configuration = project == null ? null : new RunConfiguration(project);
    Runner runner = configuration == null ? null : configuration.getRunner();
    if (runner != null)
      runner.run(browser, project, configuration.getProperties(), debug);
  }
}
