package tw.net.garnera.jbtool.consoleview;

import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

/**
 * Nests the Console View page under the suite's page.
 */
public class ConsoleViewPropertyPageFactory extends PropertyPageFactory {

	public ConsoleViewPropertyPageFactory() {
		super(ConsoleViewPropertyGroup.PROPERTY_PAGE_TITLE);
	}

	public PropertyPage createPropertyPage() {
		return new ConsoleViewPropertyPage();
	}
}
