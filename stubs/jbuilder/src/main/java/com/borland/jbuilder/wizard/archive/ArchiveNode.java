// Stand-in for the IDE's OpenTools API: a project node for one archive (a jar of the project's
// output classes), kept in the project file; File > New > Archive makes one.
package com.borland.jbuilder.wizard.archive;

import com.borland.primetime.node.LightweightNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;

public class ArchiveNode extends LightweightNode {

  public ArchiveNode(Project project, Node parent, String name) {
    super(project, parent, name);
  }
}
