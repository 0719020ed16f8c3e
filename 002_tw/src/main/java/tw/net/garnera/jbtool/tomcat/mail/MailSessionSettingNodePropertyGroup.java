/*
 * Declares the shared node properties that each mail setting stores under the
 * "JavaMailSessionSetting" category, and hands out the property page for setting nodes. The
 * comment and select properties are kept apart from displayedProperties, which holds only the SMTP
 * host and port shown in each setting's HTML summary.
 */
package tw.net.garnera.jbtool.tomcat.mail;

import com.borland.primetime.properties.NodeBooleanProperty;
import com.borland.primetime.properties.NodeProperty;
import com.borland.primetime.properties.PropertyGroup;
import com.borland.primetime.properties.PropertyPageFactory;

public class MailSessionSettingNodePropertyGroup implements PropertyGroup {
	public static final String PROPERTY_PAGE_TITLE = "Tomcat JavaMail Session Setting";

	public static NodeProperty commentProperty = new NodeProperty("JavaMailSessionSetting", "Comment", "");

	/**
	 * Defaults to false, so a setting shows as selected only when it is explicitly marked, as the
	 * wizard's default setting is.
	 */
	public static NodeBooleanProperty selectProperty = new NodeBooleanProperty("JavaMailSessionSetting", "select", false);

	public static NodeProperty smtpHostProperty = new NodeProperty("JavaMailSessionSetting", "mail.smtp.host", "localhost");
	public static NodeProperty smtpPortProperty = new NodeProperty("JavaMailSessionSetting", "mail.smtp.port", "25");

	public static NodeProperty[] displayedProperties = new NodeProperty[] {
		smtpHostProperty,
		smtpPortProperty
	};

	/**
	 * @see com.borland.primetime.properties.PropertyGroup#getPageFactory(Object)
	 */
	public PropertyPageFactory getPageFactory(Object obj) {
		// Any other object gets null, so this group adds no page for it.
		if (obj instanceof MailSessionSettingNode)
			return new MailSessionSettingNodePropertyPageFactory((MailSessionSettingNode)obj);
		else
			return null;
	}

	/**
	 * @see com.borland.primetime.properties.PropertyGroup#initializeProperties()
	 */
	public void initializeProperties() {
	}

}
