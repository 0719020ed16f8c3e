/*
 * Registers an internationalization property page under the I18NPropertyGroup title, reporting
 * display sequence 2 and building a new I18NPropertyPage whenever one is requested.
 */
package tw.net.garnera.jbtool.i18n;

import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

public class I18NPropertyPageFactory extends PropertyPageFactory {

    public I18NPropertyPageFactory() {
        super(I18NPropertyGroup.PROPERTY_PAGE_TITLE);
    }

    public int getDisplaySequence() {
        return 2;
    }

    public PropertyPage createPropertyPage() {
        // Each call returns a new page, and this factory keeps no reference to it.
        return new I18NPropertyPage();
    }

}
