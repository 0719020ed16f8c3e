/*
 * A minimal Swing Action that opens the add-setting dialog for one resource node; the listener
 * methods, putValue and setEnabled do nothing, so the action always stays enabled.
 */
package tw.net.garnera.jbtool.tomcat.bean;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;

public class JavaBeanNodeAddSettingAction implements Action {

    private JavaBeanNode javaBeanNode;

    public JavaBeanNodeAddSettingAction(JavaBeanNode node) {
        this.javaBeanNode = node;
    }

    public void actionPerformed(ActionEvent e) {
        JavaBeanNodeAddSettingDialog dialog = new JavaBeanNodeAddSettingDialog(this.javaBeanNode);
        // The dialog is modal, so this call returns only after the dialog is closed.
        dialog.setVisible(true);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
    }

    public java.lang.Object getValue(java.lang.String key) {
        // Only the small-icon key has a value; every other key gives null.
        if (key.equals("SmallIcon")) return Resource.SETTING_ADD;
        return null;
    }

    public boolean isEnabled() {
        return true;
    }

    public void putValue(java.lang.String key, java.lang.Object value) {
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
    }

    public void setEnabled(boolean value) {
    }

    public String toString() {
        return "Add setting";
    }

}
