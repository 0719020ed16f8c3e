/*
 * Shows path-set collections as top-level nodes under a hidden root, with each collection's path
 * sets as their children. The constructor stores the collections and calls rebuild(), which
 * recreates the collection nodes, expands everything and flags path sets whose names repeat. The
 * selection and lookup methods tell levels apart by depth: rows one below the root are collections
 * (LibPathTreeNode) and rows two below are path sets (LibTreeNode). addPathSet, addCollection and
 * removeSelected change the collections array or the nodes, then rebuild or edit the model and
 * restore a selection.
 */
package com.borland.jbuilder.paths;

import com.borland.primetime.vfs.Url;

import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class LibraryTree extends JTree implements IPathSetAdder {
	private DefaultMutableTreeNode root;
	private PathSetCollection[] collections;
	private boolean multiSelect;
	private boolean recursive;
	private Class[] nodeClasses;
	/**
	 * Holds files of path sets removed through removeSelected, plus any passed to addRemovedFile;
	 * callers read them through getRemovedFiles, and nothing here clears the list.
	 */
	private ArrayList removedFiles = new ArrayList();
	private DefaultTreeModel treeModel;
	/**
	 * Set by setPendingNode; applyPendingPathSet consumes and clears it, and removing a path set
	 * also clears it.
	 */
	LibTreeNode pendingNode = null;
	
	public LibraryTree(PathSetCollection[] paths, Class[] nodeTypes, boolean multiSelect, boolean recursive) {
		super();
		this.collections = paths;
		this.multiSelect = multiSelect;
		this.recursive = recursive;
		this.nodeClasses = nodeTypes;
		this.setCellRenderer(new TreeNodeRenderer());

		root = new DefaultMutableTreeNode();
		treeModel = new DefaultTreeModel(root);
		setModel(treeModel);
		setRootVisible(false);
		// rebuild needs root, treeModel and collections assigned first; the selection mode is
		// applied only after the rows exist.
		rebuild();
		setMultiSelect(multiSelect);
	}
	
	public LibraryTree (PathSetCollection[] paths, Class[] nodeTypes) {
		this(paths, nodeTypes, true, false);
	}

	/**
	 * Once the tree becomes displayable, a single-select tree selects its first path-set row, so
	 * there is a selection whenever any path set exists.
	 */
	public void addNotify() {
		super.addNotify();
		if (!multiSelect)
			selectFirstPathSet();
	}

	public void rebuild() {
		root.removeAllChildren();
		// Resetting the root makes the model notify listeners of a full structure change after the
		// children were dropped.
		treeModel.setRoot(root);
		for (int i = 0; i < collections.length; i++) {
			// Nodes come from the overridable createCollectionNode, and inserting at index i keeps
			// tree order equal to the collections array order.
			DefaultMutableTreeNode node = createCollectionNode(collections[i], nodeClasses, recursive);
			treeModel.insertNodeInto(node, root, i);
			node.setAllowsChildren(true);
		}
		// The preorder walk expands every node. The row-based methods below, markDuplicates
		// included, only see expanded rows.
		Enumeration pathEnum = root.preorderEnumeration();
		TreePath path=null;
		while (pathEnum.hasMoreElements()) {
			TreeNode[] pathToRoot = ((DefaultMutableTreeNode) pathEnum.nextElement()).getPath();
			TreePath newPath = new TreePath(pathToRoot);
			makeVisible(newPath);
		}
		
		markDuplicates();
		super.treeDidChange();
	}

	/**
	 * This method marks the duplicate entries for easier identification to the user.
	 *
	 */
	public void markDuplicates() {
		// Full names of earlier path-set rows, compared across all collections. With rows A, B, A
		// the third row is flagged, and the first two are cleared.
		ArrayList duplicateEntries = new ArrayList();
		for (int i = 0; i < getRowCount(); i++) {
			TreePath path = getPathForRow(i);
			boolean duplicateFound = false;
			// Only rows two levels below the hidden root are path sets. Collection rows are
			// skipped.
			if (path.getParentPath() != null && path.getParentPath().getParentPath() != null) {
				LibTreeNode curNode = (LibTreeNode) path.getLastPathComponent();
				for (int j = 0; j < duplicateEntries.size(); j++) {
					if (curNode.getPathSet().getFullName().equals((String)duplicateEntries.get(j))) {
						curNode.setDuplicate(true);
						duplicateFound  = true;
					}
				}
				duplicateEntries.add(curNode.getPathSet().getFullName());
				if (!duplicateFound) {
					curNode.setDuplicate(false);
				}
			}
		}
	}
	
	public void selectCollection(String name) {
		for (int i = 0; i < getRowCount(); i++) {
			TreePath path = getPathForRow(i);
			// Matches collection rows only; the break keeps the first collection with that name.
			if (path.getParentPath() != null && path.getParentPath().getParentPath() == null) {
				if (((LibPathTreeNode) path.getLastPathComponent()).getPathSetCollection().getName().equals(name)) {
					setSelectionRow(i);
					break;
				}
			}
		}
	}

	public void selectPathSet(String name, String collectionName) {
		for (int i = 0; i < getRowCount(); i++) {
			TreePath path = getPathForRow(i);
			if (path.getParentPath() != null && path.getParentPath().getParentPath() != null) {
				LibTreeNode curNode = (LibTreeNode) path.getLastPathComponent();
				// A collection name of "*" matches path sets in any collection. The parent's name
				// is still compared first.
				if (((LibPathTreeNode)path.getParentPath().getLastPathComponent()).getPathSetCollection().getName().equals(collectionName) || collectionName.equals("*"))
					if (curNode.getPathSet().getFullName().equals(name)) {
						setSelectionRow(i);
						break;
					}
			}
		}
	}

	public void selectFirstPathSet() {
		for (int i = 0; i < getRowCount(); i++) {
			TreePath path = getPathForRow(i);
			if (path.getParentPath() != null && path.getParentPath().getParentPath() != null) {
				setSelectionRow(i);
				break;
			}
		}
	}

	public void selectFirstCollection() {
		for (int i = 0; i < getRowCount(); i++) {
			TreePath path = getPathForRow(i);
			if (path.getParentPath() != null && path.getParentPath().getParentPath() == null) {
				setSelectionRow(i);
				break;
			}
		}
	}

	PathSetCollection getSelectedCollection() {
		// With no selection the first collection is returned, which assumes the array is not
		// empty.
		if (getSelectionPath() == null)
			return collections[0];
		DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) getSelectionPath().getLastPathComponent();
		LibPathTreeNode collectionNode;
		if (selectedNode instanceof LibPathTreeNode)
			collectionNode = (LibPathTreeNode) selectedNode;
		else {
			// A path-set selection resolves to its parent collection node.
			collectionNode = (LibPathTreeNode) ((LibTreeNode) selectedNode).getParent();
		}
		return collectionNode.getPathSetCollection();
	}

	public PathSetCollection[] getPathSetCollections() {
		// Read from the tree's children, so the result follows the tree as last rebuilt, in the
		// same order.
		int numOfKids = root.getChildCount();
		PathSetCollection[] collections = new PathSetCollection[numOfKids];
		for (int i = 0; i < numOfKids; i++) {
			collections[i] = ((LibPathTreeNode) root.getChildAt(i)).getPathSetCollection();
		}
		return collections;
	}

	public ArrayList getPathSetCollectionArrayList() {
		int numOfKids = root.getChildCount();
		ArrayList values = new ArrayList();
		for (int i = 0; i < numOfKids; i++) {
			values.add(((LibPathTreeNode) root.getChildAt(i)).getPathSetCollection());
		}
		return values;
	}

	public LibPathTreeNode findCollectionNode(String collectionName) {
		int numCollections = root.getChildCount();
		for (int i = 0; i < numCollections; i++) {
			LibPathTreeNode collectionNode = (LibPathTreeNode) root.getChildAt(i);
			if (collectionNode.getPathSetCollection().getName().equals(collectionName)) {
				return collectionNode;
			}
		}
		return null;
	}
	
	/**
	 * Returns every collection node whose collection URL equals the given node's, including that
	 * node itself, so an edit can be repeated in each.
	 */
	public LibPathTreeNode[] getNodesWithSameUrl(LibPathTreeNode node) {
		ArrayList collectionNodes = new ArrayList();
		Url collectionUrl = node.getPathSetCollection().getUrl();
		int numCollections = root.getChildCount();
		for (int i = 0; i < numCollections; i++) {
			LibPathTreeNode collectionNode = (LibPathTreeNode) root.getChildAt(i);
			if (collectionNode.getPathSetCollection().getUrl().equals(collectionUrl))
				collectionNodes.add(collectionNode);
		}
		LibPathTreeNode[] nodeArray = new LibPathTreeNode[collectionNodes.size()];
		for (int i = 0; i < collectionNodes.size(); i++) {
			nodeArray[i] = (LibPathTreeNode) collectionNodes.get(i);
		}
		return nodeArray;
	}

	public boolean containsPathSet(PathSet set, String collectionName) {
		DefaultMutableTreeNode collectionNode = findCollectionNode(collectionName);
		// findCollectionNode returns null for an unknown name, so the name must belong to an
		// existing collection.
		int numKids = collectionNode.getChildCount();
		for (int i = 0; i < numKids; i++) {
			LibTreeNode kidNode = (LibTreeNode) collectionNode.getChildAt(i);
			if (kidNode.getPathSet().getFullName().equals(set.getFullName()))
				return true;
		}
		return false;
	}

	public void addPathSet(PathSet set, String collectionName) {

		LibPathTreeNode collectionNode = findCollectionNode(collectionName);
		/* first check if it already exists */
		if (containsPathSet(set, collectionName)) {
			LibTreeNode node = findPathSetNode(collectionNode, set.getFullName());
			node.setPathSet(set);
			for (int i = 0; i < collections.length; i++)
				if (collections[i].getUrl().equals(collectionNode.getPathSetCollection().getUrl())) {
					set.setCollection(collections[i]);
			}
			rebuild();
			selectPathSet(set.getFullName(), collectionName);
			return;
		}
		Url url = null;
		if (collectionNode != null) {
			PathSetCollection collection = collectionNode.getPathSetCollection();
			if (collection != null)
				url = collection.getUrl();
		}
		if (url == null) return;
		try {
			boolean added = false;
			for (int i = 0; i < collections.length; i++) {
				if (collections[i].getUrl().equals(url)) {
					// The set's URL is its full name plus ".library", resolved against the
					// collection URL. For example, "Ant" becomes "Ant.library" next to the
					// collection file.
					set.setUrl(collections[i].getUrl().getRelativeUrl(set.getFullName() + ".library"));
					set.setCollection(collections[i]);
					added = true;
				}
			}
			// The tree is rebuilt and reselected only when some collection matched. On an
			// exception the trace is printed and the tree is left as it was.
			if (added) {
				rebuild();
				selectPathSet(set.getFullName(), collectionName);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public ArrayList getSelectedPathSets() {
		ArrayList set = new ArrayList();
		TreePath[] paths = this.getSelectionPaths();
		// Returns null, not an empty list, when nothing is selected. Selected collection rows are
		// skipped below.
		if (paths==null)
			return null;
		for (int i = 0; i < paths.length; i++) {
			TreeNode node=(TreeNode)paths[i].getLastPathComponent();
			if (node instanceof LibTreeNode)
				set.add(((LibTreeNode)node).getPathSet());
		}
		return set;
	}

	public void addCollection(Url newCollection, boolean setActive) {
		PathSetCollection collection = new PathSetCollection(newCollection, null, null,false, true);
		PathSetCollection[] newCollectionArray = new PathSetCollection[collections.length + 1];
		// The new collection is loaded before it is placed in the array.
		collection.load();

		// With setActive the new collection goes second: [A, B] becomes [A, new, B]. Otherwise it
		// goes first: [new, A, B]. The setActive branch reads collections[0], so it expects at
		// least one collection.
		if (setActive) {
			newCollectionArray[0] = collections[0];
			newCollectionArray[1] = collection;
			for (int i = 1; i < collections.length; i++)
				newCollectionArray[i + 1] = collections[i];
		} else {
			newCollectionArray[0] = collection;
			for (int i = 0; i < collections.length; i++)
				newCollectionArray[i + 1] = collections[i];
		}

		collections = newCollectionArray;
		rebuild();
		selectCollection(collection.getName());
	}

	/**
	 * Collects the node with matchNode's full name from each collection node sharing its parent's
	 * URL; matchNode itself is among them.
	 */
	public LibTreeNode[] getMatchingNodes(LibTreeNode matchNode) {
		ArrayList matchingNodes = new ArrayList();
		LibPathTreeNode collectionNode = (LibPathTreeNode) matchNode.getParent();
		LibPathTreeNode[] collectionNodes = getNodesWithSameUrl(collectionNode);
		for (int i = 0; i < collectionNodes.length; i++) {
			LibTreeNode node = findPathSetNode(collectionNodes[i], matchNode.getPathSet().getFullName());
			if (node != null)
				matchingNodes.add(node);
		}
		return (LibTreeNode[]) matchingNodes.toArray((new LibTreeNode[matchingNodes.size()]));
	}

	/**
	 * Returns the first child whose full name equals the given name, or null if none does.
	 */
	public LibTreeNode findPathSetNode(LibPathTreeNode collection, String invalidName) {
		int numChildren = collection.getChildCount();
		for (int i = 0; i < numChildren; i++) {
			LibTreeNode node = (LibTreeNode) collection.getChildAt(i);
			if (node.getPathSet().getFullName().equals(invalidName))
				return node;
		}
		return null;
	}

	public List removeSelected() {
		ArrayList removedPathSets = new ArrayList();
		int[] rows= this.getSelectionRows();
		// A selection is required, and only the lead selected path decides what is removed.
		DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) getSelectionPath().getLastPathComponent();
		if (selectedNode instanceof LibPathTreeNode) {
			LibPathTreeNode collectionNode = (LibPathTreeNode) selectedNode;
			// The new array is one shorter, so the selected collection object must occur exactly
			// once in collections. The match is by identity, not by name.
			PathSetCollection[] newCollections = new PathSetCollection[collections.length - 1];
			int count = 0;
			for (int i = 0; i < collections.length; i++) {
				// Only the selected collection is dropped (one of the same name stays).
				if (collections[i] != collectionNode.getPathSetCollection()) {
					newCollections[count] = collections[i];
					count++;
				}
			}
			collections = newCollections;
			rebuild();
			selectFirstCollection();
		} else {
			LibTreeNode leafNode = (LibTreeNode) selectedNode;
			LibPathTreeNode collectionNode = (LibPathTreeNode) selectedNode.getParent();
			PathSet set;
				// The path set's file is recorded, then the same path set is removed from every
				// collection node sharing the parent's URL.
				removedFiles.add(leafNode.getPathSet().getUrl().getFileObject());
				LibPathTreeNode[] collectionNodes = getNodesWithSameUrl(collectionNode);
				ArrayList removePendingNodes = new ArrayList();
				for (int i = 0; i < collectionNodes.length; i++) {
					set = leafNode.getPathSet();
					collectionNodes[i].removePathSet(set);
					removePendingNodes.add(findPathSetNode(collectionNodes[i],set.getFullName()));
					// The same set is added once for each such collection node, so the returned
					// list can hold repeats.
					removedPathSets.add(set);
				}
				// The tree nodes are found inside the loop and removed from the model only after
				// it.
				for (int i=0;i<removePendingNodes.size();i++) {
					treeModel.removeNodeFromParent((LibTreeNode)removePendingNodes.get(i));
				}
			pendingNode = null;
			int position=0;
			// Selection moves to the row above the first previously selected row. A path-set row
			// is never row 0, so this runs whenever a row was recorded.
			if (rows.length>0)
				position=rows[0];
			if (position>0)
				setSelectionRow(position-1);

		}
		// Duplicate flags are recomputed because a removal can leave a formerly repeated name
		// unique.
		this.markDuplicates();
		return removedPathSets;
	}

	public DefaultTreeModel getTreeModel() {
		return treeModel;
	}

	public void addRemovedFile(File file) {
		removedFiles.add(file);
	}

	public ArrayList getRemovedFiles() {
		return removedFiles;
	}

	public void applyPendingPathSet(PathSet tempSet) {
		// Does nothing when no pending node is set. Otherwise it replaces that node's path set and
		// clears the pending node, so a second call has no effect.
		if (pendingNode!=null) {
			pendingNode.setPathSet(tempSet);
			pendingNode = null;
		}
	}
	public void setPendingNode(LibTreeNode node) {
			pendingNode = node;
	}

	protected void setMultiSelect(boolean multiSelect) {
		// Multi-select allows any set of rows. Otherwise only one row can be selected.
		if (multiSelect)
			getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
		else
			getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

	}

	/**
	 * Subclasses can override this to supply their own collection node type. rebuild calls it once
	 * per collection.
	 */
	protected LibPathTreeNode createCollectionNode(PathSetCollection collection, Class[] nodeTypes, boolean recursive) {
		return new LibPathTreeNode(collection, nodeTypes, recursive);
	}

}
