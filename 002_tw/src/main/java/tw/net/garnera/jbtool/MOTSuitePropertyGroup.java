/*
 * Contributes the MOTSuite settings page. initOpenTool registers a group with the PropertyManager
 * only when MOTSuite.isEnabled is true. The group hands out a new MOTSuitePropertyPageFactory only
 * when asked with a null object and returns null for any other object.
 */
package tw.net.garnera.jbtool;

import com.borland.primetime.properties.PropertyGroup;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.properties.PropertyPageFactory;

import java.util.ArrayList;

public class MOTSuitePropertyGroup implements PropertyGroup {

    /**
     * Private Variables
     */
    private static ArrayList nestedFactories = new ArrayList();


    /**
     * Constructor
     */
    public MOTSuitePropertyGroup()
    {
    }


    /**
     *
     * @param object Object
     * @return PropertyPageFactory
     */
    public PropertyPageFactory getPageFactory(Object object)
    {
        return (object == null) ? new MOTSuitePropertyPageFactory() : null;
    }


    /**
     *
     */
    public void initializeProperties()
    {
    }


    public static void initOpenTool(byte major, byte minor)
    {
        if (MOTSuite.isEnabled()) PropertyManager.registerPropertyGroup(new MOTSuitePropertyGroup());
    }

}
