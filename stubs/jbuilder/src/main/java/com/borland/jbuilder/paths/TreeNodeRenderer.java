// Stand-in for the IDE's OpenTools API: draws the library tree; a duplicate library shows in gray.
package com.borland.jbuilder.paths;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

public class TreeNodeRenderer extends DefaultTreeCellRenderer {

  public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
                                                boolean leaf, int row, boolean hasFocus) {
    String text = value instanceof LibTreeNode ? ((LibTreeNode) value).getPathSet().getFullName() :
        value instanceof LibPathTreeNode ? ((LibPathTreeNode) value).getPathSetCollection().getName() : "";
    super.getTreeCellRendererComponent(tree, text, selected, expanded, leaf, row, hasFocus);
    if (value instanceof LibTreeNode && ((LibTreeNode) value).isDuplicate())
      setForeground(Color.GRAY);
    return this;
  }
}
