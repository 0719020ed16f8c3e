/*
 * Supplies the MOTSuite settings page under PROPERTY_PAGE_TITLE, plus any child pages registered
 * through registerNestedFactory. The child list is static, so every factory instance shares it.
 * getNestedFactories copies the list into a new array on each call and sorts that copy by page
 * name, leaving the list itself in registration order.
 */
package tw.net.garnera.jbtool;

import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class MOTSuitePropertyPageFactory extends PropertyPageFactory {

    /**
     * Static Variables
     */
    private static ArrayList nestedFactories = new ArrayList();


    /**
     * pageFactoryComparator
     */
    public Comparator pageFactoryComparator = new Comparator() {
        public int compare(Object obj1, Object obj2)
        {
            PropertyPageFactory p1 = (PropertyPageFactory) obj1;
            PropertyPageFactory p2 = (PropertyPageFactory) obj2;
            // A factory whose page name is null makes this comparison throw NullPointerException.
            return (p1.getPageName().compareTo(p2.getPageName()));
        }

        public boolean equals(Object obj)
        {
            return (true);
        }
    };

    /**
     *
     */
    public MOTSuitePropertyPageFactory()
    {
        super(MOTSuite.PROPERTY_PAGE_TITLE);
    }


    /**
     *
     * @return PropertyPage
     */
    public PropertyPage createPropertyPage()
    {
        return (new MOTSuitePropertyPage());
    }


    /**
     *
     * @return int
     */
    public int getDisplaySequence()
    {
        return (390);
    }


    /**
     *
     * @return PropertyPageFactory[]
     */
    public PropertyPageFactory[] getNestedFactories()
    {
        PropertyPageFactory[] arrayFactories = (PropertyPageFactory[]) nestedFactories.toArray(new PropertyPageFactory[
                                nestedFactories.size()]);
        Arrays.sort(arrayFactories, pageFactoryComparator);

        return (arrayFactories);
    }


    public static void registerNestedFactory(PropertyPageFactory propertyPageFactory)
    {
        // Duplicates are not filtered, so registering the same factory twice lists its page twice.
        nestedFactories.add(propertyPageFactory);
    }

}
