// Stand-in for the IDE's OpenTools API: the node of a .jsp file.
package com.borland.jbuilder.node;

import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;

public class JspFileNode extends FileNode {

  public JspFileNode(Project project, Node parent, Url url) {
    super(project, parent, url);
  }
}
