package tw.net.garnera.jbtool.i18n;

import com.borland.primetime.ide.ProjectView;
import com.borland.primetime.wizard.Wizard;
import com.borland.primetime.wizard.WizardAction;

import javax.swing.Icon;

/**
 * Add the i18n node wizard action.
 */
public class I18NNodeWizardAction
		extends WizardAction {

	public I18NNodeWizardAction(String shortText, char mnemonic, String longText,
			Icon smallIcon, Icon largeIcon, boolean galleryWizard) {
		super(shortText, mnemonic, longText, smallIcon, largeIcon, galleryWizard);
	}

	/**
	 * The method is called by its parent action and create an I18NNodeWizard instance and returned.
	 */
	protected Wizard createWizard() {
		return new I18NNodeWizard();
	}

	/**
	 * The action is enabled only while a project is open.
	 */
	public boolean isEnabled() {
		if (ProjectView.getOpenProjectCount() == 0) {
			return false;
		}

		return true;
	}

}
