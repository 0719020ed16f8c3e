/*
 * Declares the node properties stored for each JavaBean resource setting, all under the
 * 'JavaBeanResourceSetting' category, and supplies its property page. The static fields are shared
 * by every JavaBeanSettingNode, which reads and writes its own values through them. getPageFactory
 * returns a JavaBeanSettingNodePropertyPageFactory only for setting nodes and null for any other
 * target.
 */
package tw.net.garnera.jbtool.tomcat.bean;

import com.borland.primetime.properties.NodeArrayProperty;
import com.borland.primetime.properties.NodeBooleanProperty;
import com.borland.primetime.properties.NodeProperty;
import com.borland.primetime.properties.PropertyGroup;
import com.borland.primetime.properties.PropertyPageFactory;

public class JavaBeanSettingNodePropertyGroup implements PropertyGroup {
    public static final String PROPERTY_PAGE_TITLE = "Tomcat JavaBean Resource Setting";
    public static NodeProperty Comment = new NodeProperty("JavaBeanResourceSetting", "Comment", "");
    public static NodeBooleanProperty Select = new NodeBooleanProperty("JavaBeanResourceSetting", "select", false);
    public static NodeProperty ClassName = new NodeProperty("JavaBeanResourceSetting", "className", "");
    /**
     * Parameter names and values are parallel arrays: entry i of each describes one parameter,
     * which is how getDisplayRows pairs them.
     */
    public static NodeArrayProperty ParameterName = new NodeArrayProperty("JavaBeanResourceSetting", "parameterNames");
    public static NodeArrayProperty ParameterValue = new NodeArrayProperty("JavaBeanResourceSetting", "parameterValues");

    public JavaBeanSettingNodePropertyGroup () {
    }

    public static NodeProperty[] Properties = {
        JavaBeanSettingNodePropertyGroup.ClassName,
    };

    public PropertyPageFactory getPageFactory(Object target) {
        if (target instanceof JavaBeanSettingNode) {
            return new JavaBeanSettingNodePropertyPageFactory((JavaBeanSettingNode)target);
        } else {
            return null;
        }
    }

    public void initializeProperties() {
    }
}
