/*
 * Declares the Jasper settings. Per-node properties are read on web modules: when to build, and
 * whether errors are reported as information. Global properties cover the runtime home, VM
 * parameters, compiler class, output options and disabling the stock JSP builder. Web module nodes
 * get their own page through getPageFactory, while the global page is nested under the suite's
 * page when the feature is enabled.
 */
package tw.net.garnera.jbtool.jasper;

import com.borland.jbuilder.enterprise.module.web.WebModuleNode;
import com.borland.primetime.properties.GlobalBooleanProperty;
import com.borland.primetime.properties.GlobalProperty;
import com.borland.primetime.properties.NodeBooleanProperty;
import com.borland.primetime.properties.NodeIntegerProperty;
import com.borland.primetime.properties.PropertyGroup;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

import tw.net.garnera.jbtool.MOTSuite;
import tw.net.garnera.jbtool.MOTSuitePropertyPageFactory;

public class JasperPropertyGroup implements PropertyGroup {
    
    
    public static final String SUB_PROD_NAME = "Jasper Utility";
    
    private static final String CATEGORY = "Jasper_Utility";
    
    public static final String PROPERTY_PAGE_TITLE = "Jasper Utility";
    
    
    /**
     * These values double as the combo box indexes in JasperPropertyPage, whose items are added in
     * this same order, so renumbering changes what stored settings mean.
     */
    public static final int BUILD_PROJECT_OR_MODULE = 0;
    public static final int BUILD_MODULE = 1;
    public static final int BUILD_PROJECT = 2;
    public static final int BUILD_NEVER = 3;
    
    /**
     * Defaults to 0, so a module never configured is built by both project and module builds.
     */
    public static final NodeIntegerProperty BUILD_WHEN =
        new NodeIntegerProperty(CATEGORY, "build_when", BUILD_PROJECT_OR_MODULE);
    
    public static final NodeBooleanProperty ERROR_AS_INFO =
        new NodeBooleanProperty(CATEGORY, "error_as_info", false);
    
    public static final GlobalBooleanProperty DISABLE_JSPBUILDER =
        new GlobalBooleanProperty(CATEGORY, "disable_jspbuilder", true);
    
    public static final GlobalProperty JASPER_VMPARAM =
        new GlobalProperty(CATEGORY, "jasper_vmparam", "");
    
    /**
     * The default is the absolute path of thirdparty/jakarta-tomcat-jasper under the install root,
     * computed once when the class loads.
     */
    public static final GlobalProperty JASPER_PATH =
        new GlobalProperty(CATEGORY, "jasper_path",
            PropertyManager.getInstallRootUrl().getRelativeUrl("thirdparty/jakarta-tomcat-jasper").getFileObject().getAbsolutePath());
    
    public static final GlobalProperty JASPER_CLASS =
        new GlobalProperty(CATEGORY, "jasper_class", "org.apache.jasper.JspC");
    
    public static final GlobalBooleanProperty JASPER_OPTION_L =
        new GlobalBooleanProperty(CATEGORY, "jasper_option_l", false);
    
    public static final GlobalBooleanProperty JASPER_OPTION_S =
        new GlobalBooleanProperty(CATEGORY, "jasper_option_s", false);
    

    public JasperPropertyGroup() {
    }

    /**
     * Only web module nodes get a page, and each factory is bound to the node it was asked for;
     * any other topic returns null.
     */
    public PropertyPageFactory getPageFactory(Object topic) {
        if (topic instanceof WebModuleNode) {
            final WebModuleNode webModuleNode = (WebModuleNode) topic;
            return new PropertyPageFactory(SUB_PROD_NAME) {
                public PropertyPage createPropertyPage() {
                    return new JasperPropertyPage(webModuleNode);
                }
            };
        } else {
            return null;
        }
    }

    public void initializeProperties() {
    }

    public static void initOpenTool(byte major, byte minor) {
        // With the feature off, neither the global page nor this group is registered.
        if (!MOTSuite.isEnabled(CATEGORY))
            return;
        System.out.println("MOTSuite2006 --> " + SUB_PROD_NAME);
        MOTSuitePropertyPageFactory.registerNestedFactory(new JasperGlobalPropertyPageFactory());
        PropertyManager.registerPropertyGroup(new JasperPropertyGroup());
    }
    
}
