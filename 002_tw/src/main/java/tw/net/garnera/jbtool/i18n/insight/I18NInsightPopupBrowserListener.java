/*
 * Keeps the per-browser popup cache in step with the IDE. When a browser closes, its popup stops
 * listening to UIManager and insight settings and is removed from I18NInsightPopup.insightPopups;
 * when a viewer in a browser is deactivating, a visible popup is hidden. The other callbacks do
 * nothing.
 */
package tw.net.garnera.jbtool.i18n.insight;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserListener;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.util.VetoException;

import javax.swing.UIManager;

class I18NInsightPopupBrowserListener implements BrowserListener {

	static private I18NInsightSettings insightSettings = I18NInsightSettings.getInstance();

	public void browserActivated(Browser browser) {
	}

	public void browserClosed(Browser browser) {
		// A browser whose popup was never created has no entry, so null is skipped.
		I18NInsightPopup insightPopup = (I18NInsightPopup)I18NInsightPopup.insightPopups.get(browser);
		if (insightPopup != null) {
			UIManager.removePropertyChangeListener(insightPopup);
			insightSettings.removeChangeListener(insightPopup);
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

	public void browserViewerActivated(Browser browser, Node node, NodeViewer nodeviewer) {
	}

	public void browserViewerDeactivating(Browser browser, Node node, NodeViewer nodeviewer) {
		I18NInsightPopup insightPopup = (I18NInsightPopup)I18NInsightPopup.insightPopups.get(browser);
		// Only a visible popup is hidden, since hidePopup removes editor listeners that exist only
		// after showPopup.
		if (insightPopup != null && insightPopup.isVisible()) {
			insightPopup.hidePopup();
		}
	}

}
