/*
 * Signs one archive on demand. SignBuilderAction builds a single archive node with the sign-only
 * target, and this builder queues a SignBuildTask for that node. Unlike SignBuilder, it ignores
 * the signEnabled property and adds no dependency at the end of a pass. It also skips every
 * archive once a Project node has been seen in the pass.
 */
package tw.net.garnera.jbtool.signutil;

import com.borland.jbuilder.wizard.archive.ArchiveNode;
import com.borland.primetime.build.BuildProcess;
import com.borland.primetime.build.BuilderManager;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;

import tw.net.garnera.jbtool.MOTSuite;

/**
 * 執行 Sign Tool 用的建置器
 */
public class SignOnlyBuilder extends SignBuilder {
	/** build target only 名稱 */
	public static String buildTargetOnlyName = "SignBuildTargetOnly";

	/**
	 * Separate from SignBuilder's flag; only this class's methods read and write it.
	 */
	private boolean projectSeen = false;

	/**
	 * sign builder 的建構子，僅供 initOpenTool 使用
	 */
	SignOnlyBuilder() {
	}

	/*
	 * @see Builder#beginUpdateBuildProcess(BuildProcess)
	 */
	public void beginUpdateBuildProcess(BuildProcess buildProcess) {
		projectSeen = false;
	}

	/*
	 * @see Builder#endUpdateBuildProcess(BuildProcess)
	 */
	public void endUpdateBuildProcess(BuildProcess buildProcess) {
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
		// A pass that includes the project never queues a sign-only task.
		if (projectSeen) {
			return;
		}
		// The archive's target file must exist on disk, which is the same check that enables the
		// Sign menu action.
		if (!SignBuilderAction.targetExists(node)) {
			return;
		}
		((SignBuildTask) buildProcess.createTask(SignBuildTask.class, buildTargetOnlyName)).setArchiveNode((ArchiveNode) node);
	}

	/**
	 * initOpenTool 用來初始化 SignOnlyBuilder
	 * @param major major
	 * @param minor minor
	 */
	public static void initOpenTool(byte major, byte minor) {
		if(!MOTSuite.isEnabled("Archive_Utility")) return;
		// Registers only the builder, with no target or console.
		BuilderManager.registerBuilder(new SignOnlyBuilder());
	}
}
