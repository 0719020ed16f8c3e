// Stand-in for the IDE's OpenTools API: orders the build targets by phase (clean, precompile,
// compile, postcompile, package, deploy). A registered target runs after its phase's earlier
// phases and before the later ones.
package com.borland.jbuilder.build;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import com.borland.primetime.build.BuildProcess;
import com.borland.primetime.build.Builder;
import com.borland.primetime.build.BuilderManager;

public class DependencyBuilder extends Builder {

  public static final String[] PHASES = {"clean", "precompile", "compile", "postcompile", "package", "deploy"};

  private static final Map targets = new LinkedHashMap();

  public static synchronized void registerTarget(String target, String phase) {
    if (targets.isEmpty())
      BuilderManager.registerBuilder(new DependencyBuilder());
    targets.put(target, phase);
  }

  public void beginUpdateBuildProcess(BuildProcess buildProcess) {
    for (int i = 1; i < PHASES.length; i++)
      buildProcess.addDependency(PHASES[i - 1], PHASES[i]);
    synchronized (DependencyBuilder.class) {
      for (Object entry : targets.entrySet()) {
        String target = (String) ((Map.Entry) entry).getKey();
        int phase = Arrays.asList(PHASES).indexOf(((Map.Entry) entry).getValue());
        if (phase >= 0)
          buildProcess.addDependency(PHASES[phase], target);
        if (phase >= 0 && phase + 1 < PHASES.length)
          buildProcess.addDependency(target, PHASES[phase + 1]);
      }
    }
  }
}
