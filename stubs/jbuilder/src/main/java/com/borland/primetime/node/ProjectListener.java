// Stand-in for the IDE's OpenTools API: told when a project's nodes or settings change.
package com.borland.primetime.node;

public interface ProjectListener {
  void nodeChanged(Project project, Node node);
  void nodeChildrenChanged(Project project, Node node);
  void projectPropertyChanged(Project project, String category, String name, String oldValue, String newValue);
}
