// Stand-in for the IDE's OpenTools API: a Java package of a project, named by its dotted name.
package com.borland.jbuilder.node;

import com.borland.primetime.node.LightweightNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;

public class PackageNode extends LightweightNode {

  public PackageNode(Project project, Node parent, String name) {
    super(project, parent, name);
  }
}
