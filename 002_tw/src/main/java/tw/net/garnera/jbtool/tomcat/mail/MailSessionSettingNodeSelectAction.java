package tw.net.garnera.jbtool.tomcat.mail;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;

/**
 * Action that marks the node's setting as selected. It is enabled while the setting is not yet
 * selected, and it never notifies listeners.
 */
public class MailSessionSettingNodeSelectAction implements Action {
	private MailSessionSettingNode node = null;

	public MailSessionSettingNodeSelectAction(MailSessionSettingNode node) {
		this.node = node;
	}

	public void actionPerformed(ActionEvent event) {
		MailSessionSettingNodePropertyGroup.selectProperty.setBoolean(node, true);
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
	}

	public Object getValue(String key) {
		if (key.equals(Action.SMALL_ICON))
			return Resource.SETTING_SELECT;
		else
			return null;
	}

	public boolean isEnabled() {
		return !MailSessionSettingNodePropertyGroup.selectProperty.getBoolean(node);
	}

	public void putValue(String key, Object value) {
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
	}

	public void setEnabled(boolean enabled) {
	}

	public String toString() {
		return "Use this setting";
	}
}
