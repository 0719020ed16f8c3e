/*
 * Builds a new i18n properties node in the active project from what the user enters on two pages:
 * page1 supplies the node name, properties name and optional package, and page2 supplies extra
 * locales. invokeWizard must run before finish, since it sets the project, page1 and page2 fields
 * that finish reads. On finish, one I18NNode is created under the project, its properties name is
 * stored, and one I18NLocaleNode is added for the default locale and one for each chosen locale.
 */
package tw.net.garnera.jbtool.i18n;

import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.wizard.common.ProjectUtil;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizard;
import com.borland.primetime.wizard.WizardHost;
import com.borland.primetime.wizard.WizardPage;

import java.util.Locale;

/**
 *  Initial the new i18n node wizard.
 */
public class I18NNodeWizard
		extends BasicWizard {

	private I18NNodeWizardPage1 page1 = null;
	private I18NNodeWizardPage2 page2 = null;
	private JBProject project = null;

	public I18NNodeWizard() {
		try {
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {

	}

	protected void finish()
			throws VetoException {
		// The project serves both as the owning project and as the parent node.
		I18NNode node = new I18NNode(project, project, page1.getNodeName());

		String packageName = page1.getPackageName();
		String propertiesName = page1.getPropertiesName();
		// Joins package and name with a dot, e.g. "app.text" and "Messages" give
		// "app.text.Messages"; an empty package gives just "Messages".
		String fullName = (packageName.length() == 0)
				? propertiesName
				: packageName + "." + propertiesName;

		I18NPropertyGroup.PROPERTIES_NAME.setValue(node, fullName);

		// Only a non-empty package is saved to the project history, which page1 reads to fill its
		// package list.
		if (packageName.length() > 0) {
			ProjectUtil.addPackageToHistory(project, packageName);
		}

		// The default locale node is made first and is the only one marked with setInsight(true).
		I18NLocaleNode localeNode = new I18NLocaleNode(project, node, I18NLocaleNode.DEFALUT_LOCALE.toString());
		localeNode.setInsight(true);

		Locale[] locales = page2.getLocales();
		for (int i = 0; i < locales.length; i++) {
			new I18NLocaleNode(project, node, locales[i].toString());
		}

		super.finish();
	}

	public String getWizardTitle() {
		return Resource.getString("page.wizard.title", "Properties(i18n)");
	}

	public WizardPage invokeWizard(WizardHost host) {
		// The project is taken from the host browser's active project and shared with both pages.
		project = (JBProject)host.getBrowser().getActiveProject();

		page1 = new I18NNodeWizardPage1(project);
		page2 = new I18NNodeWizardPage2(project);

		addWizardPage(page1);
		addWizardPage(page2);

		return super.invokeWizard(host);
	}

}
