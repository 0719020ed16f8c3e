/*
 * Schedules ExecutableBuildTask under "ExecutableBuildTarget" for archive nodes whose archiver
 * class is JBuilder's ExecutableArchiver. In a project build, which starts once a Project node is
 * seen in the pass, only nodes with BUILD_WITH_PROJECT set are scheduled. For each scheduled node
 * it adds ArchiveBuildListener, which clears the node's executable flags at build start and writes
 * the saved copy back at finish. It also adds AutoSaveBuildListener, which saves the project when
 * the build ends unless auto save is off. endUpdateBuildProcess ties the signing target and this
 * target together as a dependency, and initOpenTool registers the target under "package".
 */
package tw.net.garnera.jbtool.archiveutil;

import com.borland.jbuilder.build.DependencyBuilder;
import com.borland.jbuilder.wizard.archive.ArchiveNode;
import com.borland.jbuilder.wizard.archive.ArchivePropertyGroup;
import com.borland.jbuilder.wizard.archive.ExecutablePropertyGroup;
import com.borland.primetime.build.BuildListener;
import com.borland.primetime.build.BuildProcess;
import com.borland.primetime.build.BuildPropertyGroup;
import com.borland.primetime.build.Builder;
import com.borland.primetime.build.BuilderManager;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;

import java.util.ArrayList;

import tw.net.garnera.jbtool.MOTSuite;
import tw.net.garnera.jbtool.signutil.SignBuilder;

/**
 * This builder creates the native executable for an archive node
 * that uses the executable archiver.
 */
public class ExecutableBuilder extends Builder {
  public static String BUILD_TARGET = "ExecutableBuildTarget";

  /**
   * Set by a Project node in updateBuildProcess and reset at the start of each pass.
   */
  private boolean buildingProject = false;

  ExecutableBuilder() {}
  
  public void beginUpdateBuildProcess(BuildProcess buildProcess) {
    buildingProject = false;
  }

  public void endUpdateBuildProcess(BuildProcess buildProcess) {
    // Added once per pass, after all nodes have been seen, whether or not any executable task was
    // created.
    buildProcess.addDependency(SignBuilder.buildTargetName, BUILD_TARGET);
  }

  public boolean isCleanable(Node node) { return false; }

  public boolean isMakeable(Node node) {
    return node.getClass().equals(ArchiveNode.class);
  }

  public void updateBuildProcess(BuildProcess buildProcess, Node node) {
    if (node instanceof Project) {
      buildingProject = true;
      return;
    }
    if (!isMakeable(node))
      return;
    // A project build keeps only archives marked to build with the project; a standalone build
    // keeps all of them.
    if (buildingProject && !ArchivePropertyGroup.BUILD_WITH_PROJECT.getBoolean(node))
      return;

    if (!isExecutable(node))  return;

    // The task reads the node's flags now, through setArchiveNode, before the listener below
    // clears them at build start.
    ExecutableBuildTask executablebuildtask=(ExecutableBuildTask)buildProcess.createTask(ExecutableBuildTask.class,BUILD_TARGET);
    executablebuildtask.setArchiveNode((ArchiveNode)node);

    buildProcess.addBuildListener(new ArchiveBuildListener(this,(ArchiveNode)node));
    // Save the project after the build since the build task changes its properties
    AutoSaveBuildListener.setBuildProcess(buildProcess);
  }

  /**
   * Holds the node's executable flags aside for the duration of a build.
   */
  static class ArchiveBuildListener extends BuildListener {
    private ArchiveNode archiveNode=null;
    private boolean[] buildExecutable=null;
    private final ExecutableBuilder builder;
    
    public ArchiveBuildListener(ExecutableBuilder builder,ArchiveNode archiveNode)  {
      this.builder=builder;
      this.archiveNode=archiveNode;
    }

    public void buildFinish(BuildProcess buildProcess) {
      ExecutablePropertyGroup.writeExecutableEnabled(archiveNode,buildExecutable);
    }
    public void buildStart(BuildProcess buildProcess) {
      // Example: saved flags {true, false} leave the node holding {false, false} until buildFinish
      // writes {true, false} back.
      buildExecutable=ExecutablePropertyGroup.readExecutableEnabled(archiveNode);
      ExecutablePropertyGroup.writeExecutableEnabled(archiveNode,new boolean[buildExecutable.length]);
    }
  }

  /**
   * True only for an executable archive with at least one enabled flag, as judged by
   * hasExecutableEnabled.
   */
  public static boolean hasExecutable(Node node)  {
    return isExecutable(node) && ExecutablePropertyGroup.hasExecutableEnabled(ExecutablePropertyGroup.readExecutableEnabled(node));
  }

  static class AutoSaveBuildListener extends BuildListener {
    /**
     * Shared by every build process, so one build with several executable archives gets a single
     * auto-save listener.
     */
    static ArrayList processList=new ArrayList();

    /**
     * Adds the auto-save listener at most once per build process while it is listed.
     */
    static void setBuildProcess(BuildProcess buildProcess)  {
      if (BuildPropertyGroup.AUTO_SAVE.getValue(buildProcess.getProject()).equals("0"))  return;  // User does not want to auto save
      if (processList.contains(buildProcess))  return;  // We've added the AutoSaveBuildListener
      AutoSaveBuildListener autosavebuildlistener=new AutoSaveBuildListener();
      buildProcess.addBuildListener(autosavebuildlistener);
      processList.add(buildProcess);
    }

    public void buildFinish(BuildProcess buildProcess)  {
      // A failed save is ignored so the build still finishes.
      try {
        buildProcess.getProject().save();
      }
      catch (Exception exception)	{
      }
      // Allow the listener to be added again for a later build
      processList.remove(buildProcess);
    }
  }

  public static void initOpenTool(byte major, byte minor) {
    if (!MOTSuite.isEnabled("Archive_Utility"))  return;
    BuilderManager.registerBuilder(new ExecutableBuilder());
    // Registers the target under "package" in JBuilder's dependency builder.
    DependencyBuilder.registerTarget(BUILD_TARGET,"package");
  }

  /**
   * Null, non-ArchiveNode classes and subclasses all return false; otherwise the stored
   * ARCHIVER_CLASS must equal ExecutableArchiver's full class name.
   */
  public static boolean isExecutable(Node node)  {
    if (node==null)  return false;
    if (!node.getClass().equals(ArchiveNode.class))  return false;
    return com.borland.jbuilder.wizard.archive.ExecutableArchiver.class.getName().equals(ArchivePropertyGroup.ARCHIVER_CLASS.getValue(node));
  }
}
