/*
 * Registers a page named "JODE" and makes a new JODEPropertyPage each time one is requested.
 */
package tw.net.garnera.jbtool.classview.jode;

import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

public class JODEPropertyPageFactory extends PropertyPageFactory
{
	public JODEPropertyPageFactory()
	{
		super("JODE");
	}

	public PropertyPage createPropertyPage()
	{
		return new JODEPropertyPage();
	}
}
