// Stand-in for the IDE's OpenTools API: a set of paths (a library: its class path and the
// libraries it needs).
package com.borland.jbuilder.paths;

import java.io.File;
import java.util.ArrayList;

import com.borland.primetime.vfs.Url;

public class PathSet {

  protected final Url base;
  private final String classPath;
  private final String required;

  /** Paths given as lists split by the path separator, relative to the base folder. */
  public PathSet(Url base, String classPath, String required) {
    this.base = base;
    this.classPath = classPath;
    this.required = required;
  }

  public Url[] getClassPath() {
    return urls(classPath);
  }

  public String[] getRequiredNames() {
    return required == null || required.trim().length() == 0 ? new String[0] : required.trim().split("\\s*" + File.pathSeparator + "\\s*");
  }

  protected Url[] urls(String list) {
    ArrayList urls = new ArrayList();
    String[] paths = list == null || list.trim().length() == 0 ? new String[0] : list.trim().split(File.pathSeparator);
    for (int i = 0; i < paths.length; i++)
      urls.add(base.getRelativeUrl(paths[i].trim()));
    return (Url[]) urls.toArray(new Url[urls.size()]);
  }
}
