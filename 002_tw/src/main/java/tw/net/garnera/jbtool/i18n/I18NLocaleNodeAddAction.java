package tw.net.garnera.jbtool.i18n;

import com.borland.primetime.ide.Browser;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Locale;

import javax.swing.Action;
import javax.swing.JOptionPane;

/**
 * add a new locale properties node to i18n properties node menu action
 */
public class I18NLocaleNodeAddAction implements Action, PropertyChangeListener {

	//========= I18NLocaleNodeAddAction Attibrutes =====================

	/** i18n properties node */
	private I18NNode i18nNode;

	//========= I18NLocaleNodeAddAction Constructor =====================

	/**
	 * Constructor
	 * @param	i18nNode	i18n properties node
	 */
	public I18NLocaleNodeAddAction(I18NNode i18nNode) {
		this.i18nNode = i18nNode;
	}

	//========= I18NLocaleNodeAddAction Methods =====================

	//  Action interface method

	public void actionPerformed(ActionEvent e) {
		// The dialog reports the chosen locale through property change events, which this action
		// handles in propertyChange.
		I18NLocaleDialog localeDialog = new I18NLocaleDialog(
					Browser.getActiveBrowser(),
					Resource.getString("dialog.locale.title")); //$NON-NLS-1$
		localeDialog.addPropertyChangeListener(this);
		localeDialog.setVisible(true);
	}

	//  Action interface method

	public void addPropertyChangeListener(PropertyChangeListener listener) {
	}

	//  Action interface method

	public Object getValue(String key) {
		if (key.equals(Action.SMALL_ICON))
			return Resource.LOCALE_ADD;
		return null;
	}

	//  Action interface method

	public boolean isEnabled() {
		return true;
	}

	//  PropertyChangeListener interface method

	public void propertyChange(PropertyChangeEvent e) {
		// Both the add and apply events create a node, and the event's new value must be a Locale.
		if (e.getPropertyName().equals("localeAddAction") //$NON-NLS-1$
				|| e.getPropertyName().equals("localeApplyAction") //$NON-NLS-1$
				) {

			Locale locale = (Locale) e.getNewValue();

			// Only one node per locale: a persistent sibling with the same locale stops creation
			// with an error.
			I18NLocaleNode node = I18NLocaleNode.findNode(i18nNode, locale);
			if (node != null) {
				JOptionPane.showMessageDialog(Browser.getActiveBrowser(),
							Resource.getString("message.error.localeExist", e.getNewValue()), //$NON-NLS-1$
							Resource.getString("message.title.error"),  //$NON-NLS-1$
							JOptionPane.ERROR_MESSAGE);
				return;
			}

			// The constructor creates the properties file if missing and attaches itself to
			// i18nNode. Its name is locale.toString(), e.g. "zh_TW", or empty for the default
			// locale.
			Browser.getActiveBrowser().getProjectView().setSelectedNode(
						new I18NLocaleNode(i18nNode.getProject(), i18nNode, locale.toString()));
		}
	}

	//  Action interface method

	public void putValue(String key, Object value) {
	}

	//  Action interface method

	public void removePropertyChangeListener(PropertyChangeListener listener) {
	}

	//  Action interface method

	public void setEnabled(boolean b) {
	}

	//  Action interface method

	public String toString() {
		return Resource.getString("action.addLocale", i18nNode.getName()); //$NON-NLS-1$
	}

}
