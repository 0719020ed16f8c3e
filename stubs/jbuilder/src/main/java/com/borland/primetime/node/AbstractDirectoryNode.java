// Stand-in for the IDE's OpenTools API: a node for a folder.
package com.borland.primetime.node;

import com.borland.primetime.vfs.Url;

public abstract class AbstractDirectoryNode extends FileNode {

  protected AbstractDirectoryNode(Project project, Node parent, Url url) {
    super(project, parent, url);
  }

  public boolean canSaveAs() {
    return false;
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
