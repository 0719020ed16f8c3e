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
import java.util.Properties;

import com.borland.primetime.properties.NodeProperty;
import com.borland.primetime.vfs.Url;

public class Project extends FileNode {

  public static final NodeProperty ENCODING = new NodeProperty("sys", "encoding", "<default>");

  private final Properties settings = new Properties();
  private final HashMap nodes = new HashMap();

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
    ArrayList list = new ArrayList(Arrays.asList(getFolderNodes(this)));
    Node[] children = getChildren();
    for (int i = 0; i < children.length; i++)
      if (children[i] instanceof LightweightNode)
        list.add(children[i]);
    return (Node[]) list.toArray(new Node[list.size()]);
  }

  /** The nodes for the files and folders in the folder of the given node (the project's own folder for the project). */
  public Node[] getFolderNodes(FileNode folder) {
    File dir = folder == this ? getProjectDirectory() : folder.getUrl().getFileObject();
    File[] files = dir == null ? null : dir.listFiles();
    if (files == null)
      return new Node[0];
    Arrays.sort(files);
    ArrayList list = new ArrayList();
    for (int i = 0; i < files.length; i++) {
      if (!files[i].getName().startsWith(".") && !files[i].equals(url.getFileObject().getAbsoluteFile()))
        list.add(getNode(new Url(files[i]), folder));
    }
    return (Node[]) list.toArray(new Node[list.size()]);
  }

  /** The one node of this project for a file, made with the class registered for its extension. */
  public synchronized FileNode getNode(Url fileUrl, Node parentNode) {
    FileNode node = (FileNode) nodes.get(fileUrl);
    if (node == null) {
      File file = fileUrl.getFileObject();
      if (file != null && file.isDirectory())
        node = new DirectoryNode(this, parentNode, fileUrl);
      else {
        String name = fileUrl.getName();
        node = createFileNode(findFileNodeClass(name.substring(name.lastIndexOf('.') + 1)), parentNode, fileUrl);
      }
      nodes.put(fileUrl, node);
    }
    return node;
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
    try (OutputStream out = new FileOutputStream(url.getFileObject())) {
      settings.store(out, "project");
    }
  }

  public boolean canSaveAs() {
    return false;
  }

  private final ArrayList projectListeners = new ArrayList();
  private int lightweightCount;
  private String restoringId;

  /** Makes the project's stored lightweight nodes again, parents first, with the registered classes. */
  private void restoreLightweightNodes() {
    java.util.TreeMap entries = new java.util.TreeMap();
    for (java.util.Iterator i = settings.stringPropertyNames().iterator(); i.hasNext(); ) {
      String key = (String) i.next();
      if (key.startsWith("lightweight.")) {
        int id = Integer.parseInt(key.substring("lightweight.".length()));
        lightweightCount = Math.max(lightweightCount, id);
        entries.put(Integer.valueOf(id), settings.getProperty(key));
      }
    }
    HashMap made = new HashMap();
    for (java.util.Iterator i = entries.entrySet().iterator(); i.hasNext(); ) {
      java.util.Map.Entry entry = (java.util.Map.Entry) i.next();
      String[] parts = ((String) entry.getValue()).split("\\|", 3);
      Node parentNode = parts[1].length() == 0 ? this : (Node) made.get(parts[1]);
      Class nodeClass = LightweightNode.findLightweightNodeClass(parts[0]);
      if (parentNode == null || nodeClass == null)
        continue;
      restoringId = entry.getKey().toString();
      try {
        made.put(restoringId, nodeClass.getConstructor(new Class[] {Project.class, Node.class, String.class})
            .newInstance(new Object[] {this, parentNode, parts[2]}));
      } catch (Exception ex) {
        ex.printStackTrace();
      }
      restoringId = null;
    }
  }

  String takeLightweightId() {
    return restoringId != null ? restoringId : String.valueOf(++lightweightCount);
  }

  String getSetting(String key) {
    return settings.getProperty(key);
  }

  void setSetting(String key, String value) {
    if (value == null)
      settings.remove(key);
    else
      settings.setProperty(key, value);
  }

  String[] getSettingKeys(String prefix) {
    ArrayList keys = new ArrayList();
    for (java.util.Iterator i = settings.stringPropertyNames().iterator(); i.hasNext(); ) {
      String key = (String) i.next();
      if (key.startsWith(prefix))
        keys.add(key);
    }
    return (String[]) keys.toArray(new String[keys.size()]);
  }

  void removeSettings(String prefix) {
    String[] keys = getSettingKeys(prefix);
    for (int i = 0; i < keys.length; i++)
      if (keys[i].equals(prefix) || prefix.endsWith("|"))
        settings.remove(keys[i]);
  }

  /** The folder of the project, as a url. */
  public Url getProjectPath() {
    return new Url(getProjectDirectory());
  }

  /** Every node below the project (lightweight nodes included) that is an instance of the class. */
  public LightweightNode[] findNodes(Class nodeClass) {
    ArrayList found = new ArrayList();
    collectNodes(this, nodeClass, found);
    return (LightweightNode[]) found.toArray(new LightweightNode[found.size()]);
  }

  private void collectNodes(Node node, Class nodeClass, ArrayList found) {
    Node[] children = node.getChildren();
    for (int i = 0; i < children.length; i++) {
      if (children[i] instanceof LightweightNode && nodeClass.isInstance(children[i]))
        found.add(children[i]);
      collectNodes(children[i], nodeClass, found);
    }
  }

  public void addProjectListener(ProjectListener listener) {
    projectListeners.add(listener);
  }

  public void removeProjectListener(ProjectListener listener) {
    projectListeners.remove(listener);
  }

  /** Tells the listeners and the windows showing this project that the node changed. */
  public void fireNodeChanged(Node node) {
    Object[] list = projectListeners.toArray();
    for (int i = 0; i < list.length; i++)
      ((ProjectListener) list[i]).nodeChanged(this, node);
    refreshViews();
  }

  public void fireNodeChildrenChanged(Node node) {
    Object[] list = projectListeners.toArray();
    for (int i = 0; i < list.length; i++)
      ((ProjectListener) list[i]).nodeChildrenChanged(this, node);
    refreshViews();
  }

  private void refreshViews() {
    com.borland.primetime.ide.Browser[] browsers = com.borland.primetime.ide.Browser.getBrowsers();
    for (int i = 0; i < browsers.length; i++)
      if (browsers[i].getActiveProject() == this)
        browsers[i].getProjectView().setProject(this);
  }
}
