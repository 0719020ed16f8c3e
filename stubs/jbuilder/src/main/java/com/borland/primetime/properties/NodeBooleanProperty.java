// Stand-in for the IDE's OpenTools API: a yes/no setting of one node.
package com.borland.primetime.properties;

import com.borland.primetime.node.Node;

public class NodeBooleanProperty extends NodeProperty {

  public NodeBooleanProperty(String category, String name) {
    this(category, name, false);
  }

  public NodeBooleanProperty(String category, String name, boolean defaultValue) {
    super(category, name, defaultValue ? "1" : "0");
  }

  public boolean getBoolean(Node node) {
    return "1".equals(getValue(node)) || "true".equals(getValue(node));
  }

  public void setBoolean(Node node, boolean value) {
    setValue(node, value ? "1" : "0");
  }

  public boolean getBoolean(Node node, boolean checkPersistence) {
    return getBoolean(node);
  }
}
