// Stand-in for the IDE's OpenTools API: a project's paths, read from its file: outpath (default
// "classes"), jdk.home (default the running JDK) and classpath (entries split by the path separator),
// relative to the project's folder. Its libraries: the project folder's own .library files, the
// library folders the project file names (libraryFolders), then the IDE-wide ones.
package com.borland.jbuilder.paths;

import java.io.File;
import java.util.ArrayList;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.vfs.Url;

public class ProjectPathSet extends PathSet {

  private final JBProject project;

  public ProjectPathSet(JBProject project) {
    this.project = project;
  }

  private Url resolve(String path) {
    File file = new File(path);
    return new Url(file.isAbsolute() ? file : new File(project.getProjectDirectory(), path));
  }

  public Url getOutPath() {
    String path = project.getProperty("outpath");
    return resolve(path != null ? path : "classes");
  }

  public JDKPathSet getJDKPathSet() {
    String home = project.getProperty("jdk.home");
    return new JDKPathSet(resolve(home != null ? home : System.getProperty("java.home")));
  }

  /** The project's own class path entries. */
  public Url[] getClassPath() {
    String list = project.getProperty("classpath");
    ArrayList urls = new ArrayList();
    for (String entry : list == null ? new String[0] : list.split(File.pathSeparator))
      if (entry.trim().length() > 0)
        urls.add(resolve(entry.trim()));
    return (Url[]) urls.toArray(new Url[urls.size()]);
  }

  /** The out path, then the project's class path entries. */
  public Url[] getFullClassPath() {
    Url[] own = getClassPath();
    Url[] urls = new Url[own.length + 1];
    urls[0] = getOutPath();
    System.arraycopy(own, 0, urls, 1, own.length);
    return urls;
  }

  public PathSetCollection[] getFullLibPath() {
    PathSetCollection[] global = PathSetManager.getFullLibPath();
    ArrayList list = new ArrayList();
    list.add(new PathSetCollection(new Url(project.getProjectDirectory()), "Project", null, false, false));
    String folders = project.getProperty("libraryFolders");
    for (String folder : folders == null ? new String[0] : folders.split(File.pathSeparator))
      if (folder.length() > 0)
        list.add(new PathSetCollection(resolve(folder), null, null, false, true));
    for (int i = 0; i < list.size(); i++)
      ((PathSetCollection) list.get(i)).load();
    list.addAll(java.util.Arrays.asList(global));
    return (PathSetCollection[]) list.toArray(new PathSetCollection[list.size()]);
  }

  /** Keeps the folders that are neither the project's own nor IDE-wide in the project file. */
  public void setFullLibPath(PathSetCollection[] collections) {
    PathSetCollection[] global = PathSetManager.getFullLibPath();
    StringBuilder folders = new StringBuilder();
    for (int i = 0; i < collections.length; i++) {
      boolean own = collections[i].getUrl().equals(new Url(project.getProjectDirectory()));
      for (int g = 0; g < global.length; g++)
        own |= collections[i].getUrl().equals(global[g].getUrl());
      if (!own)
        folders.append(folders.length() > 0 ? File.pathSeparator : "").append(collections[i].getUrl().getFileObject().getPath());
    }
    project.setProperty("libraryFolders", folders.length() > 0 ? folders.toString() : null);
    try {
      project.save();
    } catch (java.io.IOException ex) {
      ex.printStackTrace();
    }
    project.refresh();
  }

  /** The source folders (sourcepath, default "src", or the project's folder when it has no src folder). */
  public Url[] getSourcePath() {
    String list = project.getProperty("sourcepath");
    if (list == null && !new File(project.getProjectDirectory(), "src").isDirectory())
      return new Url[] {new Url(project.getProjectDirectory())};
    String[] paths = split(list != null ? list : "src");
    Url[] urls = new Url[paths.length];
    for (int i = 0; i < paths.length; i++)
      urls[i] = resolve(paths[i]);
    return urls;
  }

  /** The first source folder. */
  public Url getDefaultSourcePath() {
    return getSourcePath()[0];
  }

  /** The libraries the project needs (libraries, split by the path separator). */
  public String[] getRequiredNames() {
    return split(project.getProperty("libraries"));
  }

  /** The library of that name (library.<name>: its class path entries), or null when the project defines none. */
  public PathSet getLibrary(String name) {
    final String[] entries = split(project.getProperty("library." + name));
    return entries.length == 0 ? null : new PathSet() {
      public Url[] getClassPath() {
        Url[] urls = new Url[entries.length];
        for (int i = 0; i < entries.length; i++)
          urls[i] = resolve(entries[i]);
        return urls;
      }
    };
  }
}
