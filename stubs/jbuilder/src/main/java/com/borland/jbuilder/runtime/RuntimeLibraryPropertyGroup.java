// Stand-in for the IDE's OpenTools API: a run configuration's library settings.
package com.borland.jbuilder.runtime;

import com.borland.primetime.properties.MapProperty;

public class RuntimeLibraryPropertyGroup {

  /** The configuration's own required libraries (runtime.RequiredLibraries) stand for the project's. */
  public static final MapProperty OVERRIDE_REQUIRED = new MapProperty("runtime", "OverrideRequired", "false");
}
