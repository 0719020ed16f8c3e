// Stand-in for the IDE's OpenTools API: a folder node that stands for a folder of a given role.
package com.borland.primetime.node;

import com.borland.primetime.vfs.Url;

public class TypedDirectoryNode extends AbstractDirectoryNode {

  public TypedDirectoryNode(Project project, Node parent, Url url) {
    super(project, parent, url);
  }
}
