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

  /**
   * The entries of a folder whose names match one of the patterns; type 1: folders, 2: files, 3: both.
   * A zip url is written zip://[archive path]/folder inside the archive (its files only).
   */
  public Url[] getChildren(Url url, com.borland.primetime.util.RegularExpression[] patterns, int type) {
    java.util.ArrayList list = new java.util.ArrayList();
    if ("zip".equals(url.getProtocol())) {
      String path = url.getFile();
      int close = path.indexOf(']');
      String inside = path.substring(close + 2) + "/";
      try (java.util.zip.ZipFile zip = new java.util.zip.ZipFile(path.substring(path.indexOf('[') + 1, close))) {
        for (java.util.Enumeration e = zip.entries(); e.hasMoreElements(); ) {
          String name = ((java.util.zip.ZipEntry) e.nextElement()).getName();
          if (name.startsWith(inside) && name.indexOf('/', inside.length()) < 0 && name.length() > inside.length())
            for (int p = 0; p < patterns.length; p++)
              if (patterns[p].exactMatch(name.substring(inside.length()))) {
                list.add(url.getRelativeUrl(name.substring(inside.length())));
                break;
              }
        }
      } catch (java.io.IOException ex) {
        // no such archive: no entries
      }
      return (Url[]) list.toArray(new Url[list.size()]);
    }
    File[] files = url.getFileObject() == null ? null : url.getFileObject().listFiles();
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
