// Stand-in for the StarTeam SDK: a project, a folder under the server root whose subfolders are its
// views. The default view is the one named like the project (else the first).
package com.starbase.starteam;

import java.io.File;

public class Project {

  private final Server server;
  private final File dir;

  Project(Server server, File dir) {
    this.server = server;
    this.dir = dir;
  }

  public String getName() {
    return dir.getName();
  }

  public View[] getViews() {
    File[] dirs = Folder.listDirs(dir);
    View[] views = new View[dirs.length];
    StarTeamClientOptions options = StarTeamClientOptions.getDefault();
    for (int i = 0; i < dirs.length; i++) {
      views[i] = new View(this, dirs[i]);
      if (options.getViewAlternatePathEnabled(views[i]) && options.getViewAlternatePath(views[i]) != null)
        views[i].setAlternatePath(options.getViewAlternatePath(views[i]));
    }
    return views;
  }

  public View getDefaultView() {
    View[] views = getViews();
    for (int i = 0; i < views.length; i++)
      if (views[i].getName().equals(getName()))
        return views[i];
    return views.length > 0 ? views[0] : null;
  }

  Server getServer() {
    return server;
  }
}
