// Stand-in for the IDE's OpenTools API: deletes the output folders given to it.
package com.borland.jbuilder.build;

import java.io.File;
import java.util.ArrayList;

import com.borland.primetime.build.BuildProcess;
import com.borland.primetime.build.BuildTask;
import com.borland.primetime.vfs.Url;

public class CleanBuildTask extends BuildTask {

  private final ArrayList directories = new ArrayList();

  public void addOutpathDirectory(Url url) {
    if (!directories.contains(url))
      directories.add(url);
  }

  public boolean build(BuildProcess buildProcess) {
    for (int i = 0; i < directories.size(); i++)
      delete(((Url) directories.get(i)).getFileObject());
    return true;
  }

  private static void delete(File file) {
    File[] files = file.listFiles();
    for (int i = 0; files != null && i < files.length; i++)
      delete(files[i]);
    file.delete();
  }
}
