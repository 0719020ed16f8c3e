package tw.net.garnera.jbtool.tomcat.bean;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;

/**
 * Bare Action: it supplies only a small icon and the toString label. Listener, putValue and
 * setEnabled calls are ignored, so it is always enabled.
 */
public class JavaBeanSettingNodeDupeAction implements Action {
    private JavaBeanSettingNode javaBeanSettingNode;
    public JavaBeanSettingNodeDupeAction(JavaBeanSettingNode javaBeanSettingNode) {
        this.javaBeanSettingNode = javaBeanSettingNode;
    }

    public void actionPerformed(ActionEvent e) {
        // The dialog receives this setting node and is shown each time the action fires.
        JavaBeanNodeAddSettingDialog addDialog = new JavaBeanNodeAddSettingDialog(javaBeanSettingNode);
        addDialog.setVisible(true);
    }

    /**
     * Adds a PropertyChangeListener to the listener list.
     * @param listener  The PropertyChangeListener to be added
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
    }

    /**
     * Returns the value associated with the specified key.
     * @param key  The key used to store the value
     *
     * @return the value associated with key or null if no value has been set for key
     */
    public Object getValue(String key) {
        // Every key but SMALL_ICON, NAME included, returns null; a null key throws
        // NullPointerException.
        if (key.equals(Action.SMALL_ICON)) {
            return Resource.SETTING_DUPE;
        } else {
            return null;
        }
    }

    /**
     * Returns the enabled state of the Action; always enabled.
     *
     * @return boolean
     */
    public boolean isEnabled() {
        return true;
    }

    /**
     * Sets the Value associated with the specified key.
     * @param key  The key used to store the value
     * @param value The object value to be stored
     */
    public void putValue(String key, Object value) {
    }

    /**
     * Removes a PropertyChangeListener from the listener list.
     * @param listener  the PropertyChangeListener to be removed
     */
    public void removePropertyChangeListener(PropertyChangeListener listener) {
    }

    /**
     * Sets the enabled state of the Action.
     * @param enabled  true if the action is enabled, false otherwise
     */
    public void setEnabled(boolean enabled) {
    }

    public String toString() {
        return "Dupe this setting";
    }
}
