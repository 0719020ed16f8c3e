/*
 * Wizard page holding the pool parameter page, built without a node. It does no validation of its
 * own, and the wizard's finish assigns the node before writing.
 */
package tw.net.garnera.jbtool.tomcat.datasource;

import com.borland.primetime.wizard.BasicWizardPage;

import java.awt.BorderLayout;

public class DataSourceNodeWizardPage3 extends BasicWizardPage {

  DataSourceSettingNodePoolPropertyPage poolPropertyPage = new DataSourceSettingNodePoolPropertyPage();

  public DataSourceNodeWizardPage3() {
    try {
      jbInit();
      setPageTitle("Connection Pool Parameters");
      setInstructions("");
      poolPropertyPage.readProperties();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    this.setLayout(new BorderLayout());
    this.add(poolPropertyPage, BorderLayout.CENTER);
  }
}
