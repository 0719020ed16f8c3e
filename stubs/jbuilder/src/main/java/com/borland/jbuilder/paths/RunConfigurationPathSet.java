// Stand-in for the IDE's OpenTools API: the paths a run configuration sets for itself: the libraries
// it needs (runtime.RequiredLibraries, split by the path separator).
package com.borland.jbuilder.paths;

import java.util.Map;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.vfs.Url;

public class RunConfigurationPathSet extends PathSet {

  private final Map properties;

  public RunConfigurationPathSet(JBProject project, Map properties) {
    this.properties = properties;
  }

  public Url[] getClassPath() {
    return new Url[0];
  }

  public String[] getRequiredNames() {
    return split((String) properties.get("runtime.RequiredLibraries"));
  }
}
