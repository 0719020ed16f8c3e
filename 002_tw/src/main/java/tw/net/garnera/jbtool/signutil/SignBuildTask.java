package tw.net.garnera.jbtool.signutil;

import com.borland.jbuilder.wizard.archive.ArchiveNode;
import com.borland.jbuilder.wizard.archive.ArchivePropertyGroup;
import com.borland.primetime.build.BuildProcess;
import com.borland.primetime.build.BuildTask;
import com.borland.primetime.vfs.Url;

import java.io.File;
import java.util.ArrayList;

import tw.net.garnera.jbtool.common.ide.console.ConsoleCategory;
import tw.net.garnera.jbtool.common.ide.console.ConsoleManager;

/**
 * 以 JDK 的 jarsigner 對打包檔節點的 jar 簽章，輸出顯示於 JarSigner console
 */
public class SignBuildTask extends BuildTask {
	private ArchiveNode archiveNode;

	/*
	 * @see BuildTask#build(BuildProcess)
	 */
	public boolean build(BuildProcess buildProcess) {
		if (archiveNode == null || buildProcess.isCancelled()) return true;

		buildProcess.fireBuildStatus("Signing archive '" + archiveNode.getDisplayName() + "'", false);

		Url jarUrl = archiveNode.getProject().getProjectPath().getRelativeUrl(ArchivePropertyGroup.TARGET_PATH.getValue(archiveNode));
		Url keystoreUrl = archiveNode.getProject().getProjectPath().getRelativeUrl(SignPropertyGroup.keystorePath.getValue(archiveNode));
		String aliasPass = SignPropertyGroup.aliasPassword.getValue(archiveNode);

		// jarsigner [-verbose] -keystore <file> -storepass <pass> [-keypass <pass>] <jar> <alias>
		ArrayList command = new ArrayList();
		command.add(jdkTool("jarsigner"));
		if (SignPropertyGroup.verboseEnabled.getBoolean(archiveNode))
			command.add("-verbose");
		command.add("-keystore");
		command.add(keystoreUrl.getFileObject().getAbsolutePath());
		command.add("-storepass");
		command.add(SignPropertyGroup.storePassword.getValue(archiveNode));
		// A blank alias password means the store password is used for the key as well.
		if (aliasPass.length() != 0) {
			command.add("-keypass");
			command.add(aliasPass);
		}
		command.add(jarUrl.getFileObject().getAbsolutePath());
		command.add(SignPropertyGroup.aliasName.getValue(archiveNode));

		String catalog = archiveNode.getDisplayName();
		ConsoleCategory console = ConsoleManager.getConsoleCategory(SignBuilder.consoleName, true);
		console.addCatalog(catalog, Resource.signIcon);

		try {
			Process process = new ProcessBuilder(command).start();
			console.startProcess(catalog, process);
			// Written after startProcess, which empties the message pane for this run.
			if (SignPropertyGroup.showCommandEnabled.getBoolean(archiveNode)) {
				StringBuffer line = new StringBuffer();
				for (int i = 0; i < command.size(); i++)
					line.append(i == 0 ? "" : " ").append(command.get(i));
				console.insertMessage(catalog, line.toString());
			}
			if (process.waitFor() != 0) {
				buildProcess.fireBuildProblem(jarUrl, true, "jarsigner exited with code " + process.exitValue() + ", see the " + SignBuilder.consoleName + " tab", -1, -1, null);
				return false;
			}
		} catch (Exception ex) {
			buildProcess.fireBuildProblem(jarUrl, true, ex.getMessage(), -1, -1, null);
			return false;
		}
		return true;
	}

	/**
	 * 設定要簽章的打包檔節點
	 * @param node 打包檔節點
	 */
	public void setArchiveNode(ArchiveNode node) {
		archiveNode = node;
	}

	/** A JDK tool (java, jarsigner, keytool) beside the running java; a JRE inside a JDK has it one folder up. */
	public static String jdkTool(String tool) {
		File home = new File(System.getProperty("java.home"));
		String name = File.separatorChar == '\\' ? tool + ".exe" : tool;
		File file = new File(home, "bin" + File.separator + name);
		if (!file.exists())
			file = new File(home.getParentFile(), "bin" + File.separator + name);
		return file.exists() ? file.getAbsolutePath() : tool;
	}
}
