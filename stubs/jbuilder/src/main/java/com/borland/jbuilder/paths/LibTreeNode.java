// Stand-in for the IDE's OpenTools API: a library in the library tree.
package com.borland.jbuilder.paths;

import javax.swing.tree.DefaultMutableTreeNode;

public class LibTreeNode extends DefaultMutableTreeNode {

  private boolean duplicate;

  public LibTreeNode(PathSet pathSet) {
    super(pathSet, false);
  }

  public PathSet getPathSet() {
    return (PathSet) getUserObject();
  }

  /** Shows the set here and puts it in the place of the old one in the collection. */
  public void setPathSet(PathSet pathSet) {
    PathSet old = getPathSet();
    if (getParent() instanceof LibPathTreeNode && old != pathSet)
      ((LibPathTreeNode) getParent()).getPathSetCollection().replacePathSet(old, pathSet);
    setUserObject(pathSet);
  }

  public boolean isDuplicate() {
    return duplicate;
  }

  /** A library whose name an earlier one in the tree already has. */
  public void setDuplicate(boolean duplicate) {
    this.duplicate = duplicate;
  }
}
