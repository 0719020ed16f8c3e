// Stand-in for the IDE's OpenTools API: a location in the IDE's virtual file system.
package com.borland.primetime.vfs;

import java.io.File;

public class Url {

  private final String protocol;
  private final String path;

  public Url(File file) {
    this("file", file.getAbsolutePath().replace(File.separatorChar, '/'));
  }

  public Url(String protocol, String path) {
    this.protocol = protocol;
    this.path = path;
  }

  public String getProtocol() {
    return protocol;
  }

  public String getFile() {
    return path;
  }

  /** The local file behind a file: url, else null. */
  public File getFileObject() {
    return "file".equals(protocol) ? new File(path.replace('/', File.separatorChar)) : null;
  }

  public String getName() {
    int slash = path.lastIndexOf('/');
    return slash < 0 ? path : path.substring(slash + 1);
  }

  public String getFullName() {
    File file = getFileObject();
    return file != null ? file.getPath() : toString();
  }

  public Url getParent() {
    int slash = path.lastIndexOf('/');
    return slash <= 0 ? null : new Url(protocol, path.substring(0, slash));
  }

  public Url getRelativeUrl(String relative) {
    if ("file".equals(protocol))
      return new Url(getFileObject().toPath().resolve(relative).normalize().toFile());
    return new Url(protocol, path + "/" + relative);
  }

  public Filesystem getFilesystem() {
    return VFS.getFilesystem(protocol);
  }

  public boolean equals(Object obj) {
    return obj instanceof Url && ((Url) obj).protocol.equals(protocol) && ((Url) obj).path.equals(path);
  }

  public int hashCode() {
    return protocol.hashCode() * 31 + path.hashCode();
  }

  public String toString() {
    return protocol + "://" + path;
  }

  /** A url written as protocol://path. */
  public Url(String url) {
    this(url.substring(0, url.indexOf("://")), url.substring(url.indexOf("://") + 3));
  }

  public String getPath() {
    return path;
  }

  /** The part of the name after its last dot, or "" when it has none. */
  public String getFileExtension() {
    String name = getName();
    int dot = name.lastIndexOf('.');
    return dot < 0 ? "" : name.substring(dot + 1);
  }

  /** The path of the url relative to this folder ("../" where it lies outside). */
  public String getRelativePath(Url url) {
    if ("file".equals(protocol) && "file".equals(url.protocol))
      return getFileObject().toPath().relativize(url.getFileObject().toPath()).toString().replace(File.separatorChar, '/');
    return url.path;
  }
}
