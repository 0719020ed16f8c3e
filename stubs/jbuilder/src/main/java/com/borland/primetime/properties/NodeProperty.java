// Stand-in for the IDE's OpenTools API: a setting of one node, kept in its project's file.
package com.borland.primetime.properties;

import java.util.ArrayList;

import com.borland.primetime.node.Node;

public class NodeProperty extends Property {

  private final String defaultValue;
  private final ArrayList listeners = new ArrayList();

  public NodeProperty(String category, String name) {
    this(category, name, null);
  }

  public NodeProperty(String category, String name, String defaultValue) {
    super(category, name);
    this.defaultValue = defaultValue;
  }

  public String getDefaultValue() {
    return defaultValue;
  }

  public String getValue(Node node) {
    return getValue(node, false);
  }

  /** Tells whether the value changed. */
  public boolean setValue(Node node, String value) {
    return setValue(node, value, false);
  }

  /** Stores the value and tells the listeners; true when it changed. */
  public boolean setValue(Node node, String value, boolean checkPersistence) {
    String old = getValue(node);
    node.setProperty(getKey(), value);
    Object[] list = listeners.toArray();
    for (int i = 0; i < list.length; i++)
      ((NodePropertyListener) list[i]).nodePropertyChanged(this, node, old, value);
    return old == null ? value != null : !old.equals(value);
  }

  public void addPropertyListener(NodePropertyListener listener) {
    listeners.add(listener);
  }

  public void removePropertyListener(NodePropertyListener listener) {
    listeners.remove(listener);
  }

  /** The node's value; when inherited, a node without one takes its nearest parent's before the default. */
  public String getValue(Node node, boolean inherited) {
    while (inherited && node.getProperty(getKey()) == null && node.getParent() != null)
      node = node.getParent();
    String value = node.getProperty(getKey());
    return value != null ? value : defaultValue;
  }

  /** Tells the listeners that the node's value may have changed. */
  public void firePropertyChange(Node node, String oldValue, String newValue) {
    Object[] list = listeners.toArray();
    for (int i = 0; i < list.length; i++)
      ((NodePropertyListener) list[i]).nodePropertyChanged(this, node, oldValue, newValue);
  }
}
