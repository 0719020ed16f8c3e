/*
 * Adds a ProGuard build task for each archive node whose ProGuard ENABLE property is set. It
 * registers its own build target under "package" and ties that target to the RetroGuard target as
 * a dependency. The buildingProject flag links the calls on one build process.
 * beginUpdateBuildProcess clears it, and a Project node passed to updateBuildProcess sets it.
 * After that, an archive also needs BUILD_WITH_PROJECT to get a task. Nothing is registered unless
 * the Archive_Utility suite feature is enabled.
 */
package tw.net.garnera.jbtool.proguardutil;

import com.borland.jbuilder.build.DependencyBuilder;
import com.borland.jbuilder.wizard.archive.ArchiveNode;
import com.borland.jbuilder.wizard.archive.ArchivePropertyGroup;
import com.borland.primetime.build.BuildProcess;
import com.borland.primetime.build.Builder;
import com.borland.primetime.build.BuilderManager;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;

import tw.net.garnera.jbtool.MOTSuite;
import tw.net.garnera.jbtool.retroguardutil.RetroGuardBuilder;

/**
 * The project-build counterpart of ProGuardOnlyBuilder: an archive built with the project is run
 * through ProGuard when its ProGuard ENABLE switch is on, before RetroGuard and signing.
 */
public class ProGuardBuilder extends Builder
{
    public static String BUILD_TARGET = "ProGuardBuildTarget";
    /**
     * Set once a Project node has been seen in the current pass; it marks the pass as a
     * whole-project build.
     */
    private boolean buildingProject = false;

    ProGuardBuilder()
    {
    }

    public void beginUpdateBuildProcess(BuildProcess buildProcess)
    {
        // Clears the flag so one build pass does not carry into the next.
        buildingProject = false;
    }

    public void endUpdateBuildProcess(BuildProcess buildProcess)
    {
        buildProcess.addDependency(BUILD_TARGET, RetroGuardBuilder.BUILD_TARGET);
    }

    public boolean isMakeable(Node node)
    {
        // Compares classes exactly, so subclasses of ArchiveNode are not made.
        return node.getClass().equals(ArchiveNode.class);
    }

    public void updateBuildProcess(BuildProcess buildProcess, Node node)
    {
        if (node instanceof Project)
        {
            buildingProject = true;
            return;
        }
        // In a project build, archives not marked build-with-project are left alone. A node built
        // by itself needs only the ENABLE switch below.
        if (!isMakeable(node) || (buildingProject && !ArchivePropertyGroup.BUILD_WITH_PROJECT.getBoolean(node)))
        {
            return;
        }
        if (ProGuardPropertyGroup.ENABLE.getBoolean(node))
        {
            ((ProGuardBuildTask) buildProcess.createTask(ProGuardBuildTask.class, BUILD_TARGET)).setArchiveNode((ArchiveNode) node);
        }
    }

    public static void initOpenTool(byte majorVersion, byte minorVersion)
    {
        if (!MOTSuite.isEnabled("Archive_Utility"))
        {
            return;
        }
        BuilderManager.registerBuilder(new ProGuardBuilder());
        // The target is registered under "package".
        DependencyBuilder.registerTarget(BUILD_TARGET, "package");
    }
} // end of ProGuardBuilder
