// Stand-in for the IDE's OpenTools API: a project, kept as a plain properties file whose folder
// holds the project's files.
package com.borland.primetime.node;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import com.borland.primetime.properties.NodeProperty;
import com.borland.primetime.vfs.Url;

public class Project extends FileNode {

  public static final NodeProperty ENCODING = new NodeProperty("sys", "encoding", "<default>");

  private final Properties settings = new Properties();
  private final HashMap nodes = new HashMap();
  private final HashMap folders = new HashMap();

  public Project(Url url) {
    super(null, null, url);
    project = this;
    File file = url.getFileObject();
    if (file != null && file.isFile()) {
      try (InputStream in = new FileInputStream(file)) {
        settings.load(in);
      } catch (IOException ex) {
        ex.printStackTrace();
      }
    }
    restoreLightweightNodes();
  }

  public Project getProject() {
    return this;
  }

  /** The folder that holds the project file. */
  public File getProjectDirectory() {
    return url.getFileObject().getAbsoluteFile().getParentFile();
  }

  public Node[] getDisplayChildren() {
    ArrayList list = new ArrayList();
    Node[] children = getChildren();
    for (int i = 0; i < children.length; i++)
      if (children[i] instanceof LightweightNode)
        list.add(children[i]);
    list.sort((a, b) -> LightweightNode.sequence(a) - LightweightNode.sequence(b));
    List folders = Arrays.asList(getFolderNodes(this));
    list.removeAll(folders);
    list.addAll(folders);
    return (Node[]) list.toArray(new Node[list.size()]);
  }

  /** The nodes for the files and folders in the folder of the given node (the project's own folder for the project). */
  public Node[] getFolderNodes(Node folder) {
    File dir = folder == this ? getProjectDirectory() : ((AbstractDirectoryNode) folder).getDirectory().getFileObject();
    File[] files = dir == null ? null : dir.listFiles();
    if (files == null)
      return new Node[0];
    Arrays.sort(files);
    ArrayList list = new ArrayList();
    for (int i = 0; i < files.length; i++) {
      if (!files[i].getName().startsWith(".") && !files[i].equals(url.getFileObject().getAbsoluteFile()))
        list.add(files[i].isDirectory() ? getDirectoryNode(new Url(files[i]), folder) : getNode(new Url(files[i]), folder));
    }
    return (Node[]) list.toArray(new Node[list.size()]);
  }

  /** The one node of this project for a file, made with the class registered for its extension. */
  public synchronized FileNode getNode(Url fileUrl, Node parentNode) {
    FileNode node = (FileNode) nodes.get(fileUrl);
    if (node == null) {
      String name = fileUrl.getName();
      node = createFileNode(findFileNodeClass(name.substring(name.lastIndexOf('.') + 1)), parentNode, fileUrl);
      nodes.put(fileUrl, node);
    }
    return node;
  }

  /** The one node of this project for a folder. */
  private synchronized DirectoryNode getDirectoryNode(Url dirUrl, Node parentNode) {
    DirectoryNode node = (DirectoryNode) folders.get(dirUrl);
    if (node == null)
      folders.put(dirUrl, node = new DirectoryNode(this, parentNode, dirUrl));
    return node;
  }

  /** A file node now stands for another file (Save As, rename). */
  synchronized void nodeMoved(FileNode node, Url oldUrl) {
    if (nodes.get(oldUrl) == node)
      nodes.remove(oldUrl);
    nodes.put(node.getUrl(), node);
  }

  public FileNode getNode(Url fileUrl) {
    return getNode(fileUrl, null);
  }

  public synchronized FileNode findNode(Url fileUrl) {
    return (FileNode) nodes.get(fileUrl);
  }

  private FileNode createFileNode(Class nodeClass, Node parentNode, Url fileUrl) {
    try {
      return (FileNode) nodeClass.getConstructor(new Class[] {Project.class, Node.class, Url.class})
          .newInstance(new Object[] {this, parentNode, fileUrl});
    } catch (Exception ex) {
      throw new IllegalStateException("cannot make a " + nodeClass.getName() + " node: " + ex);
    }
  }

  private String nodeKey(Node node, String key) {
    if (node == this)
      return key;
    if (node instanceof FileNode) {
      File file = ((FileNode) node).getUrl().getFileObject();
      String path = file != null ? getProjectDirectory().toPath().relativize(file.toPath()).toString() :
          ((FileNode) node).getUrl().toString();
      return "file:" + path.replace(File.separatorChar, '/') + "|" + key;
    }
    return nodeKey(node.getParent(), node.getDisplayName() + "/" + key);
  }

  public String getNodeProperty(Node node, String key) {
    return settings.getProperty(nodeKey(node, key));
  }

  public void setNodeProperty(Node node, String key, String value) {
    if (value == null)
      settings.remove(nodeKey(node, key));
    else
      settings.setProperty(nodeKey(node, key), value);
  }

  /** Writes the project's settings to its file. */
  public void save() throws IOException {
    storeLightweightNodes();
    try (OutputStream out = new FileOutputStream(url.getFileObject())) {
      settings.store(out, "project");
    }
  }

  public boolean canSaveAs() {
    return false;
  }

  private final ArrayList projectListeners = new ArrayList();

  public void addProjectListener(ProjectListener listener) {
    projectListeners.add(listener);
  }

  public void removeProjectListener(ProjectListener listener) {
    projectListeners.remove(listener);
  }

  public void fireNodeChanged(Node node) {
    Object[] list = projectListeners.toArray();
    for (int i = 0; i < list.length; i++)
      ((ProjectListener) list[i]).nodeChanged(this, node);
    refresh();
  }

  public void fireChildrenChanged(Node parent) {
    Object[] list = projectListeners.toArray();
    for (int i = 0; i < list.length; i++)
      ((ProjectListener) list[i]).nodeChildrenChanged(this, parent);
    refresh();
  }

  private volatile boolean refreshing;

  /** Shows the project's current nodes and files in the windows' trees, next on the event thread (once for the
   *  changes made until then: nodes made while a tree is laid out do not change it in the middle). */
  public void refresh() {
    if (refreshing)
      return;
    refreshing = true;
    javax.swing.SwingUtilities.invokeLater(() -> {
      refreshing = false;
      com.borland.primetime.ide.Browser[] browsers = com.borland.primetime.ide.Browser.getBrowsers();
      for (int i = 0; i < browsers.length; i++)
        if (browsers[i].getActiveProject() == this)
          browsers[i].getProjectView().refreshTree();
    });
  }

  /** The lightweight nodes of the project (at any depth) that are of the class. */
  public LightweightNode[] findNodes(Class nodeClass) {
    ArrayList found = new ArrayList();
    ArrayList all = new ArrayList();
    collectLightweightNodes(this, all);
    for (int i = 0; i < all.size(); i++)
      if (nodeClass.isInstance(all.get(i)))
        found.add(all.get(i));
    return (LightweightNode[]) found.toArray(new LightweightNode[found.size()]);
  }

  private static void collectLightweightNodes(Node parent, ArrayList list) {
    Node[] children = parent.getChildren();
    for (int i = 0; i < children.length; i++) {
      if (children[i] instanceof LightweightNode) {
        list.add(children[i]);
        collectLightweightNodes(children[i], list);
      }
    }
  }

  /** A setting kept for a node by its name (for settings that follow a node through renames). */
  public String getAutoProperty(String nodeName, String name) {
    return settings.getProperty("auto:" + nodeName + "|" + name);
  }

  public void setAutoProperty(String nodeName, String name, String value) {
    if (value == null)
      settings.remove("auto:" + nodeName + "|" + name);
    else
      settings.setProperty("auto:" + nodeName + "|" + name, value);
  }

  /** Writes each lightweight node as lightweight.N.type/name/parent (index, -1 for the project) and its settings. */
  private void storeLightweightNodes() {
    for (Object key : new ArrayList(settings.keySet()))
      if (((String) key).startsWith("lightweight."))
        settings.remove(key);
    ArrayList all = new ArrayList();
    collectLightweightNodes(this, all);
    for (int i = 0; i < all.size(); i++) {
      LightweightNode node = (LightweightNode) all.get(i);
      String type = LightweightNode.getLightweightNodeType(node.getClass());
      if (type == null || !node.isPersistent())
        continue;
      settings.setProperty("lightweight." + i + ".type", type);
      settings.setProperty("lightweight." + i + ".name", node.getName());
      settings.setProperty("lightweight." + i + ".parent", String.valueOf(all.indexOf(node.getParent())));
      for (Object key : node.properties.keySet())
        settings.setProperty("lightweight." + i + ".property." + key, node.properties.getProperty((String) key));
    }
  }

  private void restoreLightweightNodes() {
    int count = 0;
    for (Object key : settings.keySet())
      if (((String) key).startsWith("lightweight.") && ((String) key).endsWith(".type"))
        count = Math.max(count, Integer.parseInt(((String) key).split("\\.")[1]) + 1);
    HashMap made = new HashMap();
    for (int i = 0; i < count; i++) {
      Class nodeClass = LightweightNode.getLightweightNodeClass(settings.getProperty("lightweight." + i + ".type", ""));
      int parentIndex = Integer.parseInt(settings.getProperty("lightweight." + i + ".parent", "-1"));
      Node parentNode = parentIndex < 0 ? this : (Node) made.get(Integer.valueOf(parentIndex));
      if (nodeClass == null || parentNode == null)
        continue;
      try {
        LightweightNode node = (LightweightNode) nodeClass.getConstructor(new Class[] {Project.class, Node.class, String.class})
            .newInstance(new Object[] {this, parentNode, settings.getProperty("lightweight." + i + ".name")});
        String prefix = "lightweight." + i + ".property.";
        for (Object key : settings.keySet())
          if (((String) key).startsWith(prefix))
            node.properties.setProperty(((String) key).substring(prefix.length()), settings.getProperty((String) key));
        made.put(Integer.valueOf(i), node);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }

  /** The url of the folder that holds the project file. */
  public Url getProjectPath() {
    return new Url(getProjectDirectory());
  }

  /** The project's own settings whose keys start with the prefix, keyed without it. */
  public Map getSettings(String prefix) {
    HashMap map = new HashMap();
    for (String key : settings.stringPropertyNames())
      if (key.startsWith(prefix))
        map.put(key.substring(prefix.length()), settings.getProperty(key));
    return map;
  }
}
