// Stand-in for the IDE's OpenTools API: a list of values of one node.
package com.borland.primetime.properties;

import com.borland.primetime.node.Node;

public class NodeArrayProperty extends Property {

  public NodeArrayProperty(String category, String name) {
    super(category, name);
  }

  public String[] getValues(Node node) {
    return PropertyManager.split(node.getProperty(getKey()));
  }

  public void setValues(Node node, String[] values) {
    node.setProperty(getKey(), PropertyManager.join(values));
  }
}
