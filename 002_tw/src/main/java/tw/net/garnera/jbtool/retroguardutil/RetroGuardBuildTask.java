/*
 * Starts RetroGuard in a separate JVM, streams its output to a console tab and waits for it to
 * finish. On exit code 0 it puts the output jar in place of the archive. It returns false and
 * reports a build problem on the jar's Url in three cases: the script must first be written in the
 * GUI, the process fails, or any step throws. The script path, VM parameters and display switches
 * are read from the node's RetroGuard properties on each run.
 */
package tw.net.garnera.jbtool.retroguardutil;

import com.borland.jbuilder.wizard.archive.ArchiveNode;
import com.borland.jbuilder.wizard.archive.ArchivePropertyGroup;
import com.borland.primetime.build.BuildProcess;
import com.borland.primetime.build.BuildTask;
import com.borland.primetime.vfs.Url;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import tw.net.garnera.jbtool.common.ide.console.ConsoleCategory;
import tw.net.garnera.jbtool.common.ide.console.ConsoleManager;
import tw.net.garnera.jbtool.common.vfs.VFSUtilExt;
import tw.net.garnera.jbtool.signutil.SignBuildTask;

/**
 * Runs RetroGuard (in.jar out.jar script log) on the archive node's jar with the node's script;
 * the output replaces the jar and the log is written beside it as <jar>.log. Its output goes to
 * the "RetroGuard" console tab.
 */
public class RetroGuardBuildTask extends BuildTask
{
    public static final String CONSOLE_NAME = "RetroGuard";
    /**
     * Set by RetroGuardBuilder when the task is created; with no node the task does nothing.
     */
    private ArchiveNode archiveNode;

    public void setArchiveNode(ArchiveNode node)
    {
        archiveNode = node;
    }

    public boolean build(BuildProcess buildProcess)
    {
        // A missing node or a cancelled build counts as success, so the build is not marked
        // failed.
        if(archiveNode == null || buildProcess.isCancelled())
            return true;
        buildProcess.fireBuildStatus("RetroGuard archive '" + archiveNode.getDisplayName() + "'", false);
        Url projectPath = archiveNode.getProject().getProjectPath();
        Url jarUrl = projectPath.getRelativeUrl(ArchivePropertyGroup.TARGET_PATH.getValue(archiveNode));
        File jar = jarUrl.getFileObject();
        // RetroGuard writes to a sibling file first: for app.jar the output is app.jar.retroguard
        // and the log is app.jar.log.
        Url outUrl = new Url(new File(jar.getPath() + ".retroguard"));
        File log = new File(jar.getPath() + ".log");
        String scriptPath = RetroGuardPropertyGroup.SCRIPT_FILE.getValue(archiveNode).trim();
        // A blank SCRIPT_FILE gives null here, which becomes an empty script argument below.
        File script = scriptPath.length() > 0 ? projectPath.getRelativeUrl(scriptPath).getFileObject() : null;
        try
        {
            // A named script that is not there yet is opened in RetroGuard's script window to be written.
            if(script != null && !script.exists() && RetroGuardPropertyGroup.LAUNCH_GUI.getBoolean(archiveNode))
            {
                RetroGuardGUIAction.launch(script);
                buildProcess.fireBuildProblem(jarUrl, true, "Write the RetroGuard script " + script + " in the RetroGuard window, then build again", -1, -1, null);
                // Fails the build on purpose, so the jar stays unprocessed until the script
                // exists.
                return false;
            }
            ArrayList command = new ArrayList();
            command.add(SignBuildTask.jdkTool("java"));
            String vmparam = RetroGuardPropertyGroup.VMPARAM.getValue(archiveNode).trim();
            // Splits on runs of whitespace: "-Xmx256m  -Dfoo=1" becomes two separate JVM
            // arguments.
            if(vmparam.length() > 0)
                command.addAll(Arrays.asList(vmparam.split("\\s+")));
            // The child JVM reuses the IDE's own class path, which is where the RetroGuard main
            // class is looked up.
            command.addAll(Arrays.asList(new String[] {"-cp", System.getProperty("java.class.path"), "RetroGuard",
                jar.getAbsolutePath(), outUrl.getFileObject().getAbsolutePath(), script == null ? "" : script.getAbsolutePath(), log.getAbsolutePath()}));
            String catalog = archiveNode.getDisplayName();
            ConsoleCategory console = ConsoleManager.getConsoleCategory(CONSOLE_NAME, true);
            console.addCatalog(catalog, Resource.RETROGUARD_ICON);
            // stderr is merged into stdout, so the console gets one stream in output order.
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            console.startProcess(catalog, process);
            if(RetroGuardPropertyGroup.SHOW_COMMAND.getBoolean(archiveNode))
                console.insertMessage(catalog, String.join(" ", command));
            // Blocks the build until RetroGuard exits. On a non-zero code the original jar is not
            // replaced.
            if(process.waitFor() != 0)
            {
                buildProcess.fireBuildProblem(jarUrl, true, "RetroGuard exited with code " + process.exitValue() + ", see the " + CONSOLE_NAME + " tab", -1, -1, null);
                return false;
            }
            // The jar is replaced only after a zero exit code.
            VFSUtilExt.rename(outUrl, jarUrl);
            if(RetroGuardPropertyGroup.SHOW_LOG.getBoolean(archiveNode))
                console.insertMessage(catalog, new String(Files.readAllBytes(log.toPath()), "UTF-8"));
        }
        catch(Exception ex)
        {
            // Any exception, including from starting the process, reading the log or renaming,
            // fails the build with its message.
            buildProcess.fireBuildProblem(jarUrl, true, ex.getMessage(), -1, -1, null);
            return false;
        }
        return true;
    }
}
