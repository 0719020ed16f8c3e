package tw.net.garnera.jbtool.tomcat.bean;

import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

/**
 * The property page factory that is used to display a Tomcat JavaBean Resource Setting Property Page
 */

public class JavaBeanSettingNodePropertyPageFactory extends PropertyPageFactory {

	JavaBeanSettingNode node = null;
	
	/**
	 * The title is the name shown for the page. Each page created gets this node; a null node
	 * shows defaults.
	 */
	public JavaBeanSettingNodePropertyPageFactory(JavaBeanSettingNode node) {
    super("Tomcat JavaBean Resource Setting");
    
    this.node = node;
  }

  public PropertyPage createPropertyPage() {
    return new JavaBeanSettingNodePropertyPage(node);
  }
}
