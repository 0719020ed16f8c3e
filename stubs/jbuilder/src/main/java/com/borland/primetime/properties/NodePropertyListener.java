// Stand-in for the IDE's OpenTools API: told when a node's setting changes.
package com.borland.primetime.properties;

import com.borland.primetime.node.Node;

public interface NodePropertyListener {
  void nodePropertyChanged(NodeProperty property, Node node, String oldValue, String newValue);
}
