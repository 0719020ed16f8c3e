/*
 * Supplies the global Jasper settings page, titled with SUB_PROD_NAME and placed with display
 * sequence 2 when nested under the suite's page.
 */
package tw.net.garnera.jbtool.jasper;

import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

public class JasperGlobalPropertyPageFactory extends PropertyPageFactory {
    
     public JasperGlobalPropertyPageFactory() {
        super(JasperPropertyGroup.SUB_PROD_NAME);
    }

    public PropertyPage createPropertyPage() {
        return new JasperGlobalPropertyPage();
    }

    public int getDisplaySequence() {
        return 2;
    }
}
