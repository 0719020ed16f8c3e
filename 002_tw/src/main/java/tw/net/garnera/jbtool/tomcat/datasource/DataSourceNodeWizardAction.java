/*
 * Menu action that opens the DataSource creation wizard.
 */
package tw.net.garnera.jbtool.tomcat.datasource;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.ProjectView;
import com.borland.primetime.wizard.Wizard;
import com.borland.primetime.wizard.WizardAction;

import javax.swing.Icon;

import tw.net.garnera.jbtool.tomcat.TomcatUtil;

public class DataSourceNodeWizardAction extends WizardAction {

  public DataSourceNodeWizardAction(String name, char mnemonic, String description, Icon smallIcon, Icon largeIcon, boolean smallIconIsDefault, String help) {
    super(name, mnemonic, description, smallIcon, largeIcon, smallIconIsDefault, help);
  }

  protected Wizard createWizard() {
    return new DataSourceNodeWizard();
  }

  /**
   * Enabled only while at least one project is open and TomcatUtil.isSupport accepts the active
   * project. The count is tested first, so with no open project the active project is never
   * queried.
   */
  public boolean isEnabled() {
    Browser.getActiveBrowser().getProjectView();
    return (ProjectView.getOpenProjectCount()>0) &&
           (TomcatUtil.isSupport(Browser.getActiveBrowser().getActiveProject()));
  }
}
