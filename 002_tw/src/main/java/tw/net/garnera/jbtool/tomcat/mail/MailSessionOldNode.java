/*
 * Stands for a mail session node in an older form and replaces itself the first time a project is
 * activated. On construction it registers as a static browser listener. On project activation it
 * builds a MailSessionNode with the same project, parent and name, copies its properties across
 * and calls convert on it, then detaches itself and unregisters. The other callbacks do nothing.
 */
package tw.net.garnera.jbtool.tomcat.mail;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserListener;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.util.VetoException;

import javax.swing.Icon;

public class MailSessionOldNode extends MailSessionNode implements BrowserListener {
	public MailSessionOldNode(Project project, Node parent, String name) {
		super(project, parent, name);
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
		MailSessionNode newNode =
			new MailSessionNode(this.getProject(), this.getParent(), this.getName());
		newNode.copyProperties(this);
		newNode.convert();

		// Detaching leaves only the replacement in the tree, and unregistering keeps later
		// activations from converting again.
		this.setParent(null);
		Browser.removeStaticBrowserListener(this);
	}

	public void browserProjectClosed(Browser browser, Project project) {
	}

	public void browserViewerActivated(Browser browser, Node node, NodeViewer viewer) {
	}

	public void browserViewerDeactivating(Browser browser, Node node, NodeViewer viewer) throws VetoException {
	}
	
	public Icon getDisplayIcon() {
		return Resource.oldMailSessionIcon;
	}
}
