// Stand-in for the IDE's OpenTools API: a node that is no file, kept with its settings in the
// project file (entry "lightweight.<id>" = type|parent id|name) and made again when the project opens.
package com.borland.primetime.node;

import java.util.HashMap;
import java.util.Iterator;
import java.util.SortedMap;
import java.util.TreeMap;

public class LightweightNode extends Node {

  private static final HashMap nodeClasses = new HashMap();

  private String name;
  private String id;

  public LightweightNode(Project project, Node parent, String name) {
    super(project, parent);
    this.name = name;
    id = project.takeLightweightId();
    record();
    project.fireNodeChildrenChanged(parent);
  }

  /** Nodes stored under the type name are made with the class when a project opens. */
  public static void registerLightweightNodeClass(String type, Class nodeClass) {
    nodeClasses.put(type, nodeClass);
  }

  static Class findLightweightNodeClass(String type) {
    Class nodeClass = (Class) nodeClasses.get(type);
    if (nodeClass == null) {
      try {
        nodeClass = Class.forName(type);
      } catch (ClassNotFoundException ex) {
        return null;
      }
    }
    return nodeClass;
  }

  String getId() {
    return id;
  }

  private void record() {
    if (id == null)
      return;
    String type = getClass().getName();
    for (Iterator i = nodeClasses.entrySet().iterator(); i.hasNext(); ) {
      java.util.Map.Entry entry = (java.util.Map.Entry) i.next();
      if (entry.getValue() == getClass())
        type = (String) entry.getKey();
    }
    String parentId = parent instanceof LightweightNode ? ((LightweightNode) parent).id : "";
    project.setSetting("lightweight." + id, type + "|" + parentId + "|" + name);
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
    record();
    project.fireNodeChanged(this);
  }

  public String getDisplayName() {
    return name;
  }

  public int getDisplaySequence() {
    return 0;
  }

  public boolean isUserRenamable() {
    return false;
  }

  public boolean canRename() {
    return isUserRenamable();
  }

  public void checkRename(String newName) throws com.borland.primetime.util.VetoException {
  }

  public boolean supportsDelete() {
    return false;
  }

  public boolean canDelete() {
    return supportsDelete();
  }

  public void doDelete() throws Exception {
    setParent(null);
  }

  /** Attached: the project file keeps the node; detached (null): the node and its settings go. */
  public void setParent(Node newParent) {
    Node old = parent;
    super.setParent(newParent);
    if (id == null)
      return;
    if (newParent == null) {
      project.removeSettings("lightweight." + id);
      project.removeSettings("lw." + id + "|");
    } else
      record();
    project.fireNodeChildrenChanged(newParent == null ? old : newParent);
  }

  public String getProperty(String key) {
    return project.getSetting("lw." + id + "|" + key);
  }

  public void setProperty(String key, String value) {
    project.setSetting("lw." + id + "|" + key, value);
  }

  /** The node's stored settings, by category and property name. */
  public SortedMap getProperties() {
    TreeMap map = new TreeMap();
    String prefix = "lw." + id + "|";
    String[] keys = project.getSettingKeys(prefix);
    for (int i = 0; i < keys.length; i++) {
      String key = keys[i].substring(prefix.length());
      int dot = key.indexOf('.');
      map.put(new NodePropertyDescriptor(dot < 0 ? null : key.substring(0, dot), key.substring(dot + 1)), project.getSetting(keys[i]));
    }
    return map;
  }
}
