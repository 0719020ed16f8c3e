// Stand-in for the IDE's OpenTools API: an element of a project's tree.
package com.borland.primetime.node;

import java.util.ArrayList;

import javax.swing.Icon;

public abstract class Node {

  protected Project project;
  protected Node parent;
  private final ArrayList children = new ArrayList();

  protected Node(Project project, Node parent) {
    this.project = project;
    if (parent != null)
      setParent(parent);
  }

  public Project getProject() {
    return project;
  }

  public Node getParent() {
    return parent;
  }

  public void setParent(Node parent) {
    if (this.parent != null)
      this.parent.children.remove(this);
    this.parent = parent;
    if (parent != null && !parent.children.contains(this))
      parent.children.add(this);
  }

  public Node[] getChildren() {
    return (Node[]) children.toArray(new Node[children.size()]);
  }

  public Node[] getDisplayChildren() {
    return getChildren();
  }

  public boolean hasDisplayChildren() {
    return getDisplayChildren().length > 0;
  }

  public String getDisplayName() {
    return getClass().getName();
  }

  public String getLongDisplayName() {
    return getDisplayName();
  }

  public Icon getDisplayIcon() {
    return null;
  }

  public boolean isPersistent() {
    return true;
  }

  public boolean canSaveAs() {
    return false;
  }

  public void doSaveAs() throws Exception {
  }

  public boolean canSaveCopyAs() {
    return false;
  }

  public void doSaveCopyAs() throws Exception {
  }

  /** A node's own setting, kept in its project's file. */
  public String getProperty(String key) {
    return project != null ? project.getNodeProperty(this, key) : null;
  }

  public void setProperty(String key, String value) {
    if (project != null)
      project.setNodeProperty(this, key, value);
  }

  public String toString() {
    return getDisplayName();
  }

  private final ArrayList nodeListeners = new ArrayList();

  public void addNodeListener(NodeListener listener) {
    nodeListeners.add(listener);
  }

  public void removeNodeListener(NodeListener listener) {
    nodeListeners.remove(listener);
  }

  protected void fireNodeRenamed() {
    Object[] list = nodeListeners.toArray();
    for (int i = 0; i < list.length; i++)
      ((NodeListener) list[i]).nodeRenamed(this);
  }

  public boolean isReadOnly() {
    return false;
  }

  /** File > Save saves the active node when it can. */
  public boolean canSave() {
    return false;
  }

  public void doSave() throws Exception {
  }

  /** The node's stored settings, by category and property name. */
  public java.util.SortedMap getProperties() {
    return new java.util.TreeMap();
  }
  /** A node's own setting by category and name, or the default when it has none. */
  public String getProperty(String category, String name, String defaultValue) {
    String value = getProperty(category + "." + name);
    return value != null ? value : defaultValue;
  }
}
