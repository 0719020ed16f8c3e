// Stand-in for the IDE's OpenTools API: a module of a project, kept in a folder of its own.
package com.borland.jbuilder.enterprise.module;

import com.borland.primetime.node.LightweightNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;

public class ModuleNode extends LightweightNode {

  private final Url moduleDirectoryUrl;

  public ModuleNode(Project project, Node parent, Url moduleDirectoryUrl) {
    super(project, parent, moduleDirectoryUrl.getName());
    this.moduleDirectoryUrl = moduleDirectoryUrl;
  }

  public Url getModuleDirectoryUrl() {
    return moduleDirectoryUrl;
  }
}
