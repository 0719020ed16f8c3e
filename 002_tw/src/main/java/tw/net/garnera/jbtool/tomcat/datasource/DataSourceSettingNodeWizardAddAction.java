/*
 * Wizard action that opens DataSourceSettingNodeWizard to add a new setting under the data source
 * node given at construction. It is always enabled, and getValue returns the add icon for
 * "SmallIcon" and null for any other key.
 */
package tw.net.garnera.jbtool.tomcat.datasource;

import com.borland.primetime.wizard.Wizard;
import com.borland.primetime.wizard.WizardAction;

public class DataSourceSettingNodeWizardAddAction extends WizardAction {
  private DataSourceNode dataSourceNode = null;

  public DataSourceSettingNodeWizardAddAction( DataSourceNode dataSourceNode ) {
    this.dataSourceNode = dataSourceNode;
  }

  protected Wizard createWizard() {
    return new DataSourceSettingNodeWizard( dataSourceNode );
  }

  public Object getValue( String key ) {
    if ( key.equals( "SmallIcon" ) )
      return Resource.SETTING_ADD;
    else
      return null;
  }

  public boolean isEnabled() {
    return true;
  }

  public String toString() {
    return "Add setting";
  }
}
