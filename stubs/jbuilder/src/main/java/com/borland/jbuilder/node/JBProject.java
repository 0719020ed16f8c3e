// Stand-in for the IDE's OpenTools API: a Java project (the kind of project the IDE opens).
package com.borland.jbuilder.node;

import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;

public class JBProject extends Project {

  public JBProject(Url url) {
    super(url);
  }

  public Node[] findAnyNodes(Class nodeClass) {
    return findNodes(nodeClass);
  }
}
