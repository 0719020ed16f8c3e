// Stand-in for the IDE's OpenTools API: run settings; how often a running process's output is read.
package com.borland.jbuilder.runtime;

import com.borland.primetime.properties.GlobalIntegerProperty;

public class RunDebugEnvironmentPropertyGroup {

  /** Milliseconds between reads of a running process's output. */
  public static final GlobalIntegerProperty RUNTIME_OUTPUT_UPDATE_INTERVAL =
      new GlobalIntegerProperty("runtime", "output_update_interval", 100);
}
