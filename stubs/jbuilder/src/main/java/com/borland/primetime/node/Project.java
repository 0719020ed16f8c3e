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
import java.util.Map;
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
  }

  public Project getProject() {
    return this;
  }

  /** The folder that holds the project file. */
  public File getProjectDirectory() {
    return url.getFileObject().getAbsoluteFile().getParentFile();
  }

  public Node[] getDisplayChildren() {
    return getFolderNodes(this);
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
