// Stand-in for the IDE's OpenTools API: run configuration settings common to all runners.
package com.borland.primetime.runtime;

import com.borland.primetime.properties.MapProperty;

public class RunPropertyGroup {

  public static final MapProperty RUN_OPTIMIZER = new MapProperty("runtime", "RunOptimizer", "false");
}
