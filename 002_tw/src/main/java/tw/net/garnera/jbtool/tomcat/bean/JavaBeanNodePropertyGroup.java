/*
 * Property group for JavaBean resource nodes: it declares the Comment property and hands out a
 * property-page factory only for JavaBeanNode objects, returning null for anything else.
 */
package tw.net.garnera.jbtool.tomcat.bean;

import com.borland.primetime.properties.NodeProperty;
import com.borland.primetime.properties.PropertyGroup;
import com.borland.primetime.properties.PropertyPageFactory;

public class JavaBeanNodePropertyGroup implements PropertyGroup {

    public static final String PROPERTY_PAGE_TITLE = "Tomcat JavaBean Resource";

    /**
     * The default is an empty string; getLongDisplayName shows a Comment row only when this
     * value's length is above zero.
     */
    public static NodeProperty Comment = new NodeProperty("JavaBeanResource", "Comment", "");

    public JavaBeanNodePropertyGroup() {
    }

    public PropertyPageFactory getPageFactory(java.lang.Object obj) {
        if (obj instanceof JavaBeanNode) return new JavaBeanNodePropertyPageFactory((JavaBeanNode) obj);
        return null;
    }

    public void initializeProperties() {
    }

}
