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

  public java.io.InputStream getInputStream(Url url) throws java.io.IOException {
    return new java.io.FileInputStream(url.getFileObject());
  }

  /** The entries of a folder whose names match one of the patterns; type 1: folders, 2: files, 3: both. */
  public Url[] getChildren(Url url, com.borland.primetime.util.RegularExpression[] patterns, int type) {
    File[] files = url.getFileObject() == null ? null : url.getFileObject().listFiles();
    java.util.ArrayList list = new java.util.ArrayList();
    for (int i = 0; files != null && i < files.length; i++) {
      if ((type & (files[i].isDirectory() ? 1 : 2)) == 0)
        continue;
      for (int p = 0; p < patterns.length; p++) {
        if (patterns[p].exactMatch(files[i].getName())) {
          list.add(new Url(files[i]));
          break;
        }
      }
    }
    return (Url[]) list.toArray(new Url[list.size()]);
  }
}
