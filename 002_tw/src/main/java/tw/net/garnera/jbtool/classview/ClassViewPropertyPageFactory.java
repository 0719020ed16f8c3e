/*
 * Supplies the Class View settings page, titled from ClassViewPropertyGroup, and nests under it
 * one page factory for each of the four tools. The nested factories are built once per factory
 * instance and returned as a single array.
 */
package tw.net.garnera.jbtool.classview;

import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

import tw.net.garnera.jbtool.classview.classcracker.ClassCracker3PropertyPageFactory;
import tw.net.garnera.jbtool.classview.jad.JADPropertyPageFactory;
import tw.net.garnera.jbtool.classview.jode.JODEPropertyPageFactory;
import tw.net.garnera.jbtool.classview.sourceagain.SourceAgainPropertyPageFactory;

public class ClassViewPropertyPageFactory extends PropertyPageFactory {

    public ClassViewPropertyPageFactory() {
        super(ClassViewPropertyGroup.PROPERTY_PAGE_TITLE);
    }

    public PropertyPage createPropertyPage() {
        return new ClassViewPropertyPage();
    }

    public int getDisplaySequence() {
        return 1;
    }
    /**
     * The same array object is returned on every call, so a caller that changes it changes what
     * later calls see.
     */
    private PropertyPageFactory[] nestedFactories = {
        new JADPropertyPageFactory(),
        new JODEPropertyPageFactory(),
        new SourceAgainPropertyPageFactory(),
        new ClassCracker3PropertyPageFactory()
    };

    public PropertyPageFactory[] getNestedFactories() {
        return nestedFactories;
    }
}
