/*
 * Menu or toolbar action that opens a new JavaBeanNodeWizard each time it runs. It is enabled only
 * while at least one project is open and TomcatUtil.isSupport accepts the active project. The
 * count is tested first, so isSupport is not reached when no project is open.
 */
package tw.net.garnera.jbtool.tomcat.bean;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.ProjectView;
import com.borland.primetime.wizard.Wizard;
import com.borland.primetime.wizard.WizardAction;

import javax.swing.Icon;

import tw.net.garnera.jbtool.tomcat.TomcatUtil;

public class JavaBeanNodeWizardAction extends WizardAction {
    public JavaBeanNodeWizardAction(String name, char mnemonic, String shortDescDefault, Icon smallIconName, Icon largeIconName, boolean usedOnToolbarDefault, String longDescDefault){
        super(name, mnemonic, shortDescDefault, smallIconName, largeIconName, usedOnToolbarDefault, longDescDefault);
    }

    protected Wizard createWizard() {
        return new JavaBeanNodeWizard();
    }

    public boolean isEnabled() {
        Browser.getActiveBrowser().getProjectView();
        return ProjectView.getOpenProjectCount() > 0 && TomcatUtil.isSupport(Browser.getActiveBrowser().getActiveProject());
    }
}
