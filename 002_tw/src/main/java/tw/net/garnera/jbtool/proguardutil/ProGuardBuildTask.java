/*
 * Turns the archive node's ProGuard properties into a command line, runs ProGuard in a child JVM
 * and, when it exits with code 0, renames the output jar over the archive's jar. setArchiveNode
 * must be called before build; without a node, or when the build is cancelled, build returns true
 * having done nothing. ProGuard's merged output goes to a catalog named after the archive in the
 * ProGuard console. So do the command and the chosen reports when they are asked for. A non-zero
 * exit or any exception is reported as a build problem on the jar, and build returns false.
 */
package tw.net.garnera.jbtool.proguardutil;

import com.borland.jbuilder.wizard.archive.ArchiveNode;
import com.borland.jbuilder.wizard.archive.ArchivePropertyGroup;
import com.borland.primetime.build.BuildProcess;
import com.borland.primetime.build.BuildTask;
import com.borland.primetime.properties.NodeBooleanProperty;
import com.borland.primetime.vfs.Url;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import tw.net.garnera.jbtool.common.ide.console.ConsoleCategory;
import tw.net.garnera.jbtool.common.ide.console.ConsoleManager;
import tw.net.garnera.jbtool.common.vfs.VFSUtilExt;
import tw.net.garnera.jbtool.signutil.SignBuildTask;

/**
 * Runs ProGuard on the archive node's jar with the node's ProGuard settings; the output replaces
 * the jar, and ProGuard's own output goes to the "ProGuard" console tab.
 */
public class ProGuardBuildTask extends BuildTask
{
    public static final String CONSOLE_NAME = "ProGuard";
    private ArchiveNode archiveNode;

    public void setArchiveNode(ArchiveNode node)
    {
        archiveNode = node;
    } // end of setArchiveNode

    public boolean build(BuildProcess buildProcess)
    {
        // Returning true here counts as success, so a missing node or a cancelled build does not
        // fail the build.
        if (archiveNode == null || buildProcess.isCancelled())
        {
            return true;
        }
        buildProcess.fireBuildStatus("ProGuard archive '" + archiveNode.getDisplayName() + "'", false);
        final Url _projectPath = archiveNode.getProject().getProjectPath();
        // TARGET_PATH is resolved against the project path, so a relative target lands inside the
        // project.
        final Url _jarUrl = _projectPath.getRelativeUrl(ArchivePropertyGroup.TARGET_PATH.getValue(archiveNode));
        final File _jar = _jarUrl.getFileObject();
        // Strips only the last extension: the pattern needs a final dot followed by no dot, slash
        // or backslash. So C:\out\app.jar gives C:\out\app, while C:\out.d\app stays whole because
        // the part after its dot holds a backslash.
        final String _base = _jar.getPath().replaceFirst("\\.[^.\\\\/]*$", "");
        // ProGuard writes a folder unless the output name ends in .jar.
        final Url _outUrl = new Url(new File(_base + "_proguard.jar"));
        //-----------------------------------------------
        final ArrayList _command = new ArrayList();
        _command.add(SignBuildTask.jdkTool("java"));
        final String _vmparam = ProGuardPropertyGroup.VMPARAM.getValue(archiveNode).trim();
        if (_vmparam.length() > 0)
        {
            // Splitting on whitespace means no single VM argument can contain spaces. The trim
            // keeps a leading space from producing an empty first token, so " -Xmx512m  -Dx=1"
            // gives -Xmx512m and -Dx=1.
            _command.addAll(java.util.Arrays.asList(_vmparam.split("\\s+")));
        }
        _command.add("-cp");
        // The child runs with this JVM's own class path, which must hold the proguard.ProGuard
        // class named next.
        _command.add(System.getProperty("java.class.path"));
        _command.add("proguard.ProGuard");
        _command.add("-injars");
        _command.add(_jar.getAbsolutePath());
        _command.add("-outjars");
        _command.add(_outUrl.getFileObject().getAbsolutePath());
        _command.add("-libraryjars");
        // The JDK runtime is always passed as the first library jar, before the node's resource
        // jars, which are resolved against the project path like the target.
        _command.add(runtimeLibrary());
        final String[] _jars = ProGuardPropertyGroup.RESOURCEJARS.getValues(archiveNode);
        for (int i = 0;i < _jars.length;i++)
        {
            _command.add("-libraryjars");
            _command.add(_projectPath.getRelativeUrl(_jars[i]).getFileObject().getAbsolutePath());
        }
        // KEEPS and KEEPS_COMMAND pair by index, and each stored value becomes its own option
        // pair, so two values under KEEPS[0] emit KEEPS_COMMAND[0] twice.
        for (int i = 0;i < ProGuardPropertyGroup.KEEPS.length;i++)
        {
            final String[] _keeps = ProGuardPropertyGroup.KEEPS[i].getValues(archiveNode);
            for (int j = 0;j < _keeps.length;j++)
            {
                _command.add(ProGuardPropertyGroup.KEEPS_COMMAND[i]);
                _command.add(_keeps[j]);
            }
        }
        // KEEPATTRIBUTES holds "1" or "0" per entry of ATTRIBUTES.
        final String[] _flags = ProGuardPropertyGroup.KEEPATTRIBUTES.getValues(archiveNode);
        final StringBuffer _attributes = new StringBuffer();
        // Bounded by both lengths, so surplus flags or attributes are ignored; any flag other than
        // "1" counts as off.
        for (int i = 0;i < _flags.length && i < ProGuardPropertyGroup.ATTRIBUTES.length;i++)
        {
            if (_flags[i].equals("1"))
            {
                // Joins with commas, so flags 1, 0, 1 give ATTRIBUTES[0] and ATTRIBUTES[2]
                // separated by a comma.
                _attributes.append(_attributes.length() > 0 ? "," : "").append(ProGuardPropertyGroup.ATTRIBUTES[i]);
            }
        }
        if (_attributes.length() > 0)
        {
            _command.add("-keepattributes");
            _command.add(_attributes.toString());
        }
        if (ProGuardPropertyGroup.ENABLE_RENAMESOURCEFILEATTRIBUTE.getBoolean(archiveNode))
        {
            _command.add("-renamesourcefileattribute");
            _command.add(ProGuardPropertyGroup.RENAMESOURCEFILEATTRIBUTE.getValue(archiveNode));
        }
        if (ProGuardPropertyGroup.ENABLE_DEFAULTPACKAGE.getBoolean(archiveNode))
        {
            _command.add("-defaultpackage");
            _command.add(ProGuardPropertyGroup.DEFAULTPACKAGE.getValue(archiveNode));
        }
        if (ProGuardPropertyGroup.ENABLE_APPLYMAPPING.getBoolean(archiveNode))
        {
            _command.add("-applymapping");
            _command.add(_projectPath.getRelativeUrl(ProGuardPropertyGroup.APPLYMAPPING.getValue(archiveNode)).getFileObject().getAbsolutePath());
        }
        // Each report is written beside the jar, as <jar name>_<report>.txt.
        final String[][] _reports = {{"-printseeds", "seeds"}, {"-printusage", "usage"}, {"-printmapping", "mapping"}, {"-dump", "dump"}};
        // _print and _show pair by index with _reports; a report is only shown if it was also
        // printed.
        final boolean[] _print = {ProGuardPropertyGroup.PRINTSEEDS.getBoolean(archiveNode), ProGuardPropertyGroup.PRINTUSAGE.getBoolean(archiveNode),
                                  ProGuardPropertyGroup.PRINTMAPPING.getBoolean(archiveNode), ProGuardPropertyGroup.DUMP.getBoolean(archiveNode)};
        final boolean[] _show = {ProGuardPropertyGroup.SHOW_PRINTSEEDS.getBoolean(archiveNode), ProGuardPropertyGroup.SHOW_PRINTUSAGE.getBoolean(archiveNode),
                                 ProGuardPropertyGroup.SHOW_PRINTMAPPING.getBoolean(archiveNode), ProGuardPropertyGroup.SHOW_DUMP.getBoolean(archiveNode)};
        for (int i = 0;i < _reports.length;i++)
        {
            if (_print[i])
            {
                _command.add(_reports[i][0]);
                _command.add(_base + "_" + _reports[i][1] + ".txt");
            }
        }
        // _switches and _switchOptions are parallel arrays: entry i of one enables entry i of the
        // other, so both must keep the same order and length.
        final NodeBooleanProperty[] _switches = {ProGuardPropertyGroup.VERBOSE, ProGuardPropertyGroup.IGNOREWARNINGS,
            ProGuardPropertyGroup.DONTWARN, ProGuardPropertyGroup.DONTNOTE, ProGuardPropertyGroup.DONTSHRINK,
            ProGuardPropertyGroup.DONTOBFUSCATE, ProGuardPropertyGroup.DONTUSEMIXEDCASECLASSNAMES,
            ProGuardPropertyGroup.OVERLOADAGGRESSIVELY, ProGuardPropertyGroup.DONTSKIPNONPUBLICLIBRARYCLASSES};
        final String[] _switchOptions = {"-verbose", "-ignorewarnings", "-dontwarn", "-dontnote", "-dontshrink",
            "-dontobfuscate", "-dontusemixedcaseclassnames", "-overloadaggressively", "-dontskipnonpubliclibraryclasses"};
        for (int i = 0;i < _switches.length;i++)
        {
            if (_switches[i].getBoolean(archiveNode))
            {
                _command.add(_switchOptions[i]);
            }
        }
        // ProGuard refuses to optimise code it does not shrink.
        if (ProGuardPropertyGroup.DONTSHRINK.getBoolean(archiveNode))
        {
            _command.add("-dontoptimize");
        }
        //-----------------------------------------------
        final String _catalog = archiveNode.getDisplayName();
        final ConsoleCategory _console = ConsoleManager.getConsoleCategory(CONSOLE_NAME, true);
        _console.addCatalog(_catalog, Resource.PROGUARD_ICON);
        try
        {
            // Merging stderr into stdout gives the console a single stream with all of ProGuard's
            // messages.
            final Process _process = new ProcessBuilder(_command).redirectErrorStream(true).start();
            _console.startProcess(_catalog, _process);
            // Written after startProcess, which empties the message pane for this run.
            if (ProGuardPropertyGroup.SHOW_COMMAND.getBoolean(archiveNode))
            {
                _console.insertMessage(_catalog, String.join(" ", _command));
            }
            // waitFor blocks the build until ProGuard ends; on a non-zero exit the rename is
            // skipped, so the archive's jar stays unchanged.
            if (_process.waitFor() != 0)
            {
                buildProcess.fireBuildProblem(_jarUrl, true, "ProGuard exited with code " + _process.exitValue() + ", see the " + CONSOLE_NAME + " tab", -1, -1, null);
                return false;
            }
            VFSUtilExt.rename(_outUrl, _jarUrl);
            for (int i = 0;i < _reports.length;i++)
            {
                if (_print[i] && _show[i])
                {
                    // Each shown report is read whole into memory and decoded with the platform's
                    // default charset.
                    _console.insertMessage(_catalog, new String(Files.readAllBytes(new File(_base + "_" + _reports[i][1] + ".txt").toPath())));
                }
            }
        }
        catch (Exception ex)
        {
            // Any failure, including the rename, a report read or an interrupt while waiting,
            // becomes a build problem carrying the exception's message.
            buildProcess.fireBuildProblem(_jarUrl, true, ex.getMessage(), -1, -1, null);
            return false;
        }
        return true;
    } // end of build

    /**
     * The running JDK's classes: rt.jar up to Java 8, the java.base module after it.
     */
    static String runtimeLibrary()
    {
        // java.home is read from this JVM, so the library matches the runtime the build is running
        // in.
        final File _home = new File(System.getProperty("java.home"));
        final File _rt = new File(_home, "lib" + File.separator + "rt.jar");
        if (_rt.exists())
        {
            return _rt.getPath();
        }
        // The parenthesised ProGuard filter leaves out nested jar entries and module-info.class
        // when reading the java.base module.
        return new File(_home, "jmods" + File.separator + "java.base.jmod").getPath() + "(!**.jar;!module-info.class)";
    } // end of runtimeLibrary
} // end of ProGuardBuildTask
