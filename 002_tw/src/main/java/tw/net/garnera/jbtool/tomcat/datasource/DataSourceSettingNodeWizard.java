/*
 * Two-page wizard that creates a data source setting: page 1 takes the name and database values,
 * page 2 the pool values. It starts either from a data source node or from an existing setting,
 * whose values both pages then show as initial values. On finish, page 1 builds the new node and
 * both pages write into it.
 */
package tw.net.garnera.jbtool.tomcat.datasource;

import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizard;

public class DataSourceSettingNodeWizard extends BasicWizard {
  DataSourceSettingNodeWizardPage1 page1 = null;
  DataSourceSettingNodeWizardPage2 page2 = null;

  private boolean isAddAction = true;

  public DataSourceSettingNodeWizard( DataSourceNode dataSourceNode ) {
    page1 = new DataSourceSettingNodeWizardPage1( dataSourceNode );
    page2 = new DataSourceSettingNodeWizardPage2( dataSourceNode );
    addWizardPage( page1 );
    addWizardPage( page2 );
  }

  public DataSourceSettingNodeWizard( DataSourceSettingNode dataSourceSettingNode ) {
    isAddAction = false;
    DataSourceNode dataSourceNode = (DataSourceNode) dataSourceSettingNode.getParent();
    page1 = new DataSourceSettingNodeWizardPage1( dataSourceSettingNode );
    page2 = new DataSourceSettingNodeWizardPage2( dataSourceSettingNode );
    addWizardPage( page1 );
    addWizardPage( page2 );
  }

  protected void finish() throws VetoException {
    super.finish();
    page1.generateDataSourceSettingNode();
    page1.databasePropertyPage.writeProperties();
    // Without this, page 2 would write to the node it was built with, which in dupe mode is the
    // setting being copied.
    page2.poolPropertyPage.node = page1.databasePropertyPage.node;
    page2.poolPropertyPage.writeProperties();
  }

  public String getWizardTitle() {
    return isAddAction ? "Tomcat DataSource Add Setting Wizard" : "Tomcat DataSource Dupe Setting Wizard";
  }
}
