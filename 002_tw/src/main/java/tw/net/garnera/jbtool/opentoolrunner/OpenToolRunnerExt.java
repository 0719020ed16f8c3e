/*
 * Registers a runner that starts JBuilder OpenTools in a separate launcher process. It adds an
 * optional override definition file and a numbered launcher config file for each run. initOpenTool
 * registers it only when the suite enables it, and getPageFactory supplies the extended property
 * page for JBProjects. run builds an OpenToolStarterExt from the output path, library class path,
 * VM parameters and a newly allocated config path. It then wraps the starter in an optimizer,
 * debug or run tracker and starts the process. A static map from config path to tracker, shared by
 * all instances, stops a new run from picking a config file whose tracker still holds a Java
 * process.
 */
package tw.net.garnera.jbtool.opentoolrunner;

import com.borland.jbuilder.debugger.RemoteDebugPropertyGroup;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.paths.PathSet;
import com.borland.jbuilder.paths.ProjectPathSet;
import com.borland.jbuilder.paths.RunConfigurationPathSet;
import com.borland.jbuilder.runtime.JavaProcessTracker;
import com.borland.jbuilder.runtime.OpenToolRunner;
import com.borland.jbuilder.runtime.RuntimeLibraryPropertyGroup;
import com.borland.jbuilder.runtime.opentool.OpenToolDebugJavaProcessTracker;
import com.borland.jbuilder.runtime.opentool.OpenToolOptimizeJavaProcessTracker;
import com.borland.jbuilder.runtime.opentool.OpenToolRunJavaProcessTracker;
import com.borland.jbuilder.runtime.opentool.OpenToolStarter;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Project;
import com.borland.primetime.properties.MapProperty;
import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;
import com.borland.primetime.runtime.RunConfiguration;
import com.borland.primetime.runtime.RunPropertyGroup;
import com.borland.primetime.runtime.RuntimeManager;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import tw.net.garnera.jbtool.MOTSuite;
import tw.net.garnera.util.StringUtil;

public class OpenToolRunnerExt extends OpenToolRunner {

    public static final String SUB_PROD_NAME = "OpenToolRunner Extension";
    public static final String NAME = "OpenTool Extension";
    public static final String PROPERTY_PAGE_TITLE = "OpenTool Extension";

    /**
     * Override the definition settings for the project.
     */
    public static final MapProperty overrideDefinitionProperty = new MapProperty(
            "runtime", "opentool.overrideDefinition", "0");

    /**
     * The OpenTools definition.
     */
    public static final MapProperty definitionProperty = new MapProperty(
            "runtime", "opentool.definition", "");

    /**
     * Maps an absolute config file path to the tracker that was given that file; run adds entries
     * through markFileInUse.
     */
    private static HashMap runningTrackers = new HashMap();

    /**
     * A path counts as busy only if it has a tracker and that tracker currently reports a Java
     * process; an entry whose tracker reports none frees the path for reuse.
     */
    private boolean isFileInUse(String filePath) {
        JavaProcessTracker tracker = (JavaProcessTracker)runningTrackers.
                get(filePath);
        return (tracker != null && tracker.getJavaProcess() != null);
    }

    private Url getJarUrl(JBProject project, Map properties) {
        String jar = OpenToolRunnerExt.JAR.getValue(properties);
        // The jar setting is resolved against the directory that holds the project file, not
        // against the project path.
        return project.getUrl().getParent().getRelativeUrl(jar);
    }

    private String getConfigurationName(JBProject project, Map properties) {
        return RunConfiguration.CONFIGURATION_NAME.getValue(properties);
    }

    // Picks the first "<configName>.<n>.config" path not held by a running process.
    private String allocateConfigPath(JBProject project, String configName) {
        // Config files live in a "config-temp" directory beside the project's output directory,
        // reached as "../config-temp" from the output path.
        Url configTemplateFold = project.getPaths().getOutPath().getRelativeUrl(
                "../config-temp");
        try {
            // Any exception from creating the directory is swallowed and allocation continues.
            VFS.createDirectory(configTemplateFold);
        }
        catch (Exception e) {

        }

        // Numbering starts at 1 and rises until a free path is found. For example, with configName
        // "Run" and a live tracker on Run.1.config, the loop returns the absolute path of
        // config-temp/Run.2.config.
        int i = 0;
        String configPath = null;
        do {
            i++;
            File file = new File(configTemplateFold.getFileObject(),
                                 configName + "." + i + ".config");
            configPath = file.getAbsolutePath();
        }
        while (isFileInUse(configPath));

        return configPath;
    }


    public String getName() {
        return NAME;
    }

    public PropertyPageFactory getPageFactory(final Project project,
            final Map properties) {
        // Projects that are not JBProjects get no extension page.
        if (project instanceof JBProject) {
            return (new PropertyPageFactory(OpenToolRunnerExt.PROPERTY_PAGE_TITLE) {
                public PropertyPage createPropertyPage() {
                    return (new OpenToolPropertyPageExt(
                            ((JBProject)project), properties));
                }
            });
        }
        else {
            return (null);
        }
    }

    /**
     * Builds the class path only from required libraries. The names come from the run
     * configuration when its override-required flag is set, otherwise from the project. Names with
     * no matching library in the project are skipped.
     */
    public Url[] getClassPathUrls(JBProject project, Map properties) {
        PathSet pathsDefined = new RunConfigurationPathSet(project, properties);
        ProjectPathSet projectPaths = project.getPaths();

        ArrayList urls = new ArrayList();
        String[] names = null;

        if (RuntimeLibraryPropertyGroup.OVERRIDE_REQUIRED.getBoolean(properties)) {
            names = pathsDefined.getRequiredNames();
        } else {
            names = projectPaths.getRequiredNames();
        }

        for (int i = 0; i < names.length; i++) {
            PathSet pathSet = projectPaths.getLibrary(names[i]);
            if (pathSet != null) {
                Url[] pathValues = pathSet.getClassPath();

                for (int j = 0; j < pathValues.length; j++) {
                    // A class path entry shared by several libraries is kept once, at its first
                    // position.
                    if (!urls.contains(pathValues[j])) {
                        urls.add(pathValues[j]);
                    }
                }
            }
        }

        return (Url[])urls.toArray(new Url[0]);
    }

    public String getVMParameters(JBProject project, Map properties) {
        String vmParams = super.getVMParameters(project, properties).trim();

        Url url = null;
        // Only the exact value "1" enables the override; otherwise url stays null and the
        // superclass parameters are returned trimmed.
        if ("1".equals(OpenToolRunnerExt.overrideDefinitionProperty.
                       getValue(properties))) {
            url = project.getProjectPath().getRelativeUrl(OpenToolRunnerExt.
                    definitionProperty.getValue(
                    properties));
        }
        if (url != null) {
            String path = url.getFileObject().getAbsolutePath();
            // The suffix match here is case-sensitive, unlike the page's file filter. A path
            // ending in ".OPENTOOLS" finds no match and adds no property. Everything from the last
            // ".opentools" onward is cut, so "/p/defs/my.opentools" yields
            // "-Dopentools.override.path=/p/defs/my".
            int pos = path.lastIndexOf(".opentools");
            if (pos == -1) {
                return vmParams;
            }
            path = path.substring(0, pos);
            // Skips the separating space when there were no earlier parameters; the new argument
            // is wrapped by StringUtil.delimitArgument in both branches.
            if (vmParams.length() == 0) {
                vmParams = StringUtil.delimitArgument("-Dopentools.override.path=" + path);
            } else {
                vmParams = vmParams + " " +
                           StringUtil.delimitArgument("-Dopentools.override.path=" + path);
            }
        }

        return vmParams;
    }

    public void run(Browser browser, Project project, Map properties,
                    boolean debug) {

        // Remote-attach debugging goes straight to the superclass, so no config file is allocated
        // and nothing is recorded in the tracker map.
        if (debug && RemoteDebugPropertyGroup.isRemoteAttach(properties)) {
            super.run(browser, project, properties, debug);
            return;
        }

        JBProject jbProject = (JBProject) project;

        // The path of jar file.
        File jar = null;
        // jar stays null unless the run-jar option is on.
        if (this.getRunJar(properties)) {
            jar = getJarUrl(jbProject, properties).getFileObject();
        }

        // User defined configuration name.
        String configurationName = this.getConfigurationName(jbProject,
                properties);

        // The path of launcher configuration file.
        String configPath = allocateConfigPath(jbProject, configurationName);

        // The built-in launcher flag.
        boolean defaultLauncherUsed = false;

        // Run-jar with no jar named selects the built-in launcher and relabels the process
        // "JBuilder". The config path has already been allocated under the user's configuration
        // name, so it keeps that name.
        if (this.getRunJar(properties) &&
            OpenToolRunnerExt.JAR.getValue(properties).length() == 0) {
            defaultLauncherUsed = true;
            configurationName = "JBuilder";
        }

        // Get the OpenTools starter.
        OpenToolStarter starter = new OpenToolStarterExt(browser,
                jbProject,
                configPath,
                super.getProjectPathSet(jbProject, properties).getOutPath(),
                jar,
                this.getClassPathUrls(jbProject, properties),
                this.getVMParameters(jbProject, properties),
                this.getParameters(jbProject, properties),
                this.getHomePath(properties),
                this.getAddBefore(properties),
                defaultLauncherUsed);
        JavaProcessTracker tracker = null;

        // The optimizer setting takes precedence over debug; plain run is the fallback.
        if (RunPropertyGroup.RUN_OPTIMIZER.getBoolean(properties)) {
            tracker = new OpenToolOptimizeJavaProcessTracker(properties, starter);
        }
        else if (debug) {
            tracker = new OpenToolDebugJavaProcessTracker(properties, starter);
        }
        else {
            tracker = new OpenToolRunJavaProcessTracker(properties, starter);
        }

        // The process is labelled with the configuration name plus " (Extension)". Class path and
        // parameters are read back from the starter, which was given this runner's getVMParameters
        // result.
        tracker.configureJavaProcess(browser,
                                     jbProject,
                                     starter.getMainClass(),
                                     starter.getDebugClass(),
                                     configurationName + " (Extension)",
                                     starter.getClassPath(),
                                     starter.getVMParameters(),
                                     starter.getParameters(),
                                     null,
                                     this.getWorkingDirectory(jbProject,
                properties));
        // The path is recorded before the process starts, so a run started meanwhile sees it as
        // busy once the tracker reports a process.
        markFileInUse(configPath, tracker, true);
        tracker.startJavaProcess();
    }

    public static void initOpenTool(byte majorVersion,
                                    byte minorVersion) {
        // When the suite reports this module disabled, the runner is never registered.
        if (!MOTSuite.isEnabled("OpenToolRunner_Extension")) {
            return;
        }
        System.out.println("MOTSuite2005 --> " + SUB_PROD_NAME);
        RuntimeManager.registerRunner(new OpenToolRunnerExt());
    }

    /**
     * A null path is ignored. Marking in use maps the path to the tracker and replaces any earlier
     * entry; unmarking drops the entry whatever tracker it held.
     */
    public static void markFileInUse(String filePath, JavaProcessTracker tracker, boolean inUse) {
        if (filePath == null) {
            return;
        }
        if (inUse) {
            runningTrackers.put(filePath, tracker);
        }
        else {
            runningTrackers.remove(filePath);
        }
    }
}
