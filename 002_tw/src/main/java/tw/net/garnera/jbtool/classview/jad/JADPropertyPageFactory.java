/*
 * Supplies a property page labeled "JAD" by passing that label to PropertyPageFactory and building
 * a JADPropertyPage on request.
 */
package tw.net.garnera.jbtool.classview.jad;

import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

public class JADPropertyPageFactory extends PropertyPageFactory {
    public JADPropertyPageFactory() {
        super("JAD");
    }

    public PropertyPage createPropertyPage() {
        // Each call builds a new page, since this factory keeps no instance to reuse.
        return new JADPropertyPage();
    }
}
