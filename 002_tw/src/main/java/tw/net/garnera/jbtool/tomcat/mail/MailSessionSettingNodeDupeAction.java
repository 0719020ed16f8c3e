/*
 * Implements Swing's Action by hand to duplicate a setting: performing it opens the add-setting
 * dialog built from the chosen node. It is always enabled, answers only the small-icon key, and
 * ignores listeners and any value or enabled changes.
 */
package tw.net.garnera.jbtool.tomcat.mail;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;

public class MailSessionSettingNodeDupeAction implements Action {
	private MailSessionSettingNode node = null;

	public MailSessionSettingNodeDupeAction(MailSessionSettingNode node) {
		this.node = node;
	}
	/**
	 * @see java.awt.event.ActionListener#actionPerformed(ActionEvent)
	 */
	public void actionPerformed(ActionEvent event) {
		new MailSessionNodeAddSettingDialog(node).show();
	}

	/**
	 * @see javax.swing.Action#addPropertyChangeListener(PropertyChangeListener)
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
	}

	/**
	 * @see javax.swing.Action#getValue(String)
	 */
	public Object getValue(String key) {
		// Every other key, including the name, returns null. A null key throws
		// NullPointerException, because equals is called on the key.
		if (key.equals(Action.SMALL_ICON))
			return Resource.SETTING_DUPE;
		else
			return null;
	}

	/**
	 * @see javax.swing.Action#isEnabled()
	 */
	public boolean isEnabled() {
		return true;
	}

	/**
	 * @see javax.swing.Action#putValue(String, Object)
	 */
	public void putValue(String key, Object value) {
	}

	/**
	 * @see javax.swing.Action#removePropertyChangeListener(PropertyChangeListener)
	 */
	public void removePropertyChangeListener(PropertyChangeListener listener) {
	}

	/**
	 * @see javax.swing.Action#setEnabled(boolean)
	 */
	public void setEnabled(boolean enabled) {
	}

	public String toString() {
		return "Dupe this setting";
	}
}
