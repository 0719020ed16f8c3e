/*
 * Adds a "Close All" entry to a node context menu that closes every open node of the browser's
 * active project. One shared instance is both the menu action and a registered context action
 * provider filter, so the filter's setEnabled call decides whether the entry the menu shows is
 * active. The filter enables it only when the active project has two or more open nodes.
 */
package tw.net.garnera.jbtool.closeall;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.ContentManager;
import com.borland.primetime.ide.ContextActionProviderFilter;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import javax.swing.Action;

/** 
 * Node context menu action that closes all open nodes of the active project.
 */
public class CloseAllNodeContextActionProviderFilter implements ContextActionProviderFilter, Action {
	static final String VERSION = "CloseAll for JBuilder 8/9/X build 2004.06.11.001";
	/**
	 * Written only by setEnabled, which the filter calls; it starts false until the filter first
	 * runs.
	 */
	private boolean enabled = false;
	/**
	 * Set to true only in initOpenTool, when version 4.7 sends the item to group 1.
	 */
	private static boolean useNodeContextGroup1 = false;
	
	/**
	 * Keeps no action properties: getValue always returns null and putValue discards its input.
	 */
	public Object getValue(String value) {
		return null;
	}
	
	public void putValue(String value, Object Object) {
	}
	
	public void actionPerformed(ActionEvent evt) {
		try {
			Browser active_browser = Browser.getActiveBrowser();
			Node[] nodes = getActiveProjectNodes(active_browser);
			// Uses the same two-node threshold as the filter. Any exception is printed.
			if (nodes.length > 1) active_browser.closeNodes(nodes);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void addPropertyChangeListener(PropertyChangeListener listener) {
	}
	
	/**
	 * Ignores the passed lists and nodes and recounts from the browser. With one open project node
	 * the entry is disabled; with two it is enabled.
	 */
	public void filterActionProviderList(ArrayList actionList, ArrayList ipActionList, Browser browser, Node[] Nodes) {
		Node[] nodes = getActiveProjectNodes(browser);
		if (nodes.length > 1) setEnabled(true);
		else setEnabled(false);
	}
	
	/**
	 * Returns the open nodes that belong to the browser's active project.
	 */
	private Node[] getActiveProjectNodes(Browser _browser) {
		Project active_project = _browser.getActiveProject();
		// A zero-length array lets toArray allocate a Node[] sized to the list.
		Node[] reu = new Node[0];
		Node[] subNodes = _browser.getOpenNodes();
		ArrayList al = new ArrayList();
		for (int i = 0; i < subNodes.length; i++) {
			// The match is by reference, so only the same Project object counts.
			if (subNodes[i].getProject() == active_project) al.add(subNodes[i]);
		}
		return (Node[]) al.toArray(reu);
	}
	
	public boolean isEnabled() {
		return enabled;
	}
	
	public void removePropertyChangeListener(PropertyChangeListener listener) {
	}
	
	public void setEnabled(boolean b) {
		enabled = b;
	}
	
	public String toString() {
		return "Close All";
	}
	
	public static void initOpenTool(byte major, byte minor) {
		System.out.println(VERSION);
		
		CloseAllNodeContextActionProviderFilter menuItem = new CloseAllNodeContextActionProviderFilter();
		
		// Both branches insert at index 3; only version 4.7 uses group 1.
		if ((major == 4) && (minor==7)) {
			useNodeContextGroup1 = true;
			ContentManager.GROUP_NodeContext1.add(3, menuItem);
		} else {
			ContentManager.GROUP_NodeContext2.add(3, menuItem);
		}
		
		ContentManager.registerContextActionProviderFilter(menuItem);
		
	}
	
}
