// Stand-in for the IDE's OpenTools API: the structure pane of a text file, a tree of its parts.
package com.borland.primetime.node;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public class TextStructure {

  protected FileNode fileNode;
  protected DefaultTreeModel treeModel = new DefaultTreeModel(new DefaultMutableTreeNode());
  private JTree tree;

  public void setFileNode(FileNode fileNode) {
    this.fileNode = fileNode;
    ((DefaultMutableTreeNode) treeModel.getRoot()).setUserObject(fileNode.getDisplayName());
  }

  public JTree getTree() {
    if (tree == null)
      tree = new JTree(treeModel);
    return tree;
  }
}
