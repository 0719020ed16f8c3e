/*
 * Listens to IDE browser events and starts insight tools for text viewers of file nodes. When such
 * a viewer activates, each registered factory that supports the file yields a tool; the tool is
 * activated, and the tools are stored under a Context built from the browser and node. When the
 * viewer is deactivating, that Context's tools are released and the entry removed. initOpenTool
 * must run so the shared instance receives events. Factories and active tools live in static
 * collections, so every instance sees the same state.
 */
package tw.net.garnera.jbtool.common.insight;

import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserListener;
import com.borland.primetime.ide.Context;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.viewer.AbstractTextNodeViewer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public class InsightManagerExt implements BrowserListener {

	private static InsightManagerExt INSTANCE = new InsightManagerExt();
	private static HashSet registeredInsights = new HashSet();
	/**
	 * Maps a Context for a browser and node to the InsightExt array activated for it.
	 */
	private static HashMap activeInsights = new HashMap();

	public InsightManagerExt() {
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
	}

	public void browserProjectClosed(Browser browser, Project project) {
	}
	
	/**
	 * For every viewer that is activated, check to see if there are any tools installed that are interested in it.
	 */	
	public void browserViewerActivated(Browser browser, Node node, NodeViewer viewer) {
		if ((node instanceof FileNode) && (viewer instanceof AbstractTextNodeViewer)) {
			Context context = new Context(browser, node);
			// An entry already present means the tools are running for this pair, so they are not
			// activated a second time.
			if(activeInsights.containsKey(context)) {
				return;
			}
			FileNode fileNode = (FileNode)node;
			EditorPane editor = ((AbstractTextNodeViewer) viewer).getEditor();
			// With no editor, nothing is activated and no entry is stored.
			if (editor == null) {
				return;
			}
			InsightExt[] insights = findInsights(fileNode);
			for (int i = 0; i < insights.length; i++) {
				// Each tool gets its own try block, so one failing activation does not stop the
				// rest. The failure is printed, and the tool is still stored for release.
				try {
					insights[i].activate(editor, context);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The array is stored even when empty, so the later deactivation finds and removes the
			// entry.
			activeInsights.put(context, insights);
			return;
		}
	}

	public void browserViewerDeactivating(Browser browser, Node node, NodeViewer viewer) {
		if ((node instanceof FileNode) && (viewer instanceof AbstractTextNodeViewer)) {
			Context context = new Context(browser, node);
			if(activeInsights.containsKey(context) == false) {
				return;
			}
			FileNode fileNode = (FileNode)node;
			EditorPane editor = ((AbstractTextNodeViewer) viewer).getEditor();
			if (editor != null) {
				InsightExt[] insights = (InsightExt[])activeInsights.get(context);
				for (int i = 0; i < insights.length; i++) {
					try {
						insights[i].release(editor, context);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			// The entry is removed even when the editor is null, in which case no release calls
			// are made.
			activeInsights.remove(context);
			return;
		}
	}
	
	/**
	 * A null node gives an empty array. The order of tools follows HashSet iteration and is
	 * unspecified, and each factory object appears only once in the set.
	 */
	private InsightExt[] findInsights(FileNode fileNode) {
		InsightExt[] result = new InsightExt[0];
		if (fileNode == null) {
			return result;
		}
		ArrayList insights = new ArrayList();
		Iterator iterator = null;
		InsightFactoryExt factory = null;
		Iterator saveIterator = registeredInsights.iterator();
		for (iterator = saveIterator; iterator.hasNext();) {
			factory = (InsightFactoryExt) iterator.next();
			if (factory.isSupported(fileNode)) {
				insights.add(factory.getInsight(fileNode));
			}
		}
		return (InsightExt[]) insights.toArray(result);
	}
	
	public static InsightManagerExt getInstance() {
		return INSTANCE;
	}
	
	/**
	 * Registers the shared instance as a static listener for all browsers; the version bytes are
	 * not used.
	 */
	public static final void initOpenTool(byte major, byte minor) {
		Browser.addStaticBrowserListener(INSTANCE);
	}
	
	/**
	 * A factory added here only affects viewers activated afterwards.
	 */
	public void registerInsight(InsightFactoryExt insight) {
		registeredInsights.add(insight);
	}

}
