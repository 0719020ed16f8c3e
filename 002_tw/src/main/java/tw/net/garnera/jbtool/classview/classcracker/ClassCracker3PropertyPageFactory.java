/*
 * Supplies a property page titled with the shared ClassCracker 3 page title, and builds a new
 * ClassCracker3PropertyPage each time one is requested.
 */
package tw.net.garnera.jbtool.classview.classcracker;

import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

public class ClassCracker3PropertyPageFactory extends PropertyPageFactory{
	private static String NAME=ClassCracker3PropertyGroup.PROPERTY_PAGE_TITLE;

	public ClassCracker3PropertyPageFactory(){
		super(NAME);
	}

	public PropertyPage createPropertyPage(){
		return new ClassCracker3PropertyPage();
	}

}
