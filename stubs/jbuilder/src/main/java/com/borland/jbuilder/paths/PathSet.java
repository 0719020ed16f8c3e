// Stand-in for the IDE's OpenTools API: a set of class path entries; a named one (a library) is kept
// in a collection's folder as <name>.library, a plain properties file with its class path.
package com.borland.jbuilder.paths;

import com.borland.primetime.vfs.Url;

public class PathSet {

  public Url[] getClassPath() {
    return classPath;
  }

  /** This set's class path with everything it builds on. */
  public Url[] getFullClassPath() {
    return getClassPath();
  }

  private String name;
  protected Url[] classPath = new Url[0];
  private Url url;
  PathSetCollection collection;

  public PathSet() {
  }

  public PathSet(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  /** The name the library is known by; a library's full name is its name. */
  public String getFullName() {
    return name;
  }

  public void setClassPath(Url[] classPath) {
    this.classPath = classPath;
  }

  public Url getUrl() {
    return url;
  }

  public void setUrl(Url url) {
    this.url = url;
  }

  public PathSetCollection getCollection() {
    return collection;
  }

  /** Puts the set in the collection, in place of the collection's set of the same name. */
  public void setCollection(PathSetCollection collection) {
    this.collection = collection;
    collection.putPathSet(this);
  }

  public boolean isReadOnly() {
    return collection != null && collection.isReadOnly();
  }

  /** Reads the class path from the set's file (a properties file, key "classpath"). */
  void load() throws java.io.IOException {
    java.util.Properties props = new java.util.Properties();
    try (java.io.InputStream in = new java.io.FileInputStream(url.getFileObject())) {
      props.load(in);
    }
    String[] paths = props.getProperty("classpath", "").split(java.io.File.pathSeparator);
    java.util.ArrayList urls = new java.util.ArrayList();
    for (int i = 0; i < paths.length; i++)
      if (paths[i].trim().length() > 0)
        urls.add(new Url(new java.io.File(paths[i].trim())));
    classPath = (Url[]) urls.toArray(new Url[urls.size()]);
  }

  /** Writes the class path to the set's file. */
  void save() throws java.io.IOException {
    java.util.Properties props = new java.util.Properties();
    StringBuilder paths = new StringBuilder();
    for (int i = 0; i < classPath.length; i++)
      paths.append(i > 0 ? java.io.File.pathSeparator : "").append(classPath[i].getFileObject().getPath());
    props.setProperty("classpath", paths.toString());
    url.getFileObject().getParentFile().mkdirs();
    try (java.io.OutputStream out = new java.io.FileOutputStream(url.getFileObject())) {
      props.store(out, "library " + name);
    }
  }

  /** The names of the libraries this set needs. */
  public String[] getRequiredNames() {
    return new String[0];
  }

  static String[] split(String list) {
    return list == null || list.trim().length() == 0 ? new String[0] : list.trim().split("\\s*" + java.io.File.pathSeparator + "\\s*");
  }
}
