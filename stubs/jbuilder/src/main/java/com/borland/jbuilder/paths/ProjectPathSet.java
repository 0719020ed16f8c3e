// Stand-in for the IDE's OpenTools API: the paths of a Java project; sources live in <project folder>/src.
package com.borland.jbuilder.paths;

import java.io.File;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.vfs.Url;

public class ProjectPathSet {

  private final JBProject project;

  public ProjectPathSet(JBProject project) {
    this.project = project;
  }

  public Url getDefaultSourcePath() {
    return new Url(new File(project.getProjectDirectory(), "src"));
  }
}
