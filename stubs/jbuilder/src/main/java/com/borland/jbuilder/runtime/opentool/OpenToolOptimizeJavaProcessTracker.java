// Stand-in for the IDE's OpenTools API: an optimizer run of a second IDE; the stand-in has no
// optimizer, so it runs as a plain run.
package com.borland.jbuilder.runtime.opentool;

import java.util.Map;

public class OpenToolOptimizeJavaProcessTracker extends OpenToolRunJavaProcessTracker {

  public OpenToolOptimizeJavaProcessTracker(Map properties, OpenToolStarter starter) {
    super(properties, starter);
  }
}
