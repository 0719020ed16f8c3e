// Stand-in for the IDE's OpenTools API: a web module of a project, kept in its own folder.
package com.borland.jbuilder.enterprise.module.web;

import com.borland.primetime.node.LightweightNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.node.TypedDirectoryNode;

public class WebModuleNode extends LightweightNode {

  private final TypedDirectoryNode directoryNode;

  public WebModuleNode(Project project, Node parent, String name, TypedDirectoryNode directoryNode) {
    super(project, parent, name);
    this.directoryNode = directoryNode;
  }

  /** The node of the module's folder. */
  public Node getDirectoryNode() {
    return directoryNode;
  }
}
