// Stand-in for the IDE's OpenTools API: a Java project. Its Java sources lie under <folder>/src when
// that folder exists, else under the project's folder; their folders show as packages.
package com.borland.jbuilder.node;

import java.io.File;

import com.borland.jbuilder.jot.JotPackages;
import com.borland.primetime.node.DirectoryNode;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;

public class JBProject extends Project {

  static {
    FileNode.registerFileNodeClass("java", "Java source", JavaFileNode.class, null);
  }

  private JotPackages jotPackages;

  public JBProject(Url url) {
    super(url);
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

  /** The root of the Java sources. */
  File getSourceRoot() {
    File src = new File(getProjectDirectory(), "src");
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

  /** The folders under the source root show as packages. */
  public Node[] getFolderNodes(FileNode folder) {
    Node[] nodes = super.getFolderNodes(folder);
    for (int i = 0; i < nodes.length; i++) {
      if (nodes[i] instanceof DirectoryNode) {
        String name = getPackageName(((FileNode) nodes[i]).getUrl().getFileObject());
        if (name != null)
          nodes[i] = PackageNode.getPackageNode(this, folder, name, 0, true);
      }
    }
    return nodes;
  }
}
