// Stand-in for the IDE's OpenTools API: runs a second IDE that a debugger can attach to (its port is
// shown in the output).
package com.borland.jbuilder.runtime.opentool;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public class OpenToolDebugJavaProcessTracker extends OpenToolRunJavaProcessTracker {

  public OpenToolDebugJavaProcessTracker(Map properties, OpenToolStarter starter) {
    super(properties, starter);
  }

  protected List getCommand() throws IOException {
    vmParameters = (vmParameters == null ? "" : vmParameters + " ") + "-agentlib:jdwp=transport=dt_socket,server=y,suspend=n";
    return super.getCommand();
  }
}
