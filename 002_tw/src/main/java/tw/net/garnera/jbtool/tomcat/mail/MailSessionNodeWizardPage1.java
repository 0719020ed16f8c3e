/*
 * Wraps the session property page as the first wizard page, loading its values on creation and
 * keeping the wizard from moving on until the page reports valid input.
 */
package tw.net.garnera.jbtool.tomcat.mail;

import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizardPage;

import java.awt.BorderLayout;

public class MailSessionNodeWizardPage1 extends BasicWizardPage {
	MailSessionNodePropertyPage propertyPage;

	public MailSessionNodeWizardPage1() {
		super();
		propertyPage = new MailSessionNodePropertyPage();
		try {
			buildLayout();

			setPageTitle("JavaMail Session");
			setInstructions("Note: All blue fields are required!");

			propertyPage.readProperties();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void buildLayout() throws Exception {
		setLayout(new BorderLayout());

		add(propertyPage, BorderLayout.CENTER);
	}

	public void checkPage() throws VetoException {
		if (!propertyPage.isPageValid()) {
			throw new VetoException();
		}
	}
}
