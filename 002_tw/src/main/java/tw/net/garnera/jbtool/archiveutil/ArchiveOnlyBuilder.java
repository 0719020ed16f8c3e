/*
 * Schedules JBuilder's ArchiveBuildTask under the "archiveOnly" target for an archive node that is
 * built on its own. beginUpdateBuildProcess clears the buildingProject flag for each pass, and a
 * Project node passed to updateBuildProcess sets it. After that, archive nodes in the same pass
 * are skipped. The Project node must therefore arrive before the archive nodes for those archives
 * to be left out.
 */
package tw.net.garnera.jbtool.archiveutil;

import com.borland.jbuilder.wizard.archive.ArchiveBuilder;
import com.borland.jbuilder.wizard.archive.ArchiveNode;
import com.borland.primetime.build.BuildProcess;
import com.borland.primetime.build.Builder;
import com.borland.primetime.build.BuilderManager;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;

import tw.net.garnera.jbtool.MOTSuite;

/**
 * This Builder creates an archive with JBuilder's ArchiveBuildTask, but only
 * when the archive node is built by itself and not as part of a project build.
 */
public class ArchiveOnlyBuilder extends Builder {
  public static String BUILD_TARGET = "archiveOnly";

  /**
   * Set once a Project node is seen in the current pass, and cleared again by
   * beginUpdateBuildProcess.
   */
  private boolean buildingProject = false;

  ArchiveOnlyBuilder() {}
  
  public void beginUpdateBuildProcess(BuildProcess buildProcess) {
    buildingProject = false;
  }

  public void endUpdateBuildProcess(BuildProcess buildProcess) {}

  /**
   * Never cleanable, so clean passes get nothing from this builder.
   */
  public boolean isCleanable(Node node) { return false; }

  /**
   * Exact class match, so ArchiveNode subclasses are never made by this builder.
   */
  public boolean isMakeable(Node node) {
    return node.getClass().equals(ArchiveNode.class);
  }

  /**
   * A Project node only marks the pass as a project build and schedules nothing for itself.
   */
  public void updateBuildProcess(BuildProcess buildProcess, Node node) {
    if (node instanceof Project) {
      buildingProject = true;
      return;
    }
    if (!isMakeable(node))  return;
    // Archive nodes in a project build are skipped here, whatever their BUILD_WITH_PROJECT
    // setting.
    if (buildingProject)  return;
    ArchiveNode archiveNode = (ArchiveNode) node;

    ArchiveBuilder.ArchiveBuildTask archivebuildtask=(ArchiveBuilder.ArchiveBuildTask)buildProcess.createTask(ArchiveBuilder.ArchiveBuildTask.class,BUILD_TARGET);
    archivebuildtask.setNode(archiveNode);
    // buildingProject is always false at this point because true returned above, so the task is
    // told this is a standalone archive build.
    archivebuildtask.setBuildingProject(buildingProject);
  }

  public static void initOpenTool(byte major, byte minor) {
    if (!MOTSuite.isEnabled("Archive_Utility"))  return;
    BuilderManager.registerBuilder(new ArchiveOnlyBuilder());
  }
}
