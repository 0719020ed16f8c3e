// Stand-in for the IDE's OpenTools API: run settings; how often (ms) a running process's output is read.
package com.borland.jbuilder.runtime;

import com.borland.primetime.properties.GlobalIntegerProperty;

public class RunDebugEnvironmentPropertyGroup {
  public static final GlobalIntegerProperty RUNTIME_OUTPUT_UPDATE_INTERVAL = new GlobalIntegerProperty("runtime", "outputUpdateInterval", 100);
}
