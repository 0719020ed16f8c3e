/*
 * Registers the SourceAgain options page with the IDE under SourceAgainPropertyGroup's page title;
 * createPropertyPage supplies the page itself.
 */
package tw.net.garnera.jbtool.classview.sourceagain;

import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

public class SourceAgainPropertyPageFactory extends PropertyPageFactory
{
	public SourceAgainPropertyPageFactory()
	{
		super(SourceAgainPropertyGroup.PROPERTY_PAGE_TITLE);
	}

	public PropertyPage createPropertyPage()
	{
		// Each call builds a new page.
		return new SourceAgainPropertyPage();
	}
}
