/*
 * Three-page wizard that creates a DataSource: JNDI name, then database settings, then pool
 * parameters.
 */
package tw.net.garnera.jbtool.tomcat.datasource;

import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizard;

public class DataSourceNodeWizard extends BasicWizard {

  DataSourceNodeWizardPage1 page1 = new DataSourceNodeWizardPage1();
  DataSourceNodeWizardPage2 page2 = new DataSourceNodeWizardPage2();
  DataSourceNodeWizardPage3 page3 = new DataSourceNodeWizardPage3();

  public DataSourceNodeWizard() {
    addWizardPage(page1);
    addWizardPage(page2);
    addWizardPage(page3);
  }

  /**
   * The order matters. Page 1's write creates the DataSourceNode. A default "*"
   * DataSourceSettingNode, marked selected, is then made under it. The database and pool pages
   * both write into that one setting node.
   */
  protected void finish() throws VetoException {
    super.finish();
    page1.dataSourceNodePropertyPage.writeProperties();
    page2.databasePropertyPage.node = new DataSourceSettingNode(page1.dataSourceNodePropertyPage.node.getProject(), page1.dataSourceNodePropertyPage.node);
    page2.databasePropertyPage.writeProperties();
    page3.poolPropertyPage.node = page2.databasePropertyPage.node;
    page3.poolPropertyPage.writeProperties();
  }

  public String getWizardTitle() {
    return "Tomcat DataSource Wizard";
  }
}
