/*
 * Wizard page holding the database settings page, built without a node. The wizard's finish
 * assigns the node before writing.
 */
package tw.net.garnera.jbtool.tomcat.datasource;

import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizardPage;

import java.awt.BorderLayout;

public class DataSourceNodeWizardPage2 extends BasicWizardPage {

  DataSourceSettingNodeDatabasePropertyPage databasePropertyPage = new DataSourceSettingNodeDatabasePropertyPage();

  public DataSourceNodeWizardPage2() {
    try {
      jbInit();
      setPageTitle("Database Settings");
      setInstructions("Note: All blue fields are required!");
      // Loads initial values while node is still null.
      databasePropertyPage.readProperties();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    this.setLayout(new BorderLayout());
    this.add(databasePropertyPage, BorderLayout.CENTER);
  }

  /**
   * A failed check becomes a message-less VetoException; the page itself reports the error.
   */
  public void checkPage() throws VetoException {
    if (!databasePropertyPage.isPageValid()) {
      throw new VetoException();
    }
  }
}
