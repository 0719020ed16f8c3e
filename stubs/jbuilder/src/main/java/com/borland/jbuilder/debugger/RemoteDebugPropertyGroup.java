// Stand-in for the IDE's OpenTools API: a run configuration's remote debugging settings.
package com.borland.jbuilder.debugger;

import java.util.Map;

import com.borland.primetime.properties.MapProperty;

public class RemoteDebugPropertyGroup {

  public static final MapProperty REMOTE_ATTACH = new MapProperty("debug", "RemoteAttach", "false");

  /** Whether debugging attaches to a process already running elsewhere. */
  public static boolean isRemoteAttach(Map properties) {
    return REMOTE_ATTACH.getBoolean(properties);
  }
}
