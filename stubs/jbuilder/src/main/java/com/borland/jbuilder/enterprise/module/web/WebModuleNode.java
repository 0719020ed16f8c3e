// Stand-in for the IDE's OpenTools API: a web module of a project; its files are in the project
// folder's subfolder of the same name, and it runs under the context path /<name>.
package com.borland.jbuilder.enterprise.module.web;

import com.borland.primetime.node.LightweightNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;

public class WebModuleNode extends LightweightNode {

  public WebModuleNode(Project project, Node parent, String name) {
    super(project, parent, name);
  }
}
