/*
 * A context-menu action that opens the add-setting dialog for its mail session node; it is always
 * enabled, ignores listeners, putValue and setEnabled, and getValue answers only the SmallIcon
 * key.
 */
package tw.net.garnera.jbtool.tomcat.mail;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;

/**
 * Add setting action
 */
public class MailSessionNodeAddSettingAction implements Action {
	private MailSessionNode mailSessionNode;

    /**
     * Creates a new MailSessionNodeAddSettingAction object.
     */
    public MailSessionNodeAddSettingAction(MailSessionNode mailSessionNode) {
        this.mailSessionNode = mailSessionNode;
    }

    public void actionPerformed(ActionEvent e) {
        // The dialog is modal, so this call returns only after it is closed.
        new MailSessionNodeAddSettingDialog(mailSessionNode).setVisible(true);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
    }

    public Object getValue(String key) {
        if (key.equals("SmallIcon"))
            return Resource.SETTING_ADD;
        else
            return null;
    }

    public boolean isEnabled() {
        return true;
    }

    public void putValue(String key,Object value) {
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
    }

    public void setEnabled(boolean b) {
    }

    public String toString() {
        return "Add setting";
    }
}
