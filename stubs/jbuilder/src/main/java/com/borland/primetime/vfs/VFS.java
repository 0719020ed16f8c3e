// Stand-in for the IDE's OpenTools API: entry point of the virtual file system.
package com.borland.primetime.vfs;

import java.util.HashMap;

public class VFS {

  private static final HashMap filesystems = new HashMap();

  public static synchronized Filesystem getFilesystem(String protocol) {
    Filesystem fs = (Filesystem) filesystems.get(protocol);
    if (fs == null)
      filesystems.put(protocol, fs = new Filesystem());
    return fs;
  }

  public static boolean exists(Url url) {
    return url.getFilesystem().exists(url);
  }

  public static boolean isDirectory(Url url) {
    return url.getFilesystem().isDirectory(url);
  }

  /** Copies the file, replacing the target and making its folder (the stand-in keeps no backup copy). */
  public static void copy(Url source, Url target, boolean createBackup) throws java.io.IOException {
    target.getFileObject().getParentFile().mkdirs();
    java.nio.file.Files.copy(source.getFileObject().toPath(), target.getFileObject().toPath(),
        java.nio.file.StandardCopyOption.REPLACE_EXISTING);
  }
}
