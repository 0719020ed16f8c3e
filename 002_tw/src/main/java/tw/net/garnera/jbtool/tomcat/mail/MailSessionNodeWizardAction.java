/*
 * Provides the gallery or menu action that opens the JavaMail session wizard. The action is
 * enabled only while a project is open and Tomcat support accepts the active project.
 */
package tw.net.garnera.jbtool.tomcat.mail;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.ProjectView;
import com.borland.primetime.wizard.Wizard;
import com.borland.primetime.wizard.WizardAction;

import javax.swing.Icon;

import tw.net.garnera.jbtool.tomcat.TomcatUtil;

public class MailSessionNodeWizardAction extends WizardAction {
	public MailSessionNodeWizardAction(String shortText, char mnemonic, String longText, Icon smallIcon,
			Icon largeIcon, boolean inGallery, String galleryText) {
		super(shortText, mnemonic, longText, smallIcon, largeIcon, inGallery, galleryText);
	}

	/**
	 * @see com.borland.primetime.wizard.WizardAction#createWizard()
	 */
	protected Wizard createWizard() {
		return new MailSessionNodeWizard();
	}

	/**
	 * @see com.borland.primetime.wizard.WizardAction#isEnabled()
	 */
	public boolean isEnabled() {
		Browser b = Browser.getActiveBrowser();
		b.getProjectView();

		// The open-project count is checked first, so the Tomcat support test runs only when at
		// least one project is open.
		if (ProjectView.getOpenProjectCount()==0)
			return false;
		else if (!TomcatUtil.isSupport(b.getActiveProject()))
			return false;
		else
			return true;
	}

}
