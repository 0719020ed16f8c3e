// Stand-in for the IDE's OpenTools API: gives viewers for the nodes it can show.
package com.borland.primetime.ide;

import com.borland.primetime.node.Node;

public interface NodeViewerFactory {
  boolean canDisplayNode(Node node);
  NodeViewer createNodeViewer(Context context);
}
