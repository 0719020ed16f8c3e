/*
 * Wizard action that opens DataSourceSettingNodeWizard seeded from an existing setting, so the new
 * setting starts with a copy of its values under the same parent. It is always enabled, and
 * getValue returns the dupe icon for "SmallIcon" and null otherwise.
 */
package tw.net.garnera.jbtool.tomcat.datasource;

import com.borland.primetime.wizard.Wizard;
import com.borland.primetime.wizard.WizardAction;

public class DataSourceSettingNodeWizardDupeAction extends WizardAction {
  private DataSourceSettingNode dataSourceSettingNode;

  public DataSourceSettingNodeWizardDupeAction( DataSourceSettingNode dataSourceSettingNode ) {
    this.dataSourceSettingNode = dataSourceSettingNode;
  }

  protected Wizard createWizard() {
    return new DataSourceSettingNodeWizard( dataSourceSettingNode );
  }

  public Object getValue( String key ) {
    if ( key.equals( "SmallIcon" ) )
      return Resource.SETTING_DUPE;
    else
      return null;
  }

  public boolean isEnabled() {
    return true;
  }

  public String toString() {
    return "Dupe this setting";
  }

}
