// Stand-in for the IDE's OpenTools API: the node of a .java file.
package com.borland.jbuilder.node;

import com.borland.primetime.node.DuplicateNodeException;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;

public class JavaFileNode extends FileNode {

  /** Refused when the project already has a node for the file. */
  public JavaFileNode(Project project, Node parent, Url url) throws DuplicateNodeException {
    super(project, parent, url);
    if (project != null && project.findNode(url) != null)
      throw new DuplicateNodeException(url.getFullName());
  }
}
