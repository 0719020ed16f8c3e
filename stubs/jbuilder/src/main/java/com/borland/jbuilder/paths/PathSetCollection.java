// Stand-in for the IDE's OpenTools API: a collection of libraries, the .library files of one folder.
package com.borland.jbuilder.paths;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import com.borland.primetime.vfs.Url;

public class PathSetCollection {

  private final Url url;
  private final String name;
  private final boolean readOnly;
  private final boolean deletable;
  private final ArrayList pathSets = new ArrayList();

  /** A null name stands for the folder's own name. */
  public PathSetCollection(Url url, String name, String description, boolean readOnly, boolean deletable) {
    this.url = url;
    this.name = name != null ? name : url.getName();
    this.readOnly = readOnly;
    this.deletable = deletable;
  }

  public Url getUrl() {
    return url;
  }

  public String getName() {
    return name;
  }

  public boolean isReadOnly() {
    return readOnly;
  }

  public boolean isDeletable() {
    return deletable;
  }

  public PathSet[] getPathSets() {
    return (PathSet[]) pathSets.toArray(new PathSet[pathSets.size()]);
  }

  /** Adds the set, or puts it in place of the set of the same full name. */
  void putPathSet(PathSet set) {
    for (int i = 0; i < pathSets.size(); i++) {
      PathSet old = (PathSet) pathSets.get(i);
      if (old == set || old.getFullName().equals(set.getFullName())) {
        pathSets.set(i, set);
        return;
      }
    }
    pathSets.add(set);
  }

  /** Puts newSet in the place of oldSet (a renamed or edited set). */
  void replacePathSet(PathSet oldSet, PathSet newSet) {
    pathSets.remove(newSet);
    int i = pathSets.indexOf(oldSet);
    if (i < 0)
      pathSets.add(newSet);
    else
      pathSets.set(i, newSet);
  }

  void removePathSet(PathSet set) {
    pathSets.remove(set);
  }

  /** Reads the folder's .library files, in name order. */
  public void load() {
    pathSets.clear();
    File[] files = url.getFileObject().listFiles((dir, file) -> file.endsWith(".library"));
    if (files == null)
      return;
    Arrays.sort(files);
    for (int i = 0; i < files.length; i++) {
      String file = files[i].getName();
      PathSet set = new PathSet(file.substring(0, file.length() - ".library".length()));
      set.setUrl(new Url(files[i]));
      try {
        set.load();
        set.setCollection(this);
      } catch (IOException ex) {
        ex.printStackTrace();
      }
    }
  }

  /** Starts an editing session from what the folder holds now. */
  public void prepareForEdit() {
    load();
  }

  /** Writes every library of a writable collection to its file. */
  public void save() {
    if (readOnly)
      return;
    for (int i = 0; i < pathSets.size(); i++) {
      try {
        ((PathSet) pathSets.get(i)).save();
      } catch (IOException ex) {
        ex.printStackTrace();
      }
    }
  }
}
