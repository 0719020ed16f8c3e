/*
 * Build step that compiles JSPs by running an external Jasper class in a child Java process and
 * turns its output into IDE build messages and problems. addTargetNode gathers targets into
 * targetNodes, keyed by web module. A null value there means the whole module; a list means only
 * those JSP files. build assembles one shared command line and calls buildWebModuleNode once per
 * module, which appends the output directory, web app directory and JSP paths, and invoke runs the
 * process, polling its streams until it exits. The project comes from the first node added, and
 * every later step depends on it.
 */
package tw.net.garnera.jbtool.jasper;

import com.borland.jbuilder.build.JavaBuildPropertyGroup;
import com.borland.jbuilder.enterprise.module.web.WebModuleArchiveContentDirectoryNode;
import com.borland.jbuilder.enterprise.module.web.WebModuleNode;
import com.borland.jbuilder.enterprise.module.web.WebModuleUtils;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.jbuilder.node.JspFileNode;
import com.borland.jbuilder.paths.JDKPathSet;
import com.borland.jbuilder.runtime.RunDebugEnvironmentPropertyGroup;
import com.borland.primetime.build.BuildProcess;
import com.borland.primetime.build.BuildTask;
import com.borland.primetime.ide.Message;
import com.borland.primetime.node.DuplicateNodeException;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.TreeMap;

public class JasperBuildTask extends BuildTask {

	private JBProject project = null;
	/**
	 * Maps each web module to null for the whole module, or to the JSP nodes queued from it.
	 */
	private TreeMap targetNodes = new TreeMap();

	/**
	 * Nodes of other kinds, and JSPs that belong to no web module, are ignored. Adding a module or
	 * its content directory stores null, replacing any JSP list, so the whole module wins
	 * whichever order the nodes arrive in.
	 */
	public void addTargetNode(Node targetNode) {
		// Only the first node sets the project; later nodes are assumed to share it.
		if (project == null) {
			project = (JBProject) targetNode.getProject();
		}
		if (targetNode instanceof WebModuleNode) {
			targetNodes.put(targetNode, null);
		} else if (targetNode instanceof WebModuleArchiveContentDirectoryNode) {
			WebModuleNode webModuleNode = (WebModuleNode) ((WebModuleArchiveContentDirectoryNode) targetNode)
					.getContext().getModuleNode();
			targetNodes.put(webModuleNode, null);
		} else if (targetNode instanceof JspFileNode) {
			WebModuleNode webModuleNode = WebModuleUtils
					.getWebModuleNode(targetNode.getProject(),
							((JspFileNode) targetNode).getUrl());
			if (webModuleNode != null) {
				ArrayList jsps = (ArrayList) targetNodes.get(webModuleNode);
				// a null entry means the whole web module is already queued
				if (targetNodes.containsKey(webModuleNode) && jsps == null) {
					return;
				} else if (jsps == null) {
					jsps = new ArrayList();
					targetNodes.put(webModuleNode, jsps);
				}
				// The same JSP is queued once.
				if (!jsps.contains(targetNode))
					jsps.add(targetNode);
			}
		}
	}

	/**
	 * Returns true at once when nothing is queued or the build is cancelled. The command takes the
	 * form java [VM params] -classpath runtime [class] -classpath project -diel [-l] [-s] -source
	 * S -target T -compile. The first -classpath is read by the java launcher; the second follows
	 * the main class and so is passed to that program as an argument.
	 */
	public boolean build(BuildProcess buildProcess) {
		ArrayList commands = new ArrayList();

		if (targetNodes.size() == 0 || buildProcess.isCancelled()) {
			return true;
		}

		// The launcher comes from the project's JDK home, not from the JVM running the IDE.
		commands.add(project.getPaths().getJDKPathSet().getHomePath()
				.getRelativeUrl("bin/java").getFileObject().getAbsolutePath());

		// The VM parameter string is split at white space, one argument per parameter, because
		// exec with an array does not split it.
		if (JasperPropertyGroup.JASPER_VMPARAM.getValue().trim().length() > 0) {
			commands.addAll(Arrays.asList(JasperPropertyGroup.JASPER_VMPARAM.getValue().trim().split("\\s+")));
		}
		commands.add("-classpath");
		commands.add(getRuntimeClassPath());

		if (JasperPropertyGroup.JASPER_CLASS.getValue().trim().length() > 0) {
			commands.add(JasperPropertyGroup.JASPER_CLASS.getValue().trim());
		}
		commands.add("-classpath");
		commands.add(getProjectClassPath());

		commands.add("-diel");

		if (JasperPropertyGroup.JASPER_OPTION_L.getBoolean()) {
			commands.add("-l");
		}
		if (JasperPropertyGroup.JASPER_OPTION_S.getBoolean()) {
			commands.add("-s");
		}

		// Source and target levels are taken from the project's Java build settings.
		commands.add("-source");
		commands.add(JavaBuildPropertyGroup.SOURCE_VERSION.getValue(project));

		commands.add("-target");
		commands.add(JavaBuildPropertyGroup.JVM_VERSION.getValue(project));

		commands.add("-compile");

		// Each module gets its own copy of these base commands, so per-module arguments never
		// carry over to the next module.
		Iterator webModuleNodes = targetNodes.keySet().iterator();
		while (webModuleNodes.hasNext()) {
			WebModuleNode webModuleNode = (WebModuleNode) webModuleNodes.next();
			ArrayList jsps = (ArrayList) targetNodes.get(webModuleNode);
			buildWebModuleNode(buildProcess, webModuleNode, jsps, commands);
		}
		// Tells the VFS whether the output directory now exists, was changed or was removed, so
		// the IDE sees the generated files.
		Url url = project.getPaths().getOutPath().getRelativeUrl(
				JasperBuilder.OUTPUT_PATH);
		if (url.getFileObject().exists()) {
			if (!VFS.exists(url)) {
				VFS.fileCreated(url);
			} else {
				VFS.fileModified(url);
			}
			VFS.checkCaches(url);
		} else {
			VFS.fileDeleted(url);
		}
		return true;
	}

	/**
	 * Copies baseCommands before appending to them. A null or empty display name becomes
	 * "DEFAULT", and that name is used both as the output subdirectory and in message prefixes;
	 * for example, module "shop" writes to OUTPUT_PATH/shop. It returns false on cancellation, on
	 * a nonzero exit, or on an exception, which is reported as two build problems.
	 */
	private boolean buildWebModuleNode(BuildProcess buildProcess,
			WebModuleNode webModuleNode, ArrayList jsps, ArrayList baseCommands) {
		int processExitValue = 0;
		String webModuleName = null;
		ArrayList commands = new ArrayList();

		webModuleName = webModuleNode.getDisplayName();

		if (webModuleName == null || webModuleName.length() == 0) {
			webModuleName = "DEFAULT";
		}
		commands.addAll(baseCommands);

		commands.add("-d");
		commands.add(project.getPaths().getOutPath().getRelativeUrl(
				JasperBuilder.OUTPUT_PATH + "/" + webModuleName)
				.getFileObject().getAbsolutePath());

		commands.add("-webapp");
		commands.add(webModuleNode.getModuleDirectoryUrl()
				.getFileObject().getAbsolutePath());

		// A null list appends no JSP paths, leaving only the -webapp directory for this module.
		if (jsps != null) {
			for (int i = 0; i < jsps.size(); i++) {
				JspFileNode node = (JspFileNode) jsps.get(i);
				commands.add(node.getUrl().getFileObject().getAbsolutePath());
			}
		}

		// The status names the file when exactly one JSP is queued, and otherwise names the
		// module.
		if (jsps != null && jsps.size() == 1) {
			JspFileNode node = (JspFileNode) jsps.get(0);
			buildProcess.fireBuildStatus("Jaspering for '" + node.getDisplayName() + "'", true);
		} else {
			buildProcess.fireBuildStatus("Jaspering for '" + webModuleName + "'", false);
		}

		try {
			if (buildProcess.isCancelled()) {
				return false;
			}
			processExitValue = invoke(buildProcess, (String[]) commands
					.toArray(new String[0]), webModuleName, webModuleNode);
		} catch (Exception e) {
			buildProcess.fireBuildProblem(new Message("[Jasper][" + webModuleName + "] : "
					+ "Error occur while Jaspering!"), true);
			buildProcess.fireBuildProblem(new Message("[Jasper][" + webModuleName + "] : "
					+ e.getMessage()), true);
			return false;
		}
		if (processExitValue != 0) {
			return false;
		}
		return true;
	}

	/**
	 * Builds the order: project output directory, then the JDK class path, then the project's full
	 * class path. Entries are compared by absolute path and duplicates are skipped. They are
	 * joined with File.pathSeparator, and the trailing separator is dropped, so "/out" and
	 * "/jdk/rt.jar" give "/out:/jdk/rt.jar" on Unix.
	 */
	private String getProjectClassPath() {
		Url[] classUrls = null;
		String currentLibrary = null;
		StringBuffer stringBuffer = new StringBuffer();
		ArrayList classes = new ArrayList();
		classes
				.add(project.getPaths().getOutPath().getFileObject()
						.getAbsolutePath());
		JDKPathSet jdkPathSet = project.getPaths().getJDKPathSet();
		classUrls = jdkPathSet.getClassPath();
		for (int j = 0; j < classUrls.length; j++) {
			currentLibrary = classUrls[j].getFileObject().getAbsolutePath();
			if (!classes.contains(currentLibrary)) {
				classes.add(currentLibrary);
			}
		}
		classUrls = project.getPaths().getFullClassPath();
		for (int i = 0; i < classUrls.length; i++) {
			currentLibrary = classUrls[i].getFileObject().getAbsolutePath();
			if (!classes.contains(currentLibrary)) {
				classes.add(currentLibrary);
			}
		}
		for (int i = 0; i < classes.size(); i++) {
			stringBuffer.append(classes.get(i));
			stringBuffer.append(File.pathSeparator);
		}
		if (stringBuffer.length() > 0) {
			return stringBuffer.substring(0, stringBuffer.length() - 1);
		} else {
			return "";
		}
	}

	/**
	 * Uses the JDK's lib/tools.jar plus every file directly in the JASPER_PATH folder whose name
	 * ends in .zip or .jar, in any case; subfolders are not searched.
	 */
	private String getRuntimeClassPath() {
		StringBuffer stringBuffer = new StringBuffer();
		ArrayList classes = new ArrayList();
		classes.add(project.getPaths().getJDKPathSet().getHomePath()
				.getRelativeUrl("lib/tools.jar").getFileObject()
				.getAbsolutePath());

		File jasperFolder = new File(JasperPropertyGroup.JASPER_PATH.getValue()
				.trim());
		File[] jasperLibs = jasperFolder.listFiles(new FileFilter() {
			public boolean accept(File file) {
				return file.isFile()
						&& (file.getName().toLowerCase().endsWith(".zip") || file
								.getName().toLowerCase().endsWith(".jar"));
			}

		});
		// listFiles returns null when the folder is missing or not a directory, and the null check
		// then leaves only tools.jar.
		for (int i = 0; jasperLibs != null && i < jasperLibs.length; i++) {
			classes.add(jasperLibs[i].getAbsolutePath());
		}
		for (int i = 0; i < classes.size(); i++) {
			stringBuffer.append(classes.get(i));
			stringBuffer.append(File.pathSeparator);
		}
		if (stringBuffer.length() > 0) {
			return stringBuffer.substring(0, stringBuffer.length() - 1);
		} else {
			return "";
		}
	}

	/**
	 * Each loop pass checks for cancellation, then tries exitValue, which throws
	 * IllegalThreadStateException while the process runs. It then drains whatever stdout and
	 * stderr already hold and sleeps for the IDE's output-update interval. The pass that sees the
	 * exit still drains both streams once more, which catches output written just before exit. Any
	 * exception, including a parse failure below, leaves through the finally block.
	 */
	private int invoke(BuildProcess buildProcess, String[] commands,
			String webModuleName, WebModuleNode webModuleNode) throws Exception {
		int processExitValue = 1;
		Process process = null;
		boolean running = true;
		String line = null;
		String outputBase = project.getPaths().getOutPath()
				.getRelativeUrl(JasperBuilder.OUTPUT_PATH).getFileObject()
				.getAbsolutePath();

		process = Runtime.getRuntime().exec(commands);

		InputStream stdoutInputStream = process.getInputStream();
		InputStream stderrInputStream = process.getErrorStream();

		try {
		// stdout and stderr share buf. Each drain ends by emitting any bytes left without a
		// newline as a line, which leaves buf empty for the other stream. toString decodes with
		// the platform default charset.
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		boolean loop = true;

		while (running) {
			if (buildProcess.isCancelled()) {
				process.destroy();
				stdoutInputStream.close();
				stderrInputStream.close();
				throw new Exception("Jasper canceled by user!");
			}
			try {
				if (running) {
					processExitValue = process.exitValue();
					running = false;
				}
			} catch (IllegalThreadStateException e) {
				// process still running
			}

			loop = true;
			while (loop) {
				line = null;
				// Reading only while available() is positive keeps the loop from blocking, so
				// cancellation and exit are checked between passes.
				if (stdoutInputStream.available() > 0) {
					int c = stdoutInputStream.read();
					if (c == '\n') {
						line = buf.toString();
						buf.reset();
					} else if (c != '\r') {
						buf.write(c);
					}
				} else {
					loop = false;
					if (buf.size() > 0) {
						line = buf.toString();
						buf.reset();
					}
				}
				if (line == null || line.length() == 0) {
					continue;
				}
				buildProcess.fireBuildMessage(new Message("[Jasper]["
						+ webModuleName + "] : " + line));
			}

			loop = true;
			while (loop) {
				line = null;
				if (stderrInputStream.available() > 0) {
					int c = stderrInputStream.read();
					if (c == '\n') {
						line = buf.toString();
						buf.reset();
					} else if (c != '\r') {
						buf.write(c);
					}
				} else {
					loop = false;
					if (buf.size() > 0) {
						line = buf.toString();
						buf.reset();
					}
				}
				if (line == null || line.length() == 0) {
					continue;
				}
				// For "An error occurred at line: 12 in the jsp file: /index.jsp", the number runs
				// from the prefix to the next space, giving 12. The file is the text after the
				// last marker, giving "index.jsp", resolved against the module directory. The
				// problem flag is the inverse of the module's ERROR_AS_INFO setting.
				if (line.startsWith("An error occurred at line: ")) {
					int lineNumber = Integer
							.parseInt(line
									.substring("An error occurred at line: "
											.length(),
											line
													.indexOf(
															" ",
															"An error occurred at line: "
																	.length())));
					String fileName = line.substring(line
							.indexOf("in the jsp file: /")
							+ "in the jsp file: /".length());
					buildProcess.fireBuildProblem(webModuleNode
							.getModuleDirectoryUrl().getRelativeUrl(fileName),
							!JasperPropertyGroup.ERROR_AS_INFO
									.getBoolean(webModuleNode, true),
							"[Jasper][" + webModuleName + "] : " + line,
							lineNumber, -1, null);
				} else if (line.startsWith(outputBase)) {
					// The search for the colon starts after outputBase, so a drive colon inside
					// the base is skipped. For "<out>/shop/a_jsp.java:40: ...", fileName is
					// "<out>/shop/a_jsp.java" and lineNumber is 40.
					String fileName = line.substring(0, line.indexOf(":",
							outputBase.length()));
					int lineNumber = Integer
							.parseInt(line.substring(fileName.length() + 1,
									line.indexOf(":", fileName.length() + 1)));
					// Creates a project node for the generated file so that its encoding reads as
					// UTF-8. When a node already exists, the constructor throws
					// DuplicateNodeException, which is ignored.
					Url url = new Url(new File(fileName));
					try {
						new GeneratedJavaFileNode(project, url);
					} catch (DuplicateNodeException ex) {
						// node already exists in the project
					}
					buildProcess.fireBuildProblem(url,
							!JasperPropertyGroup.ERROR_AS_INFO
									.getBoolean(webModuleNode, true),
							"[Jasper][" + webModuleName + "] : " + line,
							lineNumber, -1, null);
				} else {
					buildProcess.fireBuildMessage(new Message("[Jasper]["
							+ webModuleName + "] : " + line));
				}
			}
			Thread.sleep(RunDebugEnvironmentPropertyGroup.RUNTIME_OUTPUT_UPDATE_INTERVAL
					.getInteger());
		}
		return processExitValue;
		} finally {
			// Runs on every exit from the polling loop, whether normal return, cancellation or a
			// parse exception, so the child process and its streams never outlive the call.
			process.destroy();
			stdoutInputStream.close();
			stderrInputStream.close();
		}
	}

	/**
	 * Java node for generated sources, with no parent, whose encoding is always UTF-8 regardless
	 * of project settings.
	 */
	static class GeneratedJavaFileNode extends JavaFileNode {
		GeneratedJavaFileNode(Project project, Url url)
				throws DuplicateNodeException {
			super(project, null, url);
		}

		public String getEncoding() {
			return "UTF-8";
		}
	}

}
