// Stand-in for the IDE's OpenTools API: a project node that stands for no file, only a name.
package com.borland.primetime.node;

public class LightweightNode extends Node {

  private String name;

  public LightweightNode(Project project, Node parent, String name) {
    super(project, parent);
    this.name = name;
  }

  public String getDisplayName() {
    return name;
  }

  public String getName() {
    return name;
  }
}
