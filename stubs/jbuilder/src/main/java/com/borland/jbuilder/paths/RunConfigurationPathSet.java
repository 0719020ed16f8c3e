// Stand-in for the IDE's OpenTools API: the paths a run configuration sets for itself (the libraries
// it needs, runtime.RequiredLibraries).
package com.borland.jbuilder.paths;

import java.util.Map;

import com.borland.jbuilder.node.JBProject;

public class RunConfigurationPathSet extends PathSet {

  public RunConfigurationPathSet(JBProject project, Map properties) {
    super(project.getProjectPath(), null, (String) properties.get("runtime.RequiredLibraries"));
  }
}
