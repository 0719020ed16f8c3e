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

  /**
   * The files in the folder whose names match one of the masks. A zip url is written
   * zip://[archive path]/folder inside the archive.
   */
  public Url[] getChildren(Url folder, com.borland.primetime.util.RegularExpression[] masks, int mode) throws Exception {
    java.util.ArrayList names = new java.util.ArrayList();
    String path = folder.getFile();
    if ("zip".equals(folder.getProtocol())) {
      int close = path.indexOf(']');
      String inside = path.substring(close + 2) + "/";
      try (java.util.zip.ZipFile zip = new java.util.zip.ZipFile(path.substring(path.indexOf('[') + 1, close))) {
        for (java.util.Enumeration e = zip.entries(); e.hasMoreElements(); ) {
          String name = ((java.util.zip.ZipEntry) e.nextElement()).getName();
          if (name.startsWith(inside) && name.indexOf('/', inside.length()) < 0 && name.length() > inside.length())
            names.add(name.substring(inside.length()));
        }
      }
    } else {
      String[] list = folder.getFileObject().list();
      if (list != null)
        names.addAll(java.util.Arrays.asList(list));
    }
    java.util.ArrayList urls = new java.util.ArrayList();
    for (int i = 0; i < names.size(); i++)
      for (int m = 0; m < masks.length; m++)
        if (masks[m].exactMatch((String) names.get(i))) {
          urls.add(folder.getRelativeUrl((String) names.get(i)));
          break;
        }
    return (Url[]) urls.toArray(new Url[urls.size()]);
  }
}
