/*
 * Property group that hands out a MailSessionNode page factory only for MailSessionNode parents
 * and null otherwise; it also holds the Comment property that the page edits and the node shows in
 * its label.
 */
package tw.net.garnera.jbtool.tomcat.mail;

import com.borland.primetime.properties.NodeProperty;
import com.borland.primetime.properties.PropertyGroup;
import com.borland.primetime.properties.PropertyPageFactory;

/**
 * Property group and property page factory for MailSessionNode
 */
public class MailSessionNodePropertyGroup implements PropertyGroup {
	public static final String PROPERTY_PAGE_TITLE = "Tomcat JavaMail Session";
	public static NodeProperty Comment = new NodeProperty("JavaMailSession","Comment","");

    public PropertyPageFactory getPageFactory(Object parent) {
        if (parent instanceof MailSessionNode)
            return new MailSessionNodePropertyPageFactory((MailSessionNode)parent);
        else
            return null;
    }

    public void initializeProperties() {
		
	}
}
