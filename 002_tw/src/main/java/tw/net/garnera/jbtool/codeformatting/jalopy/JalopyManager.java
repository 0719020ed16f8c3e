/*
 * Loads and holds the version-specific Jalopy formatter and profile manager, and keeps the active
 * profile in step with project changes. Class names are built by inserting the JALOPY_VERSION
 * value as a subpackage and loading the class by reflection. The static initializer registers one
 * instance as a static browser listener and as a listener on JALOPY_PROFILE, and makes any change
 * of the enabled flag or version rerun init. Every getter returns null while JALOPY_ENABLED is
 * false, so callers must check for null.
 */
package tw.net.garnera.jbtool.codeformatting.jalopy;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserListener;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.properties.GlobalProperty;
import com.borland.primetime.properties.GlobalPropertyListener;
import com.borland.primetime.properties.NodeProperty;
import com.borland.primetime.properties.NodePropertyListener;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.util.VetoException;

import java.lang.reflect.Constructor;

import javax.swing.JOptionPane;

import tw.net.garnera.jbtool.codeformatting.FormattingExtPropertyGroup;
import tw.net.garnera.jbtool.codeformatting.Resource;

/**
 * This manager is for jalopy formatter.
 */
public class JalopyManager
    implements BrowserListener, NodePropertyListener
{
    /**
     * Shared instances read from the INSTANCE fields of the versioned classes. A successful init
     * replaces both.
     */
    private static JalopyFormatter jalopyFormatter = null;
    private static JalopyProfileManager jalopyProfileManager = null;
    /**
     * Both listeners simply rerun init. When the flag has just been turned off, init returns at
     * once, and the old instances stay held but are hidden by the getters.
     */
    private static GlobalPropertyListener enableListener = new
        GlobalPropertyListener()
        {
            @Override
            public void globalPropertyChanged(GlobalProperty property,
                                              String oldValue, String newValue)
            {
                JalopyManager.init();
            }
        };
    private static GlobalPropertyListener versionListener = new
        GlobalPropertyListener()
        {
            @Override
            public void globalPropertyChanged(GlobalProperty property,
                                              String oldValue, String newValue)
            {
                JalopyManager.init();
            }
        };

    /**
     * Runs once on class load. The same instance serves as both the browser listener and the
     * node-property listener.
     */
    static
    {
        // Setup the BrowserListener
        JalopyManager jalopyManager = new JalopyManager();
        Browser.addStaticBrowserListener(jalopyManager);

        // Setup Enable GlobalPropertyListener
        FormattingExtPropertyGroup.JALOPY_ENABLED.addPropertyListener(
            JalopyManager.enableListener);
        // Setup Version GlobalPropertyListener
        FormattingExtPropertyGroup.JALOPY_VERSION.addPropertyListener(
            JalopyManager.versionListener);
        // Setup current Project Profile ...
        FormattingExtPropertyGroup.JALOPY_PROFILE.addPropertyListener(
            jalopyManager);
    }

    /**
     * Only project activation matters here; the other browser callbacks are empty.
     */
    @Override
    public void browserActivated(Browser browser)
    {}

    @Override
    public void browserClosed(Browser browser)
    {}

    @Override
    public void browserClosing(Browser browser)
        throws VetoException
    {}

    @Override
    public void browserDeactivated(Browser browser)
    {}

    @Override
    public void browserNodeActivated(Browser browser, Node node)
    {}

    @Override
    public void browserNodeClosed(Browser browser, Node node)
    {}

    @Override
    public void browserOpened(Browser browser)
    {}

    /**
     * Reset the Profile by active project
     */
    @Override
    public void browserProjectActivated(Browser browser, Project project)
    {
        if (!FormattingExtPropertyGroup.JALOPY_ENABLED.getBoolean())
        {
            return;
        }

        // A null project means none is active, so the default project's profile is used.
        // setProfile(Project) applies that only when no browser or no active project exists.
        if (project == null)
        {
            JalopyManager.jalopyProfileManager
                .setProfile(Browser.getDefaultProject());
        }
        else
        {
            JalopyManager.jalopyProfileManager.setProfile(project);
        }
    }

    @Override
    public void browserProjectClosed(Browser browser, Project project)
    {}

    @Override
    public void browserViewerActivated(Browser browser, Node node,
                                       NodeViewer nodeviewer)
    {}

    @Override
    public void browserViewerDeactivating(Browser browser, Node node,
                                          NodeViewer nodeviewer)
        throws VetoException
    {}

    /**
     * Reset the Profile by param node ...
     */
    @Override
    public void nodePropertyChanged(NodeProperty property, Node node,
                                    String oldValue, String newValue)
    {
        if (!FormattingExtPropertyGroup.JALOPY_ENABLED.getBoolean())
        {
            return;
        }

        // Only project-level changes count. A change on the default project is applied only when
        // no project is active, so editing the defaults does not replace an open project's
        // profile. A change on any other project is applied directly.
        if (node instanceof Project)
        {
            if (Browser.getDefaultProject().equals(node))
            {
                if (Browser.getActiveBrowser() == null || Browser.getActiveBrowser().getActiveProject() == null)
                {
                    JalopyManager.jalopyProfileManager
                        .setProfile((Project) node);
                }
            }
            else
            {
                JalopyManager.jalopyProfileManager.setProfile((Project) node);
            }
        }
    }

    /**
     * version names a subpackage: "<version>" loads
     * tw.net.garnera.jbtool.codeformatting.jalopy.<version>.JalopyFormatter and .JalopyProfileManager.
     * New instances are created here, so the ones in use are not touched.
     */
    public static boolean check(String version)
    {
        // For version "x" this loads tw.net.garnera.jbtool.codeformatting.jalopy.x.JalopyFormatter
        // and x.JalopyProfileManager through newInstance, not their INSTANCE fields.
        try
        {
            JalopyFormatter formatter = (JalopyFormatter) Class
                                        .forName(
                                            "tw.net.garnera.jbtool."
                                            + "codeformatting.jalopy."
                                            + version
                                            + ".JalopyFormatter").newInstance();
            JalopyProfileManager profileManager =
                (JalopyProfileManager) Class.forName(
                    "tw.net.garnera.jbtool.codeformatting.jalopy."
                    + version
                    + ".JalopyProfileManager").newInstance();

            // True only when both new instances report themselves available.
            return formatter.isAvailable() && profileManager.isAvailable();
        }
        catch (Exception ex)
        {
            return false;
        }
        catch (Error err)
        {
            return false;
        }
    }

    public static JalopyFormatter getFormatter()
    {
        // Returns null while disabled, even if a formatter was loaded earlier.
        if (!FormattingExtPropertyGroup.JALOPY_ENABLED.getBoolean())
        {
            return null;
        }

        return JalopyManager.jalopyFormatter;
    }

    public static JalopyProfileManager getProfileManager()
    {
        if (!FormattingExtPropertyGroup.JALOPY_ENABLED.getBoolean())
        {
            return null;
        }

        return JalopyManager.jalopyProfileManager;
    }

    /**
     * Get the PropertyPage by current Jalopy version.
     */
    public static PropertyPage getPropertyPage(JBProject project)
    {
        if (!FormattingExtPropertyGroup.JALOPY_ENABLED.getBoolean())
        {
            return null;
        }

        try
        {
            // The versioned JalopyPropertyPage needs a constructor taking a JBProject. A missing
            // class or constructor, or an exception thrown by that constructor, returns null.
            Class clazz = Class.forName(
                "tw.net.garnera.jbtool.codeformatting.jalopy."
                + FormattingExtPropertyGroup.JALOPY_VERSION.getValue()
                + ".JalopyPropertyPage");
            Constructor constructor = clazz.getDeclaredConstructor(
                new Class[]
                {
                    JBProject.class
                });

            return (PropertyPage) constructor.newInstance(
                new Object[]
                {
                    project
                });
        }
        catch (Exception ex)
        {
            return null;
        }
    }

    /**
     * Initial the jalopy adapter library.
     */
    public static void init()
    {
        // While disabled, returns without touching the held instances.
        if (!FormattingExtPropertyGroup.JALOPY_ENABLED.getBoolean())
        {
            return;
        }

        try
        {
            // get(null) reads the static INSTANCE field, so each versioned class must declare one.
            // A missing field throws NoSuchFieldException, which lands in the catch below.
            JalopyManager.jalopyFormatter = (JalopyFormatter) Class.forName(
                "tw.net.garnera.jbtool.codeformatting.jalopy."
                + FormattingExtPropertyGroup.JALOPY_VERSION.getValue()
                + ".JalopyFormatter").getDeclaredField("INSTANCE").get(null);
            JalopyManager.jalopyProfileManager =
                (JalopyProfileManager) Class.forName(
                    "tw.net.garnera.jbtool"
                    + ".codeformatting.jalopy."
                    + FormattingExtPropertyGroup.JALOPY_VERSION.getValue()
                    + ".JalopyProfileManager").getDeclaredField("INSTANCE").
                get(null);
        }
        catch (Exception ex)
        {
            // The message is filled with the exception and the file path of lib/ext under the
            // install root. "<br>" is replaced with newlines so the dialog shows plain line
            // breaks.
            JOptionPane.showMessageDialog(Browser.getActiveBrowser(),
                                          Resource.getString(
                                              "message.error.jalopy", ex,
                                              PropertyManager.
                                              getInstallRootUrl().
                                              getRelativeUrl("lib/ext").
                                              getFile()).replaceAll(
                                              "<br>", "\n"),
                                          Resource.getString(
                                              "message.error.title"),
                                          JOptionPane.ERROR_MESSAGE);
            // Disabling stops later getters from handing out instances. If enableListener is
            // notified, init runs again and returns at once because the flag is now false.
            FormattingExtPropertyGroup.JALOPY_ENABLED.setBoolean(false);
        }
        catch (Error err)
        {
            // Errors get the same dialog and disable step as exceptions.
            JOptionPane.showMessageDialog(Browser.getActiveBrowser(),
                                          Resource.getString(
                                              "message.error.jalopy", err,
                                              PropertyManager.
                                              getInstallRootUrl().
                                              getRelativeUrl("lib/ext").
                                              getFile()).replaceAll(
                                              "<br>", "\n"),
                                          Resource.getString(
                                              "message.error.title"),
                                          JOptionPane.ERROR_MESSAGE);
            FormattingExtPropertyGroup.JALOPY_ENABLED.setBoolean(false);
        }
    }
}
