// Stand-in for the IDE's OpenTools API: a node of the Java structure pane, holding a JavaStructureElement.
package com.borland.jbuilder.node.java;

import javax.swing.tree.DefaultMutableTreeNode;

public class JavaStructureNode extends DefaultMutableTreeNode {
  public JavaStructureNode(JavaStructureElement element) {
    super(element);
  }
}
