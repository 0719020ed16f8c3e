/*
 * Keeps the per-browser I18NInsightPopup registry in step with IDE browser events. When a browser
 * closes, its popup is detached from UIManager and settings change notifications and dropped from
 * the shared insightPopups map. When a viewer is about to deactivate, a visible popup is hidden.
 * All other callbacks do nothing.
 */
package tw.net.garnera.jbtool.i18n.insight;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserListener;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.util.VetoException;

import javax.swing.UIManager;

class PopupBrowserListener implements BrowserListener
{
    /**
     * Fetched once when the class loads and shared by every listener instance.
     */
    private static I18NInsightSettings settings = I18NInsightSettings.getInstance();
    
    public PopupBrowserListener()
    {
        super();
    }
    
    public void browserActivated(Browser browser)
    {
    }
    
    public void browserClosed(Browser browser)
    {
        // A browser that never had a popup registered yields null, and nothing is done.
        I18NInsightPopup popup = (I18NInsightPopup)I18NInsightPopup.insightPopups.get(browser);
        
        if(popup != null)
        {
            UIManager.removePropertyChangeListener(popup);
            settings.removeChangeListener(popup);
            // Dropping the entry makes later lookups for this browser return null.
            I18NInsightPopup.insightPopups.remove(browser);
        }
    }

    public void browserClosing(Browser browser)
        throws VetoException
    {
        // empty
    }

    public void browserDeactivated(Browser browser)
    {
        // empty
    }

    public void browserNodeActivated(Browser browser, Node node)
    {   
        // empty
    }

    public void browserNodeClosed(Browser browser, Node node)
    {
        // empty
    }

    public void browserOpened(Browser browser)
    {
    }

    public void browserProjectActivated(Browser browser, Project project)
    {
    }

    public void browserProjectClosed(Browser browser, Project project)
    {
    }

    public void browserViewerActivated(Browser browser, Node node, NodeViewer nodeviewer)
    {
        // empty
    }

    public void browserViewerDeactivating(Browser browser, Node node, NodeViewer viewer)
    {
        I18NInsightPopup popup = (I18NInsightPopup)I18NInsightPopup.insightPopups.get(browser);
        
        // A popup that is already hidden is left alone.
        if(popup != null && popup.isVisible())
        {
            popup.hidePopup();
        }
    }
}
