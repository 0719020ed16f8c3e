/*
 * Produces the Tomcat logger property page titled with PROPERTY_PAGE_TITLE, making a new page
 * bound to the node given at construction each time one is requested.
 */
package tw.net.garnera.jbtool.tomcat.logger;

import com.borland.primetime.node.Node;
import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

public class LoggerPropertyPageFactory extends PropertyPageFactory {
	Node node = null;
	public LoggerPropertyPageFactory(Node node) {
		super(LoggerPropertyGroup.PROPERTY_PAGE_TITLE);
		this.node = node;
	}
	public PropertyPage createPropertyPage() {
		return new LoggerPropertyPage(node);
	}
}
