// Stand-in for the IDE's OpenTools API: a file system behind a url protocol.
package com.borland.primetime.vfs;

import java.io.File;

public class Filesystem {

  public boolean exists(Url url) {
    File file = url.getFileObject();
    return file != null && file.exists();
  }

  public boolean isDirectory(Url url) {
    File file = url.getFileObject();
    return file != null && file.isDirectory();
  }
}
