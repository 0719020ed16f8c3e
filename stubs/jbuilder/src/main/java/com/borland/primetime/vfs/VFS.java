// Stand-in for the IDE's OpenTools API: entry point of the virtual file system.
package com.borland.primetime.vfs;

import java.util.HashMap;

public class VFS {

  private static final HashMap filesystems = new HashMap();
  private static final HashMap buffers = new HashMap();

  /** The one buffer of a url, shared by every node and caller that opens it. */
  public static synchronized Buffer getBuffer(Url url) {
    Buffer buffer = (Buffer) buffers.get(url);
    if (buffer == null)
      buffers.put(url, buffer = new Buffer(url));
    return buffer;
  }

  /** The buffer stands for another file from now on (Save As). */
  public static synchronized void moveBuffer(Buffer buffer, Url url) {
    buffers.remove(buffer.url);
    buffers.put(buffer.url = url, buffer);
  }

  public static synchronized Filesystem getFilesystem(String protocol) {
    Filesystem fs = (Filesystem) filesystems.get(protocol);
    if (fs == null)
      filesystems.put(protocol, fs = "file".equals(protocol) ? new FileFilesystem()
          : "zip".equals(protocol) ? ZipFilesystem.FILESYSTEM : new Filesystem());
    return fs;
  }

  public static boolean exists(Url url) {
    return url.getFilesystem().exists(url);
  }

  public static boolean isDirectory(Url url) {
    return url.getFilesystem().isDirectory(url);
  }

  public static java.io.InputStream getInputStream(Url url) throws java.io.IOException {
    return new java.io.FileInputStream(url.getFileObject());
  }

  // The stand-in's file system keeps no cache, so news of a changed file has nothing to refresh.
  public static void fileCreated(Url url) {
  }

  public static void fileModified(Url url) {
  }

  public static void fileDeleted(Url url) {
  }

  public static void checkCaches(Url url) {
  }

  /** Deletes the file (a folder with what it holds). */
  public static void delete(Url url) throws java.io.IOException {
    java.io.File file = url.getFileObject();
    java.io.File[] children = file.listFiles();
    for (int i = 0; children != null && i < children.length; i++)
      delete(new Url(children[i]));
    if (file.exists() && !file.delete())
      throw new java.io.IOException("cannot delete " + file);
  }

  /** Makes the folder, with the folders above it. */
  public static void createDirectory(Url url) throws java.io.IOException {
    java.nio.file.Files.createDirectories(url.getFileObject().toPath());
  }

  /** Copies the file, replacing the target and making its folder (the stand-in keeps no backup copy). */
  public static void copy(Url source, Url target, boolean createBackup) throws java.io.IOException {
    target.getFileObject().getParentFile().mkdirs();
    java.nio.file.Files.copy(source.getFileObject().toPath(), target.getFileObject().toPath(),
        java.nio.file.StandardCopyOption.REPLACE_EXISTING);
  }
}
