// Stand-in for the IDE's OpenTools API: a number setting of one node.
package com.borland.primetime.properties;

import com.borland.primetime.node.Node;

public class NodeIntegerProperty extends NodeProperty {

  public NodeIntegerProperty(String category, String name) {
    this(category, name, 0);
  }

  public NodeIntegerProperty(String category, String name, int defaultValue) {
    super(category, name, String.valueOf(defaultValue));
  }

  public int getInteger(Node node) {
    try {
      return Integer.parseInt(getValue(node));
    } catch (NumberFormatException ex) {
      return Integer.parseInt(getDefaultValue());
    }
  }

  public void setInteger(Node node, int value) {
    setValue(node, String.valueOf(value));
  }

  /** The node's value; when inherited, a node without one takes its nearest parent's before the default. */
  public int getIntegerValue(Node node, boolean inherited) {
    while (inherited && node.getProperty(getKey()) == null && node.getParent() != null)
      node = node.getParent();
    return getInteger(node);
  }

  public int getIntegerValue(Node node) {
    return getInteger(node);
  }

  public void setIntegerValue(Node node, int value) {
    setInteger(node, value);
  }
}
