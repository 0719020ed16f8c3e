/*
 * Decides, on each build-process update, which nodes a single Jasper build task compiles under its
 * own target, which runs after the post-compile phase. beginUpdateBuildProcess resets the state
 * kept for one update. updateBuildProcess is then called for each node. A project node only raises
 * a flag. A web module is recorded, and its BUILD_WHEN setting decides whether it is added. A
 * module root directory or a JSP file is added only when its module has not already been recorded.
 * Each added module or directory also registers its cache folder with the clean task.
 */
package tw.net.garnera.jbtool.jasper;

import com.borland.jbuilder.build.CleanBuildTask;
import com.borland.jbuilder.build.CleanBuilder;
import com.borland.jbuilder.build.DependencyBuilder;
import com.borland.jbuilder.build.JspBuilder;
import com.borland.jbuilder.enterprise.module.web.WebModuleArchiveContentDirectoryNode;
import com.borland.jbuilder.enterprise.module.web.WebModuleNode;
import com.borland.jbuilder.enterprise.module.web.WebModuleUtils;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JspFileNode;
import com.borland.primetime.build.BuildProcess;
import com.borland.primetime.build.Builder;
import com.borland.primetime.build.BuilderManager;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;

import java.util.HashSet;

import tw.net.garnera.jbtool.MOTSuite;

public class JasperBuilder extends Builder {
    
    /**
     * Target name used both to register with the dependency builder and to create the task;
     * JasperMakeAction builds with this target alone.
     */
    public static String BUILD_TARGET = "JasperBuildTarget";
    
    /**
     * Folder under the project's out path; each module's subfolder is registered for cleaning,
     * e.g. a module named "web" gives "jasper cache/web".
     */
    public static String OUTPUT_PATH = "jasper cache";
    
    
    /**
     * Set only when a Project node reaches updateBuildProcess in the current update. Modules set
     * to BUILD_PROJECT are added only while it is true, those set to BUILD_MODULE only while it is
     * false.
     */
    private boolean buildingProject = false;

    /**
     * Web modules seen in the current update: their BUILD_WHEN decides for their root directory
     * and JSP files too.
     */
    private HashSet modules = new HashSet();
    
    /**
     * The task shared by the current update; it stays null until checkBuildTask first runs.
     */
    private JasperBuildTask jasperBuildTask = null;
    
    
    protected JasperBuilder() {
    }
    
    /**
     * Clears all per-update state, so no flag, module or task carries over from an earlier build.
     */
    public void beginUpdateBuildProcess(BuildProcess buildProcess) {
        buildingProject = false;
        jasperBuildTask = null;
        modules.clear();
    }
    
    public void endUpdateBuildProcess(BuildProcess buildProcess) {
    }
    
    /**
     * With the suite feature off, only the stock JspBuilder is registered. Otherwise the Jasper
     * builder and target are registered, and the stock builder only when DISABLE_JSPBUILDER is
     * false, whose default is true.
     */
    public static void initOpenTool(byte major, byte minor) {
        if (!MOTSuite.isEnabled("Jasper_Utility")) {
            JspBuilder.initOpenTool(major, minor);
            return;
        }
        BuilderManager.registerBuilder(new JasperBuilder());
        DependencyBuilder.registerTarget(BUILD_TARGET, "postcompile");
        if (!JasperPropertyGroup.DISABLE_JSPBUILDER.getBoolean())
            JspBuilder.initOpenTool(major, minor);
    }

    /**
     * Unlike isMakeable, this leaves out single JSP files.
     */
    public boolean isCleanable(Node node) {
        return (node instanceof JBProject) ||
               (node instanceof WebModuleNode) ||
               (node instanceof WebModuleArchiveContentDirectoryNode);
    }

    public boolean isMakeable(Node node) {
        return (node instanceof JBProject) ||
               (node instanceof JspFileNode) ||
               (node instanceof WebModuleNode) ||
               (node instanceof WebModuleArchiveContentDirectoryNode);
    }

    public void updateBuildProcess(BuildProcess buildProcess, Node node) {
        // A project node only sets the flag, so BUILD_PROJECT modules that arrive after it are
        // built; a module that arrives before the project node is judged with the flag still
        // false.
        if (node instanceof Project) {
            buildingProject = true;
            return;
        }
        if (!isMakeable(node))
            return;
        if (node instanceof WebModuleNode) {
            // Recorded even under BUILD_NEVER, which matches no case, so that module's directory
            // and JSPs are then skipped as well.
            modules.add(node);
            int buildWhen = JasperPropertyGroup.BUILD_WHEN.getIntegerValue(node, true);
            switch (buildWhen) {
                case JasperPropertyGroup.BUILD_MODULE:
                    // When no project is being built, this falls through to the shared
                    // add-and-clean case.
                    if (buildingProject)
                        break;
                case JasperPropertyGroup.BUILD_PROJECT_OR_MODULE: {
                    checkBuildTask(buildProcess);
                    jasperBuildTask.addTargetNode(node);
                    String name = node.getDisplayName();
                    // A null or empty display name maps to the "DEFAULT" cache folder.
                    if (name == null || name.length() == 0)
                        name = "DEFAULT";
                    CleanBuildTask cleanTask = CleanBuilder.getCleanBuildTask(buildProcess);
                    cleanTask.addOutpathDirectory(
                        ((JBProject) node.getProject()).getPaths().getOutPath().getRelativeUrl(
                            OUTPUT_PATH + "/" + name)
                    );
                    break;
                }
                case JasperPropertyGroup.BUILD_PROJECT:
                    if (buildingProject) {
                        checkBuildTask(buildProcess);
                        jasperBuildTask.addTargetNode(node);
                        String name = node.getDisplayName();
                        if (name == null || name.length() == 0)
                            name = "DEFAULT";
                        CleanBuildTask cleanTask = CleanBuilder.getCleanBuildTask(buildProcess);
                        cleanTask.addOutpathDirectory(
                            ((JBProject) node.getProject()).getPaths().getOutPath().getRelativeUrl(
                                OUTPUT_PATH + "/" + name)
                        );
                    }
                    break;
            }
            return;
        }
        if (node instanceof WebModuleArchiveContentDirectoryNode) {
            // Skips the directory when its module has already decided; otherwise the directory is
            // built on its own and cleans under its module's cache folder.
            if (modules.contains(((WebModuleArchiveContentDirectoryNode) node).getContext().getModuleNode()))
                return;
            checkBuildTask(buildProcess);
            jasperBuildTask.addTargetNode(node);
            WebModuleNode parentNode = (WebModuleNode)
                ((WebModuleArchiveContentDirectoryNode) node).getContext().getModuleNode();
            String name = parentNode.getDisplayName();
            if (name == null || name.length() == 0)
                name = "DEFAULT";
            CleanBuildTask cleanTask = CleanBuilder.getCleanBuildTask(buildProcess);
            cleanTask.addOutpathDirectory(
                ((JBProject) node.getProject()).getPaths().getOutPath().getRelativeUrl(
                    OUTPUT_PATH + "/" + name)
            );
            return;
        }
        if (node instanceof JspFileNode) {
            // A JSP whose module was recorded earlier in this update is left to that module's
            // setting; any other JSP is added alone, with no clean folder.
            if (modules.contains(WebModuleUtils.getWebModuleNode(node.getProject(), ((JspFileNode) node).getUrl())))
                return;
            checkBuildTask(buildProcess);
            jasperBuildTask.addTargetNode(node);
            return;
        }
    }

    /**
     * Creates the task at most once per build process, so every later node joins the same task.
     */
    private void checkBuildTask(BuildProcess buildProcess) {
        if (jasperBuildTask == null)
            jasperBuildTask = (JasperBuildTask) buildProcess.createTask(
                JasperBuildTask.class,
                BUILD_TARGET);
    }

}
