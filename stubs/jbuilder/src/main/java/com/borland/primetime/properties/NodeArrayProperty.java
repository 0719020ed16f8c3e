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

  private final java.util.ArrayList listeners = new java.util.ArrayList();

  /** The node's values; when inherited, a node without any takes its nearest parent's. */
  public String[] getValues(Node node, boolean inherited) {
    while (inherited && node.getProperty(getKey()) == null && node.getParent() != null)
      node = node.getParent();
    return getValues(node);
  }

  public void addPropertyListener(NodeArrayPropertyListener listener) {
    listeners.add(listener);
  }

  public void removePropertyListener(NodeArrayPropertyListener listener) {
    listeners.remove(listener);
  }

  /** Tells the listeners that the node's list is now the given values. */
  protected void fireArrayChanged(Node node, String[] values) {
    Object[] list = listeners.toArray();
    for (int i = 0; i < list.length; i++)
      ((NodeArrayPropertyListener) list[i]).nodeArrayPropertyChanged(this, node, values);
  }
}
