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
    return Boolean.valueOf(getValue(node)).booleanValue();
  }

  public void setBoolean(Node node, boolean value) {
    setValue(node, String.valueOf(value));
  }

  public boolean getBoolean(Node node, boolean checkPersistence) {
    return Boolean.valueOf(getValue(node, checkPersistence)).booleanValue();
  }
}
