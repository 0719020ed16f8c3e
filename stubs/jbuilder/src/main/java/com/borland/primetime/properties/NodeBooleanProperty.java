// Stand-in for the IDE's OpenTools API: a yes/no setting of one node.
package com.borland.primetime.properties;

import com.borland.primetime.node.Node;

public class NodeBooleanProperty extends NodeProperty {

  public NodeBooleanProperty(String category, String name) {
    this(category, name, false);
  }

  public NodeBooleanProperty(String category, String name, boolean defaultValue) {
    super(category, name, String.valueOf(defaultValue));
  }

  public boolean getBoolean(Node node) {
    return "1".equals(getValue(node)) || Boolean.valueOf(getValue(node)).booleanValue();
  }

  public void setBoolean(Node node, boolean value) {
    setValue(node, value ? "1" : "0");
  }

  /** The node's value; when inherited, a node without one takes its nearest parent's before the default. */
  public boolean getBoolean(Node node, boolean inherited) {
    while (inherited && node.getProperty(getKey()) == null && node.getParent() != null)
      node = node.getParent();
    return getBoolean(node);
  }
}
