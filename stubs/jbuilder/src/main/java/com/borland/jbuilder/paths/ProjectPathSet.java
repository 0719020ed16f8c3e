// Stand-in for the IDE's OpenTools API: the paths of a project, kept in the project file:
// sys.SourcePath (default "src"), sys.OutPath (default "classes"), sys.Libraries (the libraries it
// needs) and library.<name> (a library's class path), all relative to the project folder.
package com.borland.jbuilder.paths;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.vfs.Url;

public class ProjectPathSet extends PathSet {

  private final JBProject project;

  public ProjectPathSet(JBProject project) {
    super(project.getProjectPath(), null, project.getProperty("sys.Libraries"));
    this.project = project;
  }

  public Url[] getSourcePath() {
    String path = project.getProperty("sys.SourcePath");
    return urls(path != null ? path : "src");
  }

  /** The first source folder. */
  public Url getDefaultSourcePath() {
    return getSourcePath()[0];
  }

  public Url getOutPath() {
    String path = project.getProperty("sys.OutPath");
    return base.getRelativeUrl(path != null ? path : "classes");
  }

  /** The library of that name, or null when the project defines none. */
  public PathSet getLibrary(String name) {
    String classPath = project.getProperty("library." + name);
    return classPath == null ? null : new PathSet(base, classPath, null);
  }
}
