/*
 * Shows a localized error in place of an I18NVirtualNode that cannot be displayed. The constructor
 * builds a panel with the message centered, and createViewerComponent also raises an error dialog
 * over the active browser before returning that panel.
 */
package tw.net.garnera.jbtool.i18n;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.Context;
import com.borland.primetime.viewer.AbstractNodeViewer;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class I18NInvalidViewer extends AbstractNodeViewer {

    JPanel panel;
    I18NVirtualNode node = null;
    
    public I18NInvalidViewer(Context context) {
        super(context);

        panel = new JPanel();
        // The cast assumes the context's node is an I18NVirtualNode; any other node type throws
        // ClassCastException here.
        node = (I18NVirtualNode) context.getNode();
        
        JLabel label = new JLabel(Resource.getString("message.error.invalidNode", node.getLongDisplayName(), "Properties(i18n)"));
        label.setHorizontalAlignment(JLabel.CENTER);
        panel.setLayout(new BorderLayout());
        panel.add(label, BorderLayout.CENTER);
    }


    public JComponent createStructureComponent() {
        return null;
    }
    

    public JComponent createViewerComponent() {
        // The modal dialog repeats the label's message and blocks until dismissed, on every call,
        // before the panel is returned.
        JOptionPane.showMessageDialog(Browser.getActiveBrowser(), Resource.getString(
            "message.error.invalidNode",
            node.getLongDisplayName(), "Properties(i18n)"),
            Resource.getString("message.title.error"),
            JOptionPane.ERROR_MESSAGE);    
        return panel;
    }


    public String getViewerTitle() {
        // Same text passed as the second argument of the error message.
        return "Properties(i18n)";
    }
}
