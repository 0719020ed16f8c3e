/*
 * Walks the Swing component trees of the IDE's browser windows to turn the one-touch expand arrows
 * of every split pane on or off, and to reopen panes whose divider sits at either end. The
 * listener applies the setting when a browser opens and restores collapsed panes when one closes.
 * The static overloads without a container let LookAndFeelManager apply a change to all open
 * browsers at once.
 */
package tw.net.garnera.jbtool.lookandfeel;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserListener;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.util.VetoException;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JSplitPane;

public class LookAndFeelBrowserListener implements BrowserListener {
	public LookAndFeelBrowserListener() {
	}

	public void browserActivated(Browser browser) {
	}

	public void browserClosed(Browser browser) {
	}

	/**
	 * Runs only while the option is on, so a window is not closed with a pane collapsed by one of
	 * its arrows.
	 */
	public void browserClosing(Browser browser) throws VetoException {
		if (LookAndFeelManager.JSplitPaneOneTouchExpandable.getBoolean()) {
			restoreOneTouchExpandable(browser);
		}
	}

	public void browserDeactivated(Browser browser) {
	}

	public void browserNodeActivated(Browser browser, Node node) {
	}

	public void browserNodeClosed(Browser browser, Node node) {
	}

	public void browserOpened(Browser browser) {
		if (LookAndFeelManager.JSplitPaneOneTouchExpandable.getBoolean()) {
			setOneTouchExpandable(browser, true);
		}
	}

	public void browserProjectActivated(Browser browser,
			Project project) {
	}

	public void browserProjectClosed(Browser browser, Project project) {
	}

	public void browserViewerActivated(Browser browser, Node node,
			NodeViewer nodeViewer) {
	}

	public void browserViewerDeactivating(Browser browser,
			Node node, NodeViewer nodeViewer) throws VetoException {
	}

	public static void restoreOneTouchExpandable() {
		Browser[] browser = Browser.getBrowsers();
		for (int i = 0; i < browser.length; i++) {
			restoreOneTouchExpandable(browser[i]);
		}
	}

	/**
	 * Recurses depth-first through every child; a split pane is itself a Container, so panes
	 * nested inside it are reached too.
	 */
	public static void restoreOneTouchExpandable(Container container) {
		JSplitPane splitPane = null;
		Component[] components = container.getComponents();
		for (int i = 0; i < components.length; i++) {
			if (components[i] instanceof JSplitPane) {
				splitPane = (JSplitPane) components[i];
				// A divider at its minimum or maximum location means one side is collapsed; moving
				// it to the last divider location, for example from 0 back to 250, reopens that
				// side.
				if ((splitPane.getDividerLocation() == splitPane
						.getMaximumDividerLocation())
						|| (splitPane.getDividerLocation() == splitPane
								.getMinimumDividerLocation())) {
					splitPane.setDividerLocation(splitPane
							.getLastDividerLocation());
				}
			}
			if (components[i] instanceof Container) {
				restoreOneTouchExpandable((Container)components[i]);
			}
		}
	}

	public static void setOneTouchExpandable(boolean enable) {
		Browser[] browsers = Browser.getBrowsers();
		for (int i = 0; i < browsers.length; i++) {
			setOneTouchExpandable(browsers[i], enable);
		}
	}

	public static void setOneTouchExpandable(Container container,
			boolean enable) {
		Component[] components = container.getComponents();
		for (int i = 0; i < components.length; i++) {
			if (components[i] instanceof JSplitPane) {
				((JSplitPane)components[i]).setOneTouchExpandable(enable);
			}
			if (components[i] instanceof Container) {
				setOneTouchExpandable((Container)components[i], enable);
			}
		}
	}
}
