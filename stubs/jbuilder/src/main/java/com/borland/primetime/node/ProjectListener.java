// Stand-in for the IDE's OpenTools API: told when the nodes or settings of a project change.
package com.borland.primetime.node;

public interface ProjectListener {
  void nodeChanged(Project project, Node node);
  void nodeChildrenChanged(Project project, Node parent);
  void projectPropertyChanged(Project project, String category, String name, String oldValue, String newValue);
}
