// Stand-in for the IDE's OpenTools API: a list of values of one node with default values.
package com.borland.primetime.properties;

import com.borland.primetime.node.Node;

public class NodeArrayPropertyDefault extends NodeArrayProperty {

  private final String[] defaultValues;

  public NodeArrayPropertyDefault(String category, String name, String[] defaultValues) {
    super(category, name);
    this.defaultValues = defaultValues;
  }

  /** The node's stored list (an empty one included), else the defaults. */
  public String[] getValues(Node node) {
    String value = node.getProperty(getKey());
    return value == null ? defaultValues : value.length() == 0 ? new String[0] : PropertyManager.split(value);
  }

  public void setValues(Node node, String[] values) {
    node.setProperty(getKey(), values.length == 0 ? "" : PropertyManager.join(values));
    fireArrayChanged(node, values);
  }
}
