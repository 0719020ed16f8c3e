/*
 * Registers a builder that, in a build pass, may add an executable build task for each archive
 * node that qualifies. The buildingProject flag is cleared when a pass begins and set once
 * updateBuildProcess receives a Project node, so any archive node handled after that in the same
 * pass is skipped.
 */
package tw.net.garnera.jbtool.archiveutil;

import com.borland.jbuilder.wizard.archive.ArchiveNode;
import com.borland.primetime.build.BuildProcess;
import com.borland.primetime.build.BuilderManager;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;

import tw.net.garnera.jbtool.MOTSuite;

// Adds an executable build task for an archive node only when that node is built by itself, not as part of a project build.
public class ExecutableOnlyBuilder extends ExecutableBuilder {

    /**
     * Target name passed to createTask for every task this builder adds.
     */
    public static String BUILD_TARGET = "ExecutableBuildTargetOnly";
    
    private boolean buildingProject = false;

    ExecutableOnlyBuilder() {
    }

    /**
     * Clearing the flag here stops a previous pass's project build from blocking a later build of
     * a single node.
     */
    public void beginUpdateBuildProcess(BuildProcess buildProcess) {
        buildingProject = false;
    }
    public void endUpdateBuildProcess(BuildProcess buildProcess) {
    }

    /**
     * This builder never offers a clean step for any node.
     */
    public boolean isCleanable(Node node) {
        return false;
    }

    public boolean isMakeable(Node node) {
        // Exact class match, so subclasses of ArchiveNode are not makeable here.
        return node.getClass().equals(ArchiveNode.class);
    }
    
    public void updateBuildProcess(BuildProcess buildProcess, Node node) {
        
        if (node instanceof Project) {
            buildingProject = true;
            return;
        }

        if (!isMakeable(node)) 
            return;
        
        if (buildingProject)
            return;

        if (!ExecutableBuilder.isExecutable(node))
            return;

        if (!ExecutableBuilderAction.isEnabled(node))
            return;

        ExecutableBuildTask executableBuildTask = (ExecutableBuildTask) buildProcess.createTask(ExecutableBuildTask.class, BUILD_TARGET);
        executableBuildTask.setArchiveNode((ArchiveNode) node);

    }

    /**
     * When the suite's Archive_Utility option is off, no builder is registered and none of the
     * logic above ever runs.
     */
    public static void initOpenTool(byte majorVersion, byte minorVersion) {
        if (!MOTSuite.isEnabled("Archive_Utility"))
            return;
        BuilderManager.registerBuilder(new ExecutableOnlyBuilder());
    }
    
}
