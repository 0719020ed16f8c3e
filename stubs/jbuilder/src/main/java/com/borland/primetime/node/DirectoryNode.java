// Stand-in for the IDE's OpenTools API: the plain folder node of the stand-in's project tree.
package com.borland.primetime.node;

import com.borland.primetime.vfs.Url;

public class DirectoryNode extends AbstractDirectoryNode {

  public DirectoryNode(Project project, Node parent, Url url) {
    super(project, parent, url);
  }
}
