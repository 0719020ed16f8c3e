// Stand-in for the IDE's OpenTools API: a node that stands for no file of its own, only a name.
package com.borland.primetime.node;

public class LightweightNode extends Node {

  private final String name;

  public LightweightNode(Project project, Node parent, String name) {
    super(project, parent);
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public String getDisplayName() {
    return name;
  }
}
