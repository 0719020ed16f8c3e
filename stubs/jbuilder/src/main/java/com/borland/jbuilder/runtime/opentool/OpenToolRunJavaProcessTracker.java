// Stand-in for the IDE's OpenTools API: runs a second IDE through its launcher, after writing the
// launcher's configuration file.
package com.borland.jbuilder.runtime.opentool;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import com.borland.jbuilder.runtime.RunJavaProcessTracker;

public class OpenToolRunJavaProcessTracker extends RunJavaProcessTracker {

  protected final OpenToolStarter starter;

  public OpenToolRunJavaProcessTracker(Map properties, OpenToolStarter starter) {
    super(properties);
    this.starter = starter;
  }

  protected List getCommand() throws IOException {
    starter.writeConfig(vmParameters);
    return starter.getCommand(split(parameters));
  }
}
