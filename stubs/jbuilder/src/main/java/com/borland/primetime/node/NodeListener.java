// Stand-in for the IDE's OpenTools API: told when a node is renamed.
package com.borland.primetime.node;

public interface NodeListener {
  void nodeRenamed(Node node);
}
