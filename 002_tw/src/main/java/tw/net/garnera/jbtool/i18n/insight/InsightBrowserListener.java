/*
 * Cleans up the per-browser insight pop-ups held in the static I18NInsightPopup.insightPopups map,
 * keyed by browser. Closing a browser detaches its pop-up from look-and-feel and settings
 * notifications and drops its map entry; a viewer deactivating hides a visible pop-up.
 */
package tw.net.garnera.jbtool.i18n.insight;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserListener;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.util.VetoException;

import javax.swing.UIManager;

class InsightBrowserListener implements BrowserListener {

    /**
     * Shared settings instance, used here only to unregister pop-ups.
     */
    private static I18NInsightSettings settings = I18NInsightSettings.getInstance();

    InsightBrowserListener() {
    }

    /**
     * Events with empty bodies are ignored.
     */
    public void browserActivated(Browser browser) {
    }

    /**
     * Unregisters and forgets the browser's insight pop-up when the browser
     * has closed.
     * 
     * @param browser
     */
    public void browserClosed(Browser browser) {
        I18NInsightPopup popup = (I18NInsightPopup) I18NInsightPopup.insightPopups.get(browser);
        if (popup != null) {
            // Both listener registrations are undone so the closed browser's pop-up stops reacting
            // to look-and-feel and settings changes.
            UIManager.removePropertyChangeListener(popup);
            settings.removeChangeListener(popup);
            // Removing the entry means later events for this browser find no pop-up.
            I18NInsightPopup.insightPopups.remove(browser);
        }
    }

    public void browserClosing(Browser browser) throws VetoException {
    }

    public void browserDeactivated(Browser browser) {
    }

    public void browserNodeActivated(Browser browser, Node node) {
    }

    public void browserNodeClosed(Browser browser, Node node) {
    }

    public void browserOpened(Browser browser) {
    }

    public void browserProjectActivated(Browser browser, Project project) {
    }

    public void browserProjectClosed(Browser browser, Project project) {
    }

    public void browserViewerActivated(Browser browser, Node projectNode, NodeViewer viewer) {
    }

    public void browserViewerDeactivating(Browser browser, Node node, NodeViewer viewer) {
        // A browser without a pop-up yields null and nothing happens.
        I18NInsightPopup popup = (I18NInsightPopup) I18NInsightPopup.insightPopups.get(browser);
        if (popup != null) {
            if (popup.isVisible()) {
                popup.hidePopup();
            }
        }
    }
}
