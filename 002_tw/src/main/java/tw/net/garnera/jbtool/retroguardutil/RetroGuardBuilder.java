/*
 * Registers a builder that adds a RetroGuardBuildTask under its own target for each plain
 * ArchiveNode whose RetroGuard ENABLE property is set. beginUpdateBuildProcess clears
 * buildingProject, and a Project node passed to updateBuildProcess sets it. While it is set, an
 * archive also needs BUILD_WITH_PROJECT. Registration only happens when the Archive_Utility suite
 * feature is enabled.
 */
package tw.net.garnera.jbtool.retroguardutil;

import com.borland.jbuilder.build.DependencyBuilder;
import com.borland.jbuilder.wizard.archive.ArchiveNode;
import com.borland.jbuilder.wizard.archive.ArchivePropertyGroup;
import com.borland.primetime.build.BuildProcess;
import com.borland.primetime.build.Builder;
import com.borland.primetime.build.BuilderManager;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;

import tw.net.garnera.jbtool.MOTSuite;

/**
 * Runs RetroGuard on each archive built with the project whose RetroGuard ENABLE switch is on; a
 * node built by itself needs only the switch.
 */
public class RetroGuardBuilder extends Builder
{
    public static String BUILD_TARGET = "RetroGuardBuildTarget";
    /**
     * True after a Project node was seen in the current pass.
     */
    private boolean buildingProject = false;

    RetroGuardBuilder()
    {
    }

    public void beginUpdateBuildProcess(BuildProcess buildProcess)
    {
        buildingProject = false;
    }

    public boolean isCleanable(Node node)
    {
        // Reports no node as cleanable, so this builder takes no part in cleaning.
        return false;
    }

    public boolean isMakeable(Node node)
    {
        return node.getClass().equals(ArchiveNode.class);
    }

    public void updateBuildProcess(BuildProcess buildProcess, Node node)
    {
        if(node instanceof Project)
        {
            buildingProject = true;
            return;
        }
        // Uses exact class match plus, in a project build, the archive's build-with-project
        // switch.
        if(!isMakeable(node) || (buildingProject && !ArchivePropertyGroup.BUILD_WITH_PROJECT.getBoolean(node)))
            return;
        if(RetroGuardPropertyGroup.ENABLE.getBoolean(node))
            ((RetroGuardBuildTask)buildProcess.createTask(RetroGuardBuildTask.class, BUILD_TARGET)).setArchiveNode((ArchiveNode)node);
    }

    public static void initOpenTool(byte majorVersion, byte minorVersion)
    {
        if(!MOTSuite.isEnabled("Archive_Utility"))
            return;
        BuilderManager.registerBuilder(new RetroGuardBuilder());
        DependencyBuilder.registerTarget(BUILD_TARGET, "package");
    }
}
