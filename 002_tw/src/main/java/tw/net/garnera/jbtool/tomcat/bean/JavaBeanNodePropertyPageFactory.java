/*
 * Supplies the property page titled 'Tomcat JavaBean Resource' for one JavaBeanNode. Each
 * createPropertyPage call builds a fresh JavaBeanNodePropertyPage bound to that node.
 */
package tw.net.garnera.jbtool.tomcat.bean;

import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

public class JavaBeanNodePropertyPageFactory extends PropertyPageFactory {
    JavaBeanNode node = null;
    public JavaBeanNodePropertyPageFactory(JavaBeanNode p_node) {
        super("Tomcat JavaBean Resource");
        node = p_node;
    }

    public PropertyPage createPropertyPage() {
        return new JavaBeanNodePropertyPage(node);
    }
}
