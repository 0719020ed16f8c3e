// Stand-in for the StarTeam SDK: a folder of a view, a folder under the view's folder on the
// server; its path is the matching folder under the view's working folder. A new Folder(parent)
// is created on the server by update().
package com.starbase.starteam;

import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;

public class Folder {

  private final View view;
  private final Folder parent;
  private File dir;
  private String name;

  Folder(View view, Folder parent, File dir) {
    this.view = view;
    this.parent = parent;
    this.dir = dir;
    this.name = dir.getName();
  }

  /** A new folder below the parent; it exists on the server once update() is called. */
  public Folder(Folder parent) {
    this.view = parent.view;
    this.parent = parent;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  /** The working folder: the view's working folder for the root, else the parent's plus the name. */
  public String getPath() {
    return parent == null ? new File(view.getPath()).getPath() : new File(parent.getPath(), name).getPath();
  }

  public Folder[] getSubFolders() {
    File[] dirs = listDirs(dir);
    Folder[] folders = new Folder[dirs.length];
    for (int i = 0; i < dirs.length; i++)
      folders[i] = new Folder(view, this, dirs[i]);
    return folders;
  }

  /** Stores the folder on the server: creates a new one, or renames an existing one. */
  public void update() {
    File target = new File(parent.dir, name);
    if (dir == null) {
      if (!target.isDirectory() && !target.mkdir())
        throw new RuntimeException("Cannot create folder " + name + " in " + parent.getPath());
    } else if (!dir.equals(target) && !dir.renameTo(target)) {
      throw new RuntimeException("Cannot rename folder " + dir.getName() + " to " + name);
    }
    dir = target;
  }

  public boolean equals(Object obj) {
    return obj instanceof Folder && dir != null && dir.equals(((Folder) obj).dir);
  }

  public int hashCode() {
    return dir == null ? 0 : dir.hashCode();
  }

  public String toString() {
    return name;
  }

  static File[] listDirs(File dir) {
    File[] dirs = dir == null ? null : dir.listFiles(new FileFilter() {
      public boolean accept(File f) {
        return f.isDirectory();
      }
    });
    if (dirs == null)
      return new File[0];
    Arrays.sort(dirs);
    return dirs;
  }
}
