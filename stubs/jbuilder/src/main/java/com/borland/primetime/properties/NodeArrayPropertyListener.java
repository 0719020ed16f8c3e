// Stand-in for the IDE's OpenTools API: told when a node's list of values changes.
package com.borland.primetime.properties;

import com.borland.primetime.node.Node;

public interface NodeArrayPropertyListener {
  void nodeArrayPropertyChanged(NodeArrayProperty property, Node node, String[] newValues);
}
