/*
 * Extends the stock OpenTool starter only to choose the launcher executable: "bin/JBuilder" on
 * Windows and "bin/jbuilder" elsewhere. That path is taken under the configured launcher home, or
 * under the install root when no home is set. Every constructor argument goes to the superclass
 * unchanged; the home path is also kept for getLauncher.
 */
package tw.net.garnera.jbtool.opentoolrunner;

import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.runtime.opentool.OpenToolStarter;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.util.Platform;
import com.borland.primetime.vfs.Url;

import java.io.File;
import java.util.ArrayList;

public class OpenToolStarterExt extends OpenToolStarter {

    ArrayList entries;
    private String launcherHome;

    public OpenToolStarterExt(final Browser browser, final JBProject project, final String configPath, final Url outUrl, final File jar, final Url[] classPaths, final String vmParams, final String programParams, final String launcherHomePath, final boolean addBefore, final boolean builtinLauncher) {
        super(browser, project, configPath, outUrl, jar, classPaths, vmParams, programParams, launcherHomePath, addBefore, builtinLauncher);
        this.launcherHome = launcherHomePath;
    }

    public File getLauncher() {
        String fileName = Platform.WIN32 ? "bin/JBuilder" : "bin/jbuilder";
        // A null or empty launcher home both fall back to the install root.
        if (launcherHome == null || launcherHome.length() == 0) {
            return (PropertyManager.getInstallRootUrl().getRelativeUrl(fileName)).getFileObject();
        }
        return new File(launcherHome, fileName);
    }


}
