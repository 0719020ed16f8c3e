/*
 * Declares the per-project Tomcat Utility settings and offers their property page. WorkDirType
 * defaults to 1, and TomcatExtPropertyPage maps its values 0, 1 and 2 to three work-directory
 * layouts. Unless the Tomcat_Utility feature is enabled, initOpenTool returns early and the group
 * is never registered.
 */
package tw.net.garnera.jbtool.tomcat.server;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.properties.NodeBooleanProperty;
import com.borland.primetime.properties.NodeIntegerProperty;
import com.borland.primetime.properties.PropertyGroup;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.properties.PropertyPageFactory;

import tw.net.garnera.jbtool.MOTSuite;
import tw.net.garnera.jbtool.tomcat.TomcatUtil;

public class TomcatExtPropertyGroup implements PropertyGroup
{
    public static final String SUB_PROD_NAME = "Tomcat Utility";
    private static final String CATEGORY = "TomcatUtility";
    public static final String PROPERTY_PAGE_TITLE = "Tomcat Utility";

    // property key definitions
    public static final NodeIntegerProperty WorkDirType
		 = new NodeIntegerProperty(CATEGORY, "workDirType", 1);
    /**
     * Defaults to true, so a project with no stored value starts with cleaning on.
     */
    public static final NodeBooleanProperty CleanWorkDir
		 = new NodeBooleanProperty(CATEGORY, "cleanWorkDir", true);
    /**
     * Also defaults to true; the page only lets the user change it while CleanWorkDir is checked.
     */
    public static final NodeBooleanProperty KeepSessionsData
		 = new NodeBooleanProperty(CATEGORY, "keepSessionsData", true);

    public TomcatExtPropertyGroup()
    {
    }

    public PropertyPageFactory getPageFactory(Object node)
    {
        // Returns null, so no page appears, for a node that is not a project or a project
        // TomcatUtil.isSupport rejects.
        if (!(node instanceof JBProject) ||
             !TomcatUtil.isSupport((JBProject)node))
            return null;
        return new TomcatExtPropertyPageFactory((JBProject)node);
    }

    public void initializeProperties()
    {
    }

    public static void initOpenTool(byte major, byte minor)
    {
		// if no Tomcat_Utility enabled, doesn't initial this property group
		if(!MOTSuite.isEnabled("Tomcat_Utility"))
			return;
        // Reached only when Tomcat_Utility is enabled.
        TomcatExtPropertyGroup group = new TomcatExtPropertyGroup();
        PropertyManager.registerPropertyGroup(group);
    }
}
