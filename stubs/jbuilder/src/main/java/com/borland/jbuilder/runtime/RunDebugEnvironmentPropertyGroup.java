// Stand-in for the IDE's OpenTools API: IDE-wide settings of running and debugging.
package com.borland.jbuilder.runtime;

import com.borland.primetime.properties.GlobalIntegerProperty;

public class RunDebugEnvironmentPropertyGroup {

  /** How often (ms) the output of a running process is shown. */
  public static final GlobalIntegerProperty RUNTIME_OUTPUT_UPDATE_INTERVAL = new GlobalIntegerProperty("runtime", "outputUpdateInterval", 100);
}
