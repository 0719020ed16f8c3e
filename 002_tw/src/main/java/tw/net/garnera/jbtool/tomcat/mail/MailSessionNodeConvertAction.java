/*
 * Context-menu action that runs convertSettings on its node; it is enabled only while the node has
 * no children, and its listener methods, putValue and setEnabled do nothing.
 */
package tw.net.garnera.jbtool.tomcat.mail;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;

/**
 * Convert old style settings action
 */
public class MailSessionNodeConvertAction implements Action {
	private MailSessionNode mailSessionNode;

    /**
     * Creates a new MailSessionNodeConvertAction object.
     */
    public MailSessionNodeConvertAction(MailSessionNode mailSessionNode) {
        this.mailSessionNode = mailSessionNode;
    }

    public void actionPerformed(ActionEvent e) {
        // Has no effect if the node already has children.
        mailSessionNode.convertSettings();
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
    }

    public Object getValue(String key) {
        if (key.equals("SmallIcon"))
            return Resource.ENABLE_ICON;
        else
            return null;
    }

    public boolean isEnabled() {
        // Recomputed on each call, so the action reports disabled as soon as conversion has
        // created a child.
        return mailSessionNode.needConvertSettings();
    }

    public void putValue(String key,Object value) {
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
    }

    public void setEnabled(boolean b) {
    }

    public String toString() {
        return "Convert setting";
    }
}
