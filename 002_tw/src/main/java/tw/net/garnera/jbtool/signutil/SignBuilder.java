/*
 * Plugs a signing step into the IDE build: for each archive node with signing turned on, it queues
 * a SignBuildTask under the sign target. The build process calls beginUpdateBuildProcess,
 * updateBuildProcess for the nodes, then endUpdateBuildProcess. The projectSeen flag carries state
 * between those calls, so archives reached through a project build also depend on their
 * build-with-project setting.
 */
package tw.net.garnera.jbtool.signutil;

import com.borland.jbuilder.build.DependencyBuilder;
import com.borland.jbuilder.wizard.archive.ArchiveNode;
import com.borland.jbuilder.wizard.archive.ArchivePropertyGroup;
import com.borland.primetime.build.BuildProcess;
import com.borland.primetime.build.Builder;
import com.borland.primetime.build.BuilderManager;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;

import tw.net.garnera.jbtool.MOTSuite;
import tw.net.garnera.jbtool.common.ide.console.ConsoleManager;
import tw.net.garnera.jbtool.retroguardutil.RetroGuardBuilder;

/**
 * 執行 Sign Tool 用的建置器
 */
public class SignBuilder extends Builder {
	/** build target 名稱 */
	public static String buildTargetName = "SignBuildTarget";
	/** jarsigner console 名稱 */
    public static String consoleName = "JarSigner";

	/**
	 * True once a Project node has been passed to updateBuildProcess in the current pass;
	 * beginUpdateBuildProcess clears it.
	 */
	private boolean projectSeen = false;

	/**
	 * sign builder 的建構子，僅供 initOpenTool 使用
	 */
	SignBuilder() {
	}

	/*
	 * @see Builder#beginUpdateBuildProcess(BuildProcess)
	 */
	public void beginUpdateBuildProcess(BuildProcess buildProcess) {
		// Reset so that a flag left from an earlier pass does not filter archives in this one.
		projectSeen = false;
	}

	/*
	 * @see Builder#endUpdateBuildProcess(BuildProcess)
	 */
	public void endUpdateBuildProcess(BuildProcess buildProcess) {
		// Runs once the nodes have been handled and ties the RetroGuard target to the sign target
		// in this build process.
		buildProcess.addDependency(RetroGuardBuilder.BUILD_TARGET, buildTargetName);
	}

	/*
	 * @see Builder#isCleanable(Node)
	 */
	public boolean isCleanable(Node node) {
		return false;
	}

	/*
	 * @see Builder#isMakeable(Node)
	 */
	public boolean isMakeable(Node node) {
		// Only the exact ArchiveNode class qualifies, so its subclasses return false.
		return (node.getClass().equals
			(ArchiveNode.class));
	}

	/*
	 * @see Builder#updateBuildProcess(BuildProcess, Node)
	 */
	public void updateBuildProcess(BuildProcess buildProcess, Node node) {
		if (node instanceof Project) {
			projectSeen = true;
			return;
		}
		if (!isMakeable(node)) {
			return;
		}
		// When the build came through the project, archives whose build-with-project setting is
		// off are left unsigned.
		if (projectSeen &&
			!ArchivePropertyGroup.BUILD_WITH_PROJECT.getBoolean(node)) {
			return;
		}
		// The per-archive signEnabled property decides, and it defaults to false; the created task
		// is given the archive to sign.
		if (SignPropertyGroup.signEnabled.getBoolean(node)) {
			((SignBuildTask) buildProcess.createTask
			(SignBuildTask.class, buildTargetName)).setArchiveNode((ArchiveNode) node);
		}
	}

	/**
	 * initOpenTool 用來初始化 SignBuilder
	 * @param major major
	 * @param minor minor
	 */
	public static void initOpenTool(byte major, byte minor) {
	    // Nothing is registered unless the Archive_Utility feature is enabled.
	    if(!MOTSuite.isEnabled("Archive_Utility")) return;
		BuilderManager.registerBuilder(new SignBuilder());
		// Registers the sign target under "package", then a JarSigner console with the sign icon.
		DependencyBuilder.registerTarget(buildTargetName, "package");
		ConsoleManager.registerConsole(consoleName, Resource.signIcon, true);
	}
}
