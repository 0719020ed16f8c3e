// Stand-in for the IDE's OpenTools API: Make Project writes the jar of each archive node set to build
// with the project (target "archive", in the package phase).
package com.borland.jbuilder.wizard.archive;

import com.borland.jbuilder.build.DependencyBuilder;
import com.borland.primetime.build.BuildProcess;
import com.borland.primetime.build.BuildTask;
import com.borland.primetime.build.Builder;
import com.borland.primetime.build.BuilderManager;
import com.borland.primetime.node.LightweightNode;
import com.borland.primetime.node.Node;

public class ArchiveBuilder extends Builder {

  public static final String BUILD_TARGET = "archive";

  /** Registers the archive node type, the builder and File > New > Archive. */
  public static void register() {
    LightweightNode.registerLightweightNodeClass("Archive", ArchiveNode.class);
    BuilderManager.registerBuilder(new ArchiveBuilder());
    DependencyBuilder.registerTarget(BUILD_TARGET, "package");
    com.borland.primetime.wizard.WizardManager.registerWizardAction(new ArchiveWizardAction());
  }

  public boolean isMakeable(Node node) {
    return node instanceof ArchiveNode && ArchivePropertyGroup.BUILD_WITH_PROJECT.getBoolean(node);
  }

  public void updateBuildProcess(BuildProcess buildProcess, Node node) {
    if (!isMakeable(node))
      return;
    ArchiveBuildTask task = (ArchiveBuildTask) buildProcess.createTask(ArchiveBuildTask.class, BUILD_TARGET);
    if (task != null) {
      task.setNode((ArchiveNode) node);
      task.setBuildingProject(true);
    }
  }

  /** Writes one archive node's jar. */
  public static class ArchiveBuildTask extends BuildTask {

    private ArchiveNode node;
    private boolean buildingProject;

    public void setNode(ArchiveNode node) {
      this.node = node;
    }

    public void setBuildingProject(boolean buildingProject) {
      this.buildingProject = buildingProject;
    }

    public boolean build(BuildProcess buildProcess) {
      if (node == null || buildProcess.isCancelled())
        return true;
      buildProcess.fireBuildStatus("Archiving '" + node.getDisplayName() + "'", false);
      try {
        Archiver.writeJar(node);
        return true;
      } catch (Exception ex) {
        buildProcess.fireBuildProblem(null, true, "Archiving '" + node.getDisplayName() + "' failed: " + ex.getMessage(), -1, -1, null);
        return false;
      }
    }
  }
}
