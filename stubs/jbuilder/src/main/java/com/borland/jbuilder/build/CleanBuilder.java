// Stand-in for the IDE's OpenTools API: the clean step of a build, one task per build process under
// the "clean" target.
package com.borland.jbuilder.build;

import java.util.Map;
import java.util.WeakHashMap;

import com.borland.primetime.build.BuildProcess;
import com.borland.primetime.build.Builder;

public class CleanBuilder extends Builder {

  public static final String TARGET = "clean";

  private static final Map tasks = new WeakHashMap();

  /** The process's clean task; when the process does not clean, one that never runs. */
  public static synchronized CleanBuildTask getCleanBuildTask(BuildProcess buildProcess) {
    CleanBuildTask task = (CleanBuildTask) tasks.get(buildProcess);
    if (task == null) {
      task = (CleanBuildTask) buildProcess.createTask(CleanBuildTask.class, TARGET);
      if (task == null)
        task = new CleanBuildTask();
      tasks.put(buildProcess, task);
    }
    return task;
  }
}
