// Stand-in for the IDE's OpenTools API: a project's paths: its JDK and its class path (the
// project setting sys.OutPath, by default the folder "classes" beside the project file).
package com.borland.jbuilder.paths;

import java.io.File;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.vfs.Url;

public class ProjectPathSet extends PathSet {

  private final JBProject project;

  public ProjectPathSet(JBProject project) {
    super("project");
    this.project = project;
  }

  public JDKPathSet getJDKPathSet() {
    return JDKPathSet.getHostJDK();
  }

  public Url getOutPath() {
    String path = project.getProperty("sys.OutPath");
    return new Url(path != null ? new File(path) : new File(project.getProjectDirectory(), "classes"));
  }

  public Url[] getClassPath() {
    return new Url[] {getOutPath()};
  }
}
