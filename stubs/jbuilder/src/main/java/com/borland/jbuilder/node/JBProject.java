// Stand-in for the IDE's OpenTools API: a Java project. Its paths come from the project file
// (outpath, jdk.home, classpath); a folder of the project that holds WEB-INF shows as a web module.
// Its Java sources lie in its first source folder when that exists, else in the project's folder;
// their folders show as packages.
package com.borland.jbuilder.node;

import java.io.File;
import java.util.HashMap;

import com.borland.jbuilder.enterprise.module.web.WebModuleNode;
import com.borland.jbuilder.jot.JotPackages;
import com.borland.jbuilder.paths.ProjectPathSet;
import com.borland.primetime.node.DirectoryNode;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.vfs.Url;

public class JBProject extends com.borland.primetime.node.Project {

  static {
    FileNode.registerFileNodeClass("jsp", "JSP file", JspFileNode.class, null);
    FileNode.registerFileNodeClass("java", "Java source", JavaFileNode.class, null);
  }

  private final ProjectPathSet paths = new ProjectPathSet(this);
  private final HashMap webModules = new HashMap();
  private JotPackages jotPackages;

  public JBProject(Url url) {
    super(url);
  }

  public ProjectPathSet getPaths() {
    return paths != null ? paths : new ProjectPathSet(this);
  }

  /** The one web module node of this project for a module folder. */
  private synchronized WebModuleNode getWebModuleNode(Url dir) {
    WebModuleNode node = (WebModuleNode) webModules.get(dir);
    if (node == null)
      webModules.put(dir, node = new WebModuleNode(this, this, dir));
    return node;
  }

  public synchronized JotPackages getJotPackages() {
    if (jotPackages == null)
      jotPackages = new JotPackages(this);
    return jotPackages;
  }

  /** A project setting (category, name); the default when none is stored. */
  public String getProperty(String category, String name, String defaultValue) {
    String value = getProperty(category + "." + name);
    return value != null ? value : defaultValue;
  }

  public void setProperty(String category, String name, String value, String defaultValue) {
    setProperty(category + "." + name, value);
  }

  /** The root of the Java sources: the first source folder, else the project's folder. */
  File getSourceRoot() {
    File src = getPaths().getDefaultSourcePath().getFileObject();
    return src.isDirectory() ? src : getProjectDirectory();
  }

  /** The package of a source folder: "" for the source root, null for a folder outside it. */
  String getPackageName(File dir) {
    String root = getSourceRoot().getAbsolutePath();
    String path = dir.getAbsolutePath();
    if (path.equals(root))
      return "";
    return path.startsWith(root + File.separator) ? path.substring(root.length() + 1).replace(File.separatorChar, '.') : null;
  }

  /** The folders under the source root show as packages, the project's folders that hold WEB-INF as web modules. */
  public Node[] getFolderNodes(Node folder) {
    Node[] nodes = super.getFolderNodes(folder);
    for (int i = 0; i < nodes.length; i++) {
      if (nodes[i] instanceof DirectoryNode) {
        File dir = ((DirectoryNode) nodes[i]).getDirectory().getFileObject();
        String name = getPackageName(dir);
        if (new File(dir, "WEB-INF").isDirectory()) {
          if (folder == this)
            nodes[i] = getWebModuleNode(((DirectoryNode) nodes[i]).getDirectory());
        } else if (name != null)
          nodes[i] = PackageNode.getPackageNode(this, folder, name, 0, true);
      }
    }
    return nodes;
  }

  public Node[] findAnyNodes(Class nodeClass) {
    return findNodes(nodeClass);
  }
}
