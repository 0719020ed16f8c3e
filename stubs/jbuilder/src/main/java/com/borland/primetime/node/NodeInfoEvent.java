// Stand-in for the IDE's OpenTools API: news that what the IDE knows of a node (its parse) changed.
package com.borland.primetime.node;

import java.util.EventObject;

public class NodeInfoEvent extends EventObject {
  public NodeInfoEvent(Node node) {
    super(node);
  }
}
