/*
 * Supplies the "Formatting Extension" property page by building a new
 * FormattingExtGlobalPropertyPage each time the PrimeTime properties framework asks for one.
 */
package tw.net.garnera.jbtool.codeformatting;

import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

public class FormattingExtGlobalPropertyPageFactory extends PropertyPageFactory
{
  public FormattingExtGlobalPropertyPageFactory()
  {
    super("Formatting Extension");
  }

  @Override
  public PropertyPage createPropertyPage()
  {
    // No instance is cached, so each call returns a separate page object.
    return new FormattingExtGlobalPropertyPage();
  }

  @Override
  public int getDisplaySequence()
  {
    return 390;
  }
}
