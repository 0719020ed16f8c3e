// Stand-in for the IDE's OpenTools API: a named set of class path entries.
package com.borland.jbuilder.paths;

import com.borland.primetime.vfs.Url;

public class PathSet {

  private final String name;
  protected Url[] classPath = new Url[0];

  public PathSet(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public Url[] getClassPath() {
    return classPath;
  }

  /** The class path with what it brings along (the plain class path here). */
  public Url[] getFullClassPath() {
    return getClassPath();
  }
}
