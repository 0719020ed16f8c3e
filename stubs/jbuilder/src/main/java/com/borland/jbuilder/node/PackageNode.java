// Stand-in for the IDE's OpenTools API: a Java package of a project, named by its dotted name,
// shown with its source files and its sub-packages.
package com.borland.jbuilder.node;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import com.borland.primetime.node.LightweightNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Url;

public class PackageNode extends LightweightNode {

  private static final HashMap packages = new HashMap();

  public PackageNode(Project project, Node parent, String name) {
    super(project, parent, name);
  }

  /** The one node of the project for the package ("" is the default package, at the source root). */
  public static synchronized PackageNode getPackageNode(Project project, Node parent, String name, int flags, boolean create) {
    String key = System.identityHashCode(project) + ":" + name;
    PackageNode node = (PackageNode) packages.get(key);
    if (node == null && create)
      packages.put(key, node = new PackageNode(project, parent, name));
    return node;
  }

  private File getFolder() {
    File root = ((JBProject) project).getSourceRoot();
    return getName().length() == 0 ? root : new File(root, getName().replace('.', File.separatorChar));
  }

  public Node[] getDisplayChildren() {
    File[] files = getFolder().listFiles();
    if (files == null)
      return new Node[0];
    Arrays.sort(files);
    ArrayList list = new ArrayList();
    for (int i = 0; i < files.length; i++) {
      if (files[i].getName().startsWith("."))
        continue;
      if (files[i].isDirectory())
        list.add(getPackageNode(project, this, (getName().length() == 0 ? "" : getName() + ".") + files[i].getName(), 0, true));
      else if (!files[i].getName().endsWith(".jpx"))
        list.add(project.getNode(new Url(files[i]), this));
    }
    return (Node[]) list.toArray(new Node[list.size()]);
  }

  public boolean isReadOnly() {
    return !getFolder().canWrite();
  }

  public String getDisplayName() {
    return getName().length() == 0 ? "<default package>" : getName();
  }
}
