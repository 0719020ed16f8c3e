// Stand-in for the IDE's OpenTools API: a Java project. Its paths come from the project file
// (outpath, jdk.home, classpath); a folder of the project that holds WEB-INF shows as a web module.
package com.borland.jbuilder.node;

import java.io.File;
import java.util.HashMap;

import com.borland.jbuilder.enterprise.module.web.WebModuleNode;
import com.borland.jbuilder.paths.ProjectPathSet;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.vfs.Url;

public class JBProject extends com.borland.primetime.node.Project {

  static {
    FileNode.registerFileNodeClass("jsp", "JSP file", JspFileNode.class, null);
  }

  private final ProjectPathSet paths = new ProjectPathSet(this);
  private final HashMap webModules = new HashMap();

  public JBProject(Url url) {
    super(url);
  }

  public ProjectPathSet getPaths() {
    return paths;
  }

  public Node[] getDisplayChildren() {
    Node[] children = super.getDisplayChildren();
    for (int i = 0; i < children.length; i++) {
      File dir = children[i] instanceof FileNode ? ((FileNode) children[i]).getUrl().getFileObject() : null;
      if (dir != null && new File(dir, "WEB-INF").isDirectory())
        children[i] = getWebModuleNode(((FileNode) children[i]).getUrl());
    }
    return children;
  }

  /** The one web module node of this project for a module folder. */
  private synchronized WebModuleNode getWebModuleNode(Url dir) {
    WebModuleNode node = (WebModuleNode) webModules.get(dir);
    if (node == null)
      webModules.put(dir, node = new WebModuleNode(this, this, dir));
    return node;
  }
}
