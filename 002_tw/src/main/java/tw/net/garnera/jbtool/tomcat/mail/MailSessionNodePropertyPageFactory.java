/*
 * Creates the property page for one MailSessionNode under the group's page title; each
 * createPropertyPage call returns a new page bound to that node, so the page edits and renames it
 * rather than creating a new one.
 */
package tw.net.garnera.jbtool.tomcat.mail;

import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

/**
 * Mail session page factory
 */
public class MailSessionNodePropertyPageFactory extends PropertyPageFactory {
	MailSessionNode node = null;

	/**
	 * Creates a new MailSessionNodePropertyPageFactory object.
	 *
	 * @param node
	 */
	public MailSessionNodePropertyPageFactory(MailSessionNode node) {
		super(MailSessionNodePropertyGroup.PROPERTY_PAGE_TITLE);
		this.node = node;
	}

	public PropertyPage createPropertyPage() {
		return new MailSessionNodePropertyPage(node);
	}
}
