// Stand-in for the IDE's OpenTools API: a project node that is no file, only a name and a type,
// kept in the project file by the type it was registered under.
package com.borland.primetime.node;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import com.borland.primetime.util.VetoException;

public class LightweightNode extends Node {

  private static final Map types = new HashMap();

  private String name;

  public LightweightNode(Project project, Node parent, String name) {
    super(project, null);
    this.name = name;
    setParent(parent);
  }

  /** The project file restores nodes of the type with the class: its (Project, Node, String) constructor. */
  public static synchronized void registerLightweightNodeClass(String type, Class nodeClass) {
    types.put(type, nodeClass);
  }

  public static synchronized Class getLightweightNodeClass(String type) {
    return (Class) types.get(type);
  }

  public static synchronized String getLightweightNodeType(Class nodeClass) {
    for (Iterator i = types.entrySet().iterator(); i.hasNext(); ) {
      Map.Entry entry = (Map.Entry) i.next();
      if (entry.getValue() == nodeClass)
        return (String) entry.getKey();
    }
    return null;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
    fireNodeRenamed();
    if (project != null)
      project.fireNodeChanged(this);
  }

  public void checkRename(String newName) throws VetoException {
  }

  public String getDisplayName() {
    return name;
  }

  public int getDisplaySequence() {
    return 500;
  }

  /** Children in display order (lowest sequence first). */
  public Node[] getDisplayChildren() {
    ArrayList list = new ArrayList(java.util.Arrays.asList(getChildren()));
    list.sort((a, b) -> sequence(a) - sequence(b));
    return (Node[]) list.toArray(new Node[list.size()]);
  }

  static int sequence(Object node) {
    return node instanceof LightweightNode ? ((LightweightNode) node).getDisplaySequence() : 1000;
  }

  /** Moving the node tells the project's listeners that both parents' children changed. */
  public void setParent(Node parent) {
    Node old = getParent();
    super.setParent(parent);
    if (project != null && old != parent) {
      if (old != null)
        project.fireChildrenChanged(old);
      if (parent != null)
        project.fireChildrenChanged(parent);
    }
  }

  /** The node's own settings, written with it in the project file. */
  final java.util.Properties properties = new java.util.Properties();

  public String getProperty(String key) {
    return properties.getProperty(key);
  }

  public void setProperty(String key, String value) {
    if (value == null)
      properties.remove(key);
    else
      properties.setProperty(key, value);
  }

  /** The node's own settings, by category and property name. */
  public java.util.SortedMap getProperties() {
    java.util.TreeMap map = new java.util.TreeMap();
    for (String key : properties.stringPropertyNames()) {
      int dot = key.indexOf('.');
      map.put(new NodePropertyDescriptor(dot < 0 ? null : key.substring(0, dot), key.substring(dot + 1)), properties.getProperty(key));
    }
    return map;
  }
}
