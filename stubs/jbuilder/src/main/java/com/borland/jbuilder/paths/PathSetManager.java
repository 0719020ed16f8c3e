// Stand-in for the IDE's OpenTools API: the IDE-wide library collections. The first is the user's
// own folder (~/.jbuilder2006/lib); folders added later are kept in the IDE settings.
package com.borland.jbuilder.paths;

import java.io.File;
import java.io.IOException;

import com.borland.primetime.properties.GlobalArrayProperty;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.vfs.Url;

public class PathSetManager {

  static final GlobalArrayProperty LIBRARY_FOLDERS = new GlobalArrayProperty("paths", "libraryFolders");
  private static PathSetCollection[] fullLibPath;

  private static Url getUserHomeLibraryUrl() {
    return new Url(new File(new File(System.getProperty("user.home"), ".jbuilder2006"), "lib"));
  }

  public static synchronized PathSetCollection[] getFullLibPath() {
    if (fullLibPath == null) {
      String[] folders = LIBRARY_FOLDERS.getValues();
      fullLibPath = new PathSetCollection[folders.length + 1];
      fullLibPath[0] = new PathSetCollection(getUserHomeLibraryUrl(), "User Home", null, false, false);
      for (int i = 0; i < folders.length; i++)
        fullLibPath[i + 1] = new PathSetCollection(new Url(new File(folders[i])), null, null, false, true);
      for (int i = 0; i < fullLibPath.length; i++)
        fullLibPath[i].load();
    }
    return fullLibPath;
  }

  public static synchronized void setFullLibPath(PathSetCollection[] collections) {
    fullLibPath = collections;
    String[] folders = new String[collections.length];
    int count = 0;
    for (int i = 0; i < collections.length; i++)
      if (!collections[i].getUrl().equals(getUserHomeLibraryUrl()))
        folders[count++] = collections[i].getUrl().getFileObject().getPath();
    String[] list = new String[count];
    System.arraycopy(folders, 0, list, 0, count);
    LIBRARY_FOLDERS.setValues(list);
  }

  /** Writes the IDE settings, with the list of library folders. */
  public static void save() {
    try {
      PropertyManager.saveSettings();
    } catch (IOException ex) {
      ex.printStackTrace();
    }
  }
}
