/*
 * Holds the Class View settings as static properties and, when the Class_View feature is on,
 * registers the settings page and the four per-tool property groups with the IDE. The global and
 * node defaultView properties share a name but differ in scope; the global one defaults to 0 and
 * the node one to -1.
 */
package tw.net.garnera.jbtool.classview;

import com.borland.primetime.properties.GlobalBooleanProperty;
import com.borland.primetime.properties.GlobalIntegerProperty;
import com.borland.primetime.properties.NodeIntegerProperty;
import com.borland.primetime.properties.NodeProperty;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.properties.PropertyPageFactory;

import tw.net.garnera.jbtool.MOTSuite;
import tw.net.garnera.jbtool.MOTSuitePropertyPageFactory;
import tw.net.garnera.jbtool.classview.classcracker.ClassCracker3PropertyGroup;
import tw.net.garnera.jbtool.classview.jad.JADPropertyGroup;
import tw.net.garnera.jbtool.classview.jode.JODEPropertyGroup;
import tw.net.garnera.jbtool.classview.sourceagain.SourceAgainPropertyGroup;

public class ClassViewPropertyGroup {

    public final static String SUB_PROD_NAME = "Class View";
    public final static String CATEGORY = "ClassView";
    public final static String PROPERTY_PAGE_TITLE = "Class View";
    public static GlobalIntegerProperty globalDefaultView =
            new GlobalIntegerProperty(CATEGORY, "defaultView", 0);
    public static GlobalBooleanProperty globalKeepActiveMsgTab =
            new GlobalBooleanProperty(CATEGORY, "keepActiveMsgTab", true);
    public static NodeIntegerProperty nodeDefaultView =
            new NodeIntegerProperty(CATEGORY, "defaultView", -1);
    static NodeProperty NodePropChangedFirer = new NodeProperty(CATEGORY, "NodePropChangedFirer");

    /**
     * Returns a page factory only when called with null; any other object gets none.
     */
    public PropertyPageFactory getPageFactory(java.lang.Object obj) {
        if (obj == null) {
            return new ClassViewPropertyPageFactory();
        }
        return null;
    }

    public void initializeProperties() {
    }

    /**
     * Returning early here means neither the page nor any of the four tool groups is registered
     * when the feature is off.
     */
    static public void initOpenTool(byte major, byte minor) {
        if (!MOTSuite.isEnabled("Class_View")) {
            return;
        }
        System.out.println("MOTSuite2006 --> " + SUB_PROD_NAME);

        MOTSuitePropertyPageFactory.registerNestedFactory(new ClassViewPropertyPageFactory());

        // The four tool groups are registered here, in the same order as the combo entries after
        // JBuilder on the settings page.
        PropertyManager.registerPropertyGroup(new JADPropertyGroup());
        PropertyManager.registerPropertyGroup(new JODEPropertyGroup());
        PropertyManager.registerPropertyGroup(new SourceAgainPropertyGroup());
        PropertyManager.registerPropertyGroup(new ClassCracker3PropertyGroup());
    }
}
