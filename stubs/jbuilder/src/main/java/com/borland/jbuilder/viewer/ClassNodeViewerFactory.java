// Stand-in for the IDE's OpenTools API: gives the class viewer for .class nodes.
package com.borland.jbuilder.viewer;

import com.borland.jbuilder.node.ClassFileNode;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.Context;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.ide.NodeViewerFactory;
import com.borland.primetime.node.Node;

public class ClassNodeViewerFactory implements NodeViewerFactory {

  public static void initOpenTool(byte major, byte minor) {
    Browser.registerNodeViewerFactory(new ClassNodeViewerFactory());
  }

  public boolean canDisplayNode(Node node) {
    return node instanceof ClassFileNode;
  }

  public NodeViewer createNodeViewer(Context context) {
    return new ClassNodeViewer(context);
  }
}
