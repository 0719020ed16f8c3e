package tw.net.garnera.jbtool.retroguardutil;

import com.borland.jbuilder.wizard.archive.ArchiveNode;
import com.borland.primetime.build.BuildProcess;
import com.borland.primetime.build.BuilderManager;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;

import tw.net.garnera.jbtool.MOTSuite;

// Referenced classes of package tw.net.garnera.jbtool.retroguardutil:
//            RetroGuardBuilder, RetroGuardBuilderAction, RetroGuardBuildTask

public class RetroGuardOnlyBuilder extends RetroGuardBuilder
{

    /**
     * Target name passed to createTask together with the task class.
     */
    public static String BUILD_TARGET = "RetroGuardBuildTargetOnly";
    private boolean buildingProject;

    RetroGuardOnlyBuilder()
    {
        buildingProject = false;
    }

    public void beginUpdateBuildProcess(BuildProcess buildProcess)
    {
        buildingProject = false;
    }

    public void endUpdateBuildProcess(BuildProcess buildProcess)
    {
    }

    public boolean isCleanable(Node node)
    {
        // Never cleanable, so a clean leaves RetroGuard output alone as far as this builder goes.
        return false;
    }

    public boolean isMakeable(Node node)
    {
        // Exact class match, so subclasses of ArchiveNode are not makeable here.
        return node.getClass().equals(ArchiveNode.class);
    }

    public void updateBuildProcess(BuildProcess buildProcess, Node node)
    {
        if(node instanceof Project)
        {
            // Only archive nodes handled later in the same pass see this flag.
            buildingProject = true;
            return;
        }
        if(!isMakeable(node))
            return;
        if(buildingProject)
            return;
        if(!RetroGuardBuilderAction.isEnabled(node))
        {
            return;
        } else
        {
            // The build process supplies the task object, and the node is then attached to it as
            // its input archive.
            RetroGuardBuildTask retroGuardBuildTask = (RetroGuardBuildTask)buildProcess.createTask(RetroGuardBuildTask.class, BUILD_TARGET);
            retroGuardBuildTask.setArchiveNode((ArchiveNode)node);
            return;
        }
    }

    public static void initOpenTool(byte majorVersion, byte minorVersion)
    {
        // The builder is registered only when the suite's Archive_Utility entry is enabled.
        if(!MOTSuite.isEnabled("Archive_Utility"))
        {
            return;
        } else
        {
            BuilderManager.registerBuilder(new RetroGuardOnlyBuilder());
            return;
        }
    }

}
