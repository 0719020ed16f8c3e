// Stand-in for the IDE's OpenTools API: a node for one file or folder of the file system.
package com.borland.primetime.node;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.JFileChooser;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.vfs.Url;

public class FileNode extends Node {

  private static final HashMap fileNodeClasses = new HashMap();
  private static final HashMap fileNodeIcons = new HashMap();

  protected Url url;

  public FileNode(Project project, Node parent, Url url) {
    super(project, parent);
    this.url = url;
  }

  /** Files ending in the extension get a node of the class when their project lists them. */
  public static void registerFileNodeClass(String extension, String description, Class nodeClass, Icon icon) {
    fileNodeClasses.put(extension.toLowerCase(), nodeClass);
    fileNodeIcons.put(extension.toLowerCase(), icon);
  }

  public static Class findFileNodeClass(String extension) {
    Class nodeClass = (Class) fileNodeClasses.get(extension.toLowerCase());
    return nodeClass != null ? nodeClass : FileNode.class;
  }

  public Url getUrl() {
    return url;
  }

  public void setUrl(Url url) {
    Url old = this.url;
    this.url = url;
    if (project != null)
      project.nodeMoved(this, old);
  }

  public String getDisplayName() {
    return url.getName();
  }

  public String getLongDisplayName() {
    return url.getFullName();
  }

  public Icon getDisplayIcon() {
    String name = url.getName();
    return (Icon) fileNodeIcons.get(name.substring(name.lastIndexOf('.') + 1).toLowerCase());
  }

  public String getEncoding() {
    return getProperty("encoding");
  }

  public boolean isReadOnly() {
    File file = url.getFileObject();
    return file == null || (file.exists() && !file.canWrite());
  }

  public boolean canSaveAs() {
    return url.getFileObject() != null && url.getFileObject().isFile();
  }

  public boolean canSaveCopyAs() {
    return canSaveAs();
  }

  /** Writes the file's text, as edited, under a name the user picks; the node and its text then stand for that file. */
  public void doSaveAs() throws Exception {
    File target = chooseTarget("Save As");
    if (target != null) {
      getBuffer().getContent();
      com.borland.primetime.vfs.VFS.moveBuffer(getBuffer(), new Url(target));
      getBuffer().save();
      setUrl(new Url(target));
      fireNodeRenamed();
      project.refresh();
    }
  }

  /** Writes a copy of the file's text, as edited, under a name the user picks. */
  public void doSaveCopyAs() throws Exception {
    File target = chooseTarget("Save Copy As");
    if (target != null) {
      getBuffer().fireBufferSaving();
      Files.write(target.toPath(), getBuffer().getContent());
      project.refresh();
    }
  }

  private File chooseTarget(String title) {
    JFileChooser chooser = new JFileChooser(url.getFileObject().getParentFile());
    chooser.setDialogTitle(title);
    chooser.setSelectedFile(url.getFileObject());
    return chooser.showSaveDialog(Browser.getActiveBrowser()) == JFileChooser.APPROVE_OPTION ?
        chooser.getSelectedFile() : null;
  }

  static {
    registerFileNodeClass("properties", "Properties", com.borland.jbuilder.node.PropertiesFileNode.class, null);
  }

  public java.io.InputStream getInputStream() throws java.io.IOException {
    return url.getFilesystem().getInputStream(url);
  }

  private com.borland.primetime.vfs.Buffer buffer;

  /** The file's text as the editors see it, read from disk on first use. */
  public synchronized com.borland.primetime.vfs.Buffer getBuffer() {
    if (buffer == null)
      buffer = com.borland.primetime.vfs.VFS.getBuffer(url);
    return buffer;
  }

  public boolean isModified() {
    return getBuffer().isModified();
  }

  public void revert() throws Exception {
    getBuffer().revert();
  }

  public boolean canSave() {
    return isModified();
  }

  public void doSave() throws Exception {
    getBuffer().save();
  }

  /** Moves the file to the new url; the node and its buffer then stand for it. */
  public synchronized void rename(Url newUrl) throws Exception {
    File target = newUrl.getFileObject();
    target.getParentFile().mkdirs();
    Files.move(url.getFileObject().toPath(), target.toPath());
    com.borland.primetime.vfs.VFS.moveBuffer(getBuffer(), newUrl);
    setUrl(newUrl);
    fireNodeRenamed();
  }
}
