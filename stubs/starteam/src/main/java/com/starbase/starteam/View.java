// Stand-in for the StarTeam SDK: a view, a folder under its project's folder; its subfolders are
// the view's folders. Its default working folder is <work>/<project>/<view>; an alternate one may
// replace it.
package com.starbase.starteam;

import java.io.File;

public class View {

  private final Project project;
  private final File dir;
  private String alternatePath;
  private Folder rootFolder;

  View(Project project, File dir) {
    this.project = project;
    this.dir = dir;
  }

  public String getName() {
    return dir.getName();
  }

  public String getDefaultPath() {
    return new File(new File(project.getServer().getWork(), project.getName()), getName()).getPath();
  }

  /** The working folder: the alternate one when set, else the default one. */
  public String getPath() {
    return alternatePath != null ? alternatePath : getDefaultPath();
  }

  public void setAlternatePath(String path) {
    alternatePath = path;
    rootFolder = null;
  }

  /** Reads the view's folders from the server again. */
  public void refreshFolders() {
    rootFolder = null;
  }

  public Folder getRootFolder() {
    if (rootFolder == null)
      rootFolder = new Folder(this, null, dir);
    return rootFolder;
  }

  String getKey() {
    return project.getServer().getKey() + "/" + project.getName() + "/" + getName();
  }
}
