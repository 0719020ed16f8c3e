// Stand-in for the IDE's OpenTools API: a set of class path entries.
package com.borland.jbuilder.paths;

import com.borland.primetime.vfs.Url;

public abstract class PathSet {

  public abstract Url[] getClassPath();

  /** This set's class path with everything it builds on. */
  public Url[] getFullClassPath() {
    return getClassPath();
  }
}
