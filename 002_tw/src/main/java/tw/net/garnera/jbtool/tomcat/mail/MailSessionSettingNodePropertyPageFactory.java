/*
 * Creates mail session property pages, each bound to the node given at construction, under the
 * group's page title.
 */
package tw.net.garnera.jbtool.tomcat.mail;

import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

/**
 * Mail session setting page factory
 */
public class MailSessionSettingNodePropertyPageFactory extends PropertyPageFactory {
	/**
	 * Passed unchanged to every page this factory creates.
	 */
	MailSessionSettingNode node = null;

	public MailSessionSettingNodePropertyPageFactory(MailSessionSettingNode node) {
		super(MailSessionSettingNodePropertyGroup.PROPERTY_PAGE_TITLE);
		this.node = node;
	}

	public PropertyPage createPropertyPage() {
		// Each call returns a new page, and every page edits the same node.
		return new MailSessionSettingNodePropertyPage(node);
	}
}
