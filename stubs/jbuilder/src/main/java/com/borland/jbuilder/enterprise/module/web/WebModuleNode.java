// Stand-in for the IDE's OpenTools API: a web module (a folder holding WEB-INF). Its one child is
// its root directory; modules sort by name.
package com.borland.jbuilder.enterprise.module.web;

import com.borland.jbuilder.enterprise.module.ModuleNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;

public class WebModuleNode extends ModuleNode implements Comparable {

  private final WebModuleArchiveContentDirectoryNode rootDirectory;

  public WebModuleNode(Project project, Node parent, Url moduleDirectoryUrl) {
    super(project, parent, moduleDirectoryUrl);
    rootDirectory = new WebModuleArchiveContentDirectoryNode(project, this, moduleDirectoryUrl);
  }

  public Node[] getDisplayChildren() {
    return new Node[] {rootDirectory};
  }

  public int compareTo(Object other) {
    return getModuleDirectoryUrl().toString().compareTo(((WebModuleNode) other).getModuleDirectoryUrl().toString());
  }

  /** The node of the module's root directory. */
  public Node getDirectoryNode() {
    return rootDirectory;
  }

  /** The module's settings are kept in the project file, under the module's name. */
  public String getProperty(String key) {
    return project.getNodeProperty(this, key);
  }

  public void setProperty(String key, String value) {
    project.setNodeProperty(this, key, value);
  }
}
