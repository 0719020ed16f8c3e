// Stand-in for the IDE's OpenTools API: a way of running a project (a run configuration names it).
package com.borland.primetime.runtime;

import java.util.Map;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Project;
import com.borland.primetime.properties.PropertyPageFactory;

public abstract class Runner {

  public abstract String getName();

  /** The page of a run configuration's settings for this runner, or null. */
  public abstract PropertyPageFactory getPageFactory(Project project, Map properties);

  public abstract void run(Browser browser, Project project, Map properties, boolean debug);

  public String toString() {
    return getName();
  }
}
