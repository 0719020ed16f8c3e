/*
 * Stands in for a legacy data source node and converts itself into a current DataSourceNode. The
 * constructor registers the instance as a static browser listener, so the browser notifies it of
 * every browser event. Only project activation does anything: it builds a DataSourceNode with the
 * same project, parent and name, copies this node's properties onto it and calls migrate on it. It
 * then clears its own parent and stops listening. All other callbacks are empty.
 */
package tw.net.garnera.jbtool.tomcat.datasource;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserListener;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.util.VetoException;

import javax.swing.Icon;

public class DataSourceOldNode extends DataSourceNode implements BrowserListener {

	public DataSourceOldNode(Project project, Node owner, String displayName) {
		super(project, owner, displayName);
		// This registration is undone only in browserProjectActivated, so an unconverted instance
		// stays registered.
		Browser.addStaticBrowserListener(this);
	}

	public void browserActivated(Browser browser) {
	}

	public void browserClosed(Browser browser) {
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
		// replace this legacy node with a current DataSourceNode carrying the same properties
		DataSourceNode node=new DataSourceNode(this.getProject(),this.getParent(),getName());
		node.copyProperties(this);
		node.migrate();
		
		// Clearing this node's parent leaves the new node in its place under the same parent.
		this.setParent(null);
		// Without removing the listener, a later project activation would convert this node again
		// and add a duplicate.
		Browser.removeStaticBrowserListener(this);
	}

	public void browserProjectClosed(Browser browser, Project project) {
	}

	public void browserViewerActivated(Browser browser, Node node, NodeViewer viewer) {
	}

	public void browserViewerDeactivating(Browser browser, Node node,
			NodeViewer viewer) throws VetoException {
	}

	public Icon getDisplayIcon() {
		return Resource.CONVERT_ICON;
	}

}
