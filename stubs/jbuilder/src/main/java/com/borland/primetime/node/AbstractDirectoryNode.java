// Stand-in for the IDE's OpenTools API: a node for a folder (no file node: it has no file's text).
package com.borland.primetime.node;

import com.borland.primetime.vfs.Url;

public abstract class AbstractDirectoryNode extends Node {

  protected Url url;

  protected AbstractDirectoryNode(Project project, Node parent, Url url) {
    super(project, parent);
    this.url = url;
  }

  public String getDisplayName() {
    return url.getName();
  }

  public String getLongDisplayName() {
    return url.getFullName();
  }

  /** The files and folders in this folder, as the project's nodes. */
  public Node[] getDisplayChildren() {
    return project.getFolderNodes(this);
  }

  /** The url of the folder. */
  public Url getDirectory() {
    return url;
  }
}
