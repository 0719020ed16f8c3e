/*
 * Ties a Java structure tree to one editor pane and one node viewer, so that choosing an element
 * can move the caret in that editor. Whenever the tree is rebuilt, it expands or collapses the
 * tree's top-level nodes by element type. The inherited fileNode names the file that caret moves
 * target. The setCaretPosition overloads act only when that file and viewer are already active in
 * the active browser, while setCaretOffset makes them active first. Failures in the browser calls
 * are printed, not rethrown.
 */
package tw.net.garnera.jbtool.common.node.java;

import com.borland.jbuilder.node.java.JavaStructure;
import com.borland.jbuilder.node.java.JavaStructureElement;
import com.borland.jbuilder.node.java.JavaStructureNode;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.node.Node;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class ClassStructure extends JavaStructure implements TreeModelListener {
	EditorPane editorPane = null;
	NodeViewer viewer = null;
	public ClassStructure(NodeViewer viewer) {
		this(viewer, null);
	}
	public ClassStructure(NodeViewer viewer, EditorPane editorPane) {
		this.viewer = viewer;
		this.editorPane = editorPane;
		// Registering on the inherited tree model is what makes treeStructureChanged run after
		// each rebuild; without it the expand/collapse pass never happens.
		treeModel.addTreeModelListener(this);
	}
	public EditorPane getEditorPane() {
		return editorPane;
	}
	/**
	 * Returns editorPane only when the active browser shows fileNode with this viewer already
	 * active, and then re-activates that viewer with the given flag. Returns null when there is no
	 * browser, fileNode is unset, another node or viewer is active, or a browser call throws.
	 */
	private EditorPane activateEditorPane(boolean actionAppearance) {
		Browser browser = Browser.getActiveBrowser();
		if (browser == null || fileNode==null) return null;
		try {
			Node node = browser.getActiveNode();
			if (fileNode !=  node) return null;
			if (browser.getActiveViewer(fileNode) != viewer) return null;
			browser.setActiveViewer(fileNode, viewer, actionAppearance);
			return editorPane;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}
	public NodeViewer getViewer() {
		return viewer;
	}
	public void setCaretOffset(int offset, boolean actionAppearance) {
		Browser browser = Browser.getActiveBrowser();
		if (browser == null || fileNode==null) return;
		try {
			// Unlike setCaretPosition, this forces fileNode and the viewer active first, so the
			// jump happens even when another file was showing.
			browser.setActiveNode(fileNode, actionAppearance);
			browser.setActiveViewer(fileNode, viewer, actionAppearance);
			editorPane.gotoOffset(offset,!actionAppearance, 6);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	public void setCaretPosition(int row, int column,boolean actionAppearance) {
		EditorPane editorPane = activateEditorPane(actionAppearance);
		if (editorPane != null) editorPane.gotoPosition(row, column,!actionAppearance, 6);
	}
	public void setCaretPosition(int offset,boolean actionAppearance) {
		EditorPane editorPane = activateEditorPane(actionAppearance);
		if (editorPane != null) editorPane.gotoOffset(offset,!actionAppearance, 6);
	}
	public void setEditorPane(EditorPane pane) {
		this.editorPane=pane;
	}
	public void setViewer(NodeViewer viewer) {
		this.viewer = viewer;
	}
	public void treeNodesChanged(TreeModelEvent e) {
	}
	public void treeNodesInserted(TreeModelEvent e) {
	}
	public void treeNodesRemoved(TreeModelEvent e) {
	}
	public void treeStructureChanged(TreeModelEvent e) {
		// Only direct children of the root are visited, and deeper nodes keep their current state.
		TreeNode root = (TreeNode) treeModel.getRoot();
		int nodeCount = root.getChildCount();
		for (int i = 0; i < nodeCount; i++) {
			TreeNode nodeObj = root.getChildAt(i);
			if (nodeObj instanceof JavaStructureNode) {
				JavaStructureNode strNode = (JavaStructureNode) nodeObj;
				JavaStructureElement strObj = (JavaStructureElement) strNode.getUserObject();
				// only element types 6 and 7 stay expanded
				switch (strObj.getType()) {
					case 6 :
					case 7 :
						getTree().expandPath(new TreePath(strNode.getPath()));
						break;
					default :
						getTree().collapsePath(new TreePath(strNode.getPath()));
						break;
				}
			}
		}
	}
}
