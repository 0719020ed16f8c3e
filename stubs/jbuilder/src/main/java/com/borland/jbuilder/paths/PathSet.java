// Stand-in for the IDE's OpenTools API: a set of class path entries.
package com.borland.jbuilder.paths;

import com.borland.primetime.vfs.Url;

public abstract class PathSet {

  public abstract Url[] getClassPath();

  /** This set's class path with everything it builds on. */
  public Url[] getFullClassPath() {
    return getClassPath();
  }

  /** The names of the libraries this set needs. */
  public String[] getRequiredNames() {
    return new String[0];
  }

  static String[] split(String list) {
    return list == null || list.trim().length() == 0 ? new String[0] : list.trim().split("\\s*" + java.io.File.pathSeparator + "\\s*");
  }
}
