/*
 * Supplies a menu or toolbar action that marks one JavaBean setting node as the selected setting
 * by setting its Select property to true. Enablement comes only from that property, so the action
 * becomes disabled once the node is selected. The listener, putValue and setEnabled methods do
 * nothing.
 */
package tw.net.garnera.jbtool.tomcat.bean;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;

public class JavaBeanSettingNodeSelectAction implements Action {

	private JavaBeanSettingNode javaBeanSettingNode;
	
	public JavaBeanSettingNodeSelectAction(JavaBeanSettingNode javaBeanSettingNode) {
		this.javaBeanSettingNode = javaBeanSettingNode;
	}
	
	public void actionPerformed(ActionEvent e) {
		JavaBeanSettingNodePropertyGroup.Select.setBoolean(javaBeanSettingNode, true);
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
	}

	public Object getValue(String key) {
		if (key.equals(Action.SMALL_ICON)) {
			// SMALL_ICON is the only key with a value; every other key yields null.
			return Resource.SETTING_SELECT;
			
		}
		return null;
	}

	public boolean isEnabled() {
		return !JavaBeanSettingNodePropertyGroup.Select.getBoolean(javaBeanSettingNode);
	}

	public void putValue(String key, Object value) {
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
	}

	public void setEnabled(boolean b) {
	}
	
	public String toString() {
		return "Use this setting";
	}
}
