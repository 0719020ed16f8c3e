/*
 * Wraps the mail setting property page as the second wizard page, loading its values on creation
 * and vetoing the step whenever that page reports invalid input.
 */
package tw.net.garnera.jbtool.tomcat.mail;

import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizardPage;

import java.awt.BorderLayout;

public class MailSessionNodeWizardPage2 extends BasicWizardPage {
	MailSessionSettingNodePropertyPage settingPage;

	public MailSessionNodeWizardPage2() {
		super();
		settingPage = new MailSessionSettingNodePropertyPage();
		try {
			buildLayout();

			setPageTitle("JavaMail Session Setting");
			setInstructions("Note: All blue fields are required!");

			settingPage.readProperties();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void buildLayout() throws Exception {
		setLayout(new BorderLayout());

		add(settingPage, BorderLayout.CENTER);
	}

	/**
	 * Throwing VetoException stops the wizard from leaving this page until the setting page
	 * reports valid input.
	 */
	public void checkPage() throws VetoException {
		if (!settingPage.isPageValid()) {
			throw new VetoException();
		}
	}
}
