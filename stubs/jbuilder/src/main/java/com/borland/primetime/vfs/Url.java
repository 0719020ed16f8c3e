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

  /** The path of the url relative to this (folder) url, with '/' separators. */
  public String getRelativePath(Url url) {
    return getFileObject().toPath().relativize(url.getFileObject().toPath()).toString().replace(File.separatorChar, '/');
  }
}
