/*
 * Runs a two-page wizard that collects a JavaMail session's properties and its first setting, then
 * writes both when the user finishes.
 */
package tw.net.garnera.jbtool.tomcat.mail;

import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizard;

public class MailSessionNodeWizard extends BasicWizard {
	MailSessionNodeWizardPage1 page1;
	MailSessionNodeWizardPage2 page2;

	public MailSessionNodeWizard() {
		super();
		page1 = new MailSessionNodeWizardPage1();
		page2 = new MailSessionNodeWizardPage2();
		addWizardPage(page1);
		addWizardPage(page2);
	}

	protected void finish() throws VetoException {
		super.finish();

		// The session's properties are written first, because the setting node built next sits
		// under that same session node, and the setting page can only write once it holds that
		// node.
		page1.propertyPage.writeProperties();
		page2.settingPage.node =
			new MailSessionSettingNode(
				page1.propertyPage.node.getProject(),
				page1.propertyPage.node);
		page2.settingPage.writeProperties();
	}

	/**
	 * @see com.borland.primetime.wizard.BasicWizard#getWizardTitle()
	 */
	public String getWizardTitle() {
		return "Tomcat JavaMail Session Wizard";
	}

}
