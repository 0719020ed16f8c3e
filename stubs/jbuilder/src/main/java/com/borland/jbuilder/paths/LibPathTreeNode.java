// Stand-in for the IDE's OpenTools API: a library collection in the library tree, with a child for
// each of its libraries of the given types (all libraries when no types are given).
package com.borland.jbuilder.paths;

import javax.swing.tree.DefaultMutableTreeNode;

public class LibPathTreeNode extends DefaultMutableTreeNode {

  /** The stand-in shows no nested nodes, so recursive changes nothing. */
  public LibPathTreeNode(PathSetCollection collection, Class[] nodeTypes, boolean recursive) {
    super(collection, true);
    PathSet[] sets = collection.getPathSets();
    for (int i = 0; i < sets.length; i++) {
      boolean shown = nodeTypes == null || nodeTypes.length == 0;
      for (int t = 0; !shown && t < nodeTypes.length; t++)
        shown = nodeTypes[t].isInstance(sets[i]);
      if (shown)
        add(new LibTreeNode(sets[i]));
    }
  }

  public PathSetCollection getPathSetCollection() {
    return (PathSetCollection) getUserObject();
  }

  /** Takes the library out of the collection; its tree node stays until the caller removes it. */
  public void removePathSet(PathSet set) {
    getPathSetCollection().removePathSet(set);
  }
}
