/*
 * Declares the per-node RetroGuard settings as node properties in the "RetroGuard" category, and
 * supplies their property page. initOpenTool registers the group with PropertyManager and adds
 * RetroGuardGUIAction to the suite's tool menu, but only when Archive_Utility is enabled. A page
 * is offered only for nodes whose class is exactly ArchiveNode.
 */
package tw.net.garnera.jbtool.retroguardutil;

import com.borland.jbuilder.wizard.archive.ArchiveNode;
import com.borland.primetime.properties.NodeBooleanProperty;
import com.borland.primetime.properties.NodeProperty;
import com.borland.primetime.properties.PropertyGroup;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

import tw.net.garnera.jbtool.MOTSuite;
import tw.net.garnera.jbtool.MOTSuiteMenu;

public class RetroGuardPropertyGroup
implements PropertyGroup
{

    public static final String SUB_PROD_NAME = "RetroGuard Utility";
    private static final String CATEGORY = "RetroGuard";
    public static final String PROPERTY_PAGE_TITLE = "RetroGuard";
    /**
     * Defaults to false, so RetroGuard stays off for an archive until it is switched on.
     */
    public static final NodeBooleanProperty ENABLE = new NodeBooleanProperty("RetroGuard", "enable", false);
    public static final NodeBooleanProperty SHOW_COMMAND = new NodeBooleanProperty("RetroGuard", "showCommand", false);
    /**
     * The default is a JVM option that caps heap size at 256 MB.
     */
    public static final NodeProperty VMPARAM = new NodeProperty("RetroGuard", "vmparam", "-Xmx256m");
    public static final NodeBooleanProperty SHOW_LOG = new NodeBooleanProperty("RetroGuard", "showLog", false);
    /**
     * This is the only flag here that defaults to true.
     */
    public static final NodeBooleanProperty LAUNCH_GUI = new NodeBooleanProperty("RetroGuard", "launchGUI", true);
    public static final NodeProperty SCRIPT_FILE = new NodeProperty("RetroGuard", "script", "");

    public PropertyPageFactory getPageFactory(final Object topic)
    {
        // The exact class check rejects ArchiveNode subclasses, which then get null and show no
        // RetroGuard page; this matches RetroGuardOnlyBuilder.isMakeable.
        if((topic instanceof ArchiveNode) && topic.getClass().equals(ArchiveNode.class))
            return new PropertyPageFactory("RetroGuard") {

                public PropertyPage createPropertyPage()
                {
                    return new RetroGuardPropertyPage((ArchiveNode)topic);
                }

            }
;
        else
            return null;
    }

    public void initializeProperties()
    {
    }

    public static void initOpenTool(byte majorVersion, byte minorVersion)
    {
        if(!MOTSuite.isEnabled("Archive_Utility"))
        {
            return;
        } else
        {
            System.out.println("MOTSuite2006 --> RetroGuard Utility");
            PropertyManager.registerPropertyGroup(new RetroGuardPropertyGroup());
            MOTSuiteMenu.addToolMenuAction(new RetroGuardGUIAction());
    		return;
        }
    }
}
