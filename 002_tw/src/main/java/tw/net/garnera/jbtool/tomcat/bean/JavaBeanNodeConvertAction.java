/*
 * An Action that runs convertSettings on one resource node, labelled "Convert setting" and shown
 * with the enabled-resource icon.
 */
package tw.net.garnera.jbtool.tomcat.bean;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;

public class JavaBeanNodeConvertAction implements Action {

    private JavaBeanNode javaBeanNode;

    public JavaBeanNodeConvertAction(JavaBeanNode node) {
        this.javaBeanNode = node;
    }

    public void actionPerformed(ActionEvent e) {
        javaBeanNode.convertSettings();
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
    }

    public java.lang.Object getValue(java.lang.String key) {
        if (key.equals("SmallIcon")) return Resource.ENABLE_ICON;
        return null;
    }

    public boolean isEnabled() {
        // Enabled only while the node still needs conversion; setEnabled is ignored, so this check
        // alone decides the state.
        return javaBeanNode.needConvertSettings();
    }

    public void putValue(java.lang.String key, java.lang.Object value) {
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
    }

    public void setEnabled(boolean value) {
    }

    public String toString() {
        return "Convert setting";
    }

}
