/*
 * Wizard page holding a DataSourceNodePropertyPage in create mode (no node) for the JNDI step.
 */
package tw.net.garnera.jbtool.tomcat.datasource;

import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizardPage;

import java.awt.BorderLayout;

public class DataSourceNodeWizardPage1 extends BasicWizardPage {

  DataSourceNodePropertyPage dataSourceNodePropertyPage = new DataSourceNodePropertyPage();

  public DataSourceNodeWizardPage1() {
    try {
      jbInit();
      setPageTitle("JNDI Settings");
      setInstructions("Note: All blue fields are required!");
      // Fills the page with the sample name and default comment as soon as the wizard is built.
      dataSourceNodePropertyPage.readProperties();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    this.setLayout(new BorderLayout());
    this.add(dataSourceNodePropertyPage, BorderLayout.CENTER);
  }

  /**
   * Turns a failed check into a VetoException with no message. isPageValid has already reported
   * the specific error on the field.
   */
  public void checkPage() throws VetoException {
    if (!dataSourceNodePropertyPage.isPageValid()) {
      throw new VetoException();
    }
  }
}
