package tw.net.garnera.jbtool.proguardutil;

import com.borland.jbuilder.wizard.archive.ArchiveNode;
import com.borland.primetime.build.BuildProcess;
import com.borland.primetime.build.Builder;
import com.borland.primetime.build.BuilderManager;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;

import tw.net.garnera.jbtool.MOTSuite;

/**
 * Adds a ProGuard task when a plain archive node is built on its own. Archives reached during a
 * project build get none.
 */
public class ProGuardOnlyBuilder extends Builder
{
    /**
     * Target name passed to createTask for every ProGuard task.
     */
    public static String BUILD_TARGET = "ProGuardBuildTargetOnly";

    public void endUpdateBuildProcess(BuildProcess buildProcess)
    {
    } // end of endUpdateBuildProcess

    public boolean isCleanable(Node node)
    {
        return false;
    } // end of isCleanable

    public boolean isMakeable(Node node)
    {
        // An exact class match, so subclasses of ArchiveNode are not makeable.
        return node.getClass().equals(ArchiveNode.class);
    } // end of isMakeable

    public void updateBuildProcess(BuildProcess buildProcess,
                                   Node node)
    {
        // The flag stays set for the rest of this pass, so it suppresses only archives visited
        // after the project node.
        if (node instanceof Project)
        {
            buildingProject = true;
            return;
        }
        if (!isMakeable(node))
        {
            return;
        }
        //-----------------------------------------------
        if (buildingProject)
        {
            return;
        }
        //-----------------------------------------------
        if (!ProGuardBuilderAction.isEnabled(node))
        {
            return;
        }
        //-----------------------------------------------
        final ProGuardBuildTask _task = (ProGuardBuildTask) buildProcess.createTask(ProGuardBuildTask.class,
                                                                                    BUILD_TARGET);
        _task.setArchiveNode((ArchiveNode) node);
    } // end of updateBuildProcess

    /**
     * Initializes this opentool by registering the builder when the
     * archive utility is enabled.
     * @param majorVersion The major release number.
     * @param minorVersion The minor release number.
     */

    public static void initOpenTool(byte majorVersion,
                                    byte minorVersion)
    {
        // The builder is registered only while MOTSuite reports "Archive_Utility" as enabled.
        if (!MOTSuite.isEnabled("Archive_Utility"))
        {
            return;
        }
        BuilderManager.registerBuilder(new ProGuardOnlyBuilder());
    }  // end of initOpenTool


    /*
     * Instance variables, constants, and such.
     */
    private boolean buildingProject = false;

    ProGuardOnlyBuilder()
    {
    } // end of ProGuardOnlyBuilder

    public void beginUpdateBuildProcess(BuildProcess buildProcess)
    {
        // Cleared at the start of every pass, so an earlier project build does not block a later
        // archive-only build.
        buildingProject = false;
    } // end of beginUpdateBuildProcess
} // end of ProGuardOnlyBuilder
