package tw.net.garnera.jbtool.i18n;

import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

/**
 * I18N Node Property Page Factory.
 */
public class I18NNodePropertyPageFactory extends PropertyPageFactory
{
	/**
	 * I18N Properties Node
	 */
	private I18NNode node = null;
	
	/**
	 * Constructor (I18NNodePropertyPageFactory).
	 * 
	 * @param node - I18N Properties Node
	 */
	public I18NNodePropertyPageFactory(I18NNode node)
	{
		// Pages from this factory are grouped under I18NNode.TYPE.
		super(I18NNode.TYPE);

		this.node = node;
	}

	/**
	 * Create a property page.
	 * @return - I18N Properties Node property page
	 */
	public PropertyPage createPropertyPage()
	{
		// Each call builds a new page bound to the same node.
		return new I18NNodePropertyPage(this.node);
	}	
}
