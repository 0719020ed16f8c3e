// Stand-in for the IDE's OpenTools API: a viewer that shows a file's text in an editor.
package com.borland.primetime.viewer;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.Icon;
import javax.swing.JComponent;

import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ide.Context;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.TextStructure;
import com.borland.primetime.vfs.Buffer;

/**
 * The viewer component and the BufferNodeList are both cached on first use, the list coming from
 * the subclass factory with the node's buffer. The structure pane comes from that list's
 * TextStructure, and a node change refreshes it.
 */
public abstract class AbstractTextNodeViewer implements NodeViewer {

  protected Context context;
  EditorPane editor;
  private JComponent viewerComponent;
  private BufferNodeList bufferNodeList;
  private final PropertyChangeSupport changes = new PropertyChangeSupport(this);

  public AbstractTextNodeViewer(Context context) {
    this.context = context;
  }

  public Context getContext() {
    return context;
  }

  /** The document list of the node's buffer, made on first use. */
  BufferNodeList getBufferNodeList() {
    if (bufferNodeList == null) {
      FileNode node = (FileNode) context.getNode();
      bufferNodeList = createBufferNodeList(node.getBuffer(), node);
    }
    return bufferNodeList;
  }

  protected abstract BufferNodeList createBufferNodeList(Buffer buffer, FileNode node);

  public JComponent createViewerComponent() {
    return new TextViewerComponent(context, this, false, false);
  }

  public JComponent getViewerComponent() {
    if (viewerComponent == null)
      viewerComponent = createViewerComponent();
    return viewerComponent;
  }

  public EditorPane getEditor() {
    return editor;
  }

  public Icon getViewerIcon() {
    return null;
  }

  public JComponent getStructureComponent() {
    TextStructure structure = getBufferNodeList().getTextStructure();
    return structure == null ? null : structure.getTree();
  }

  public void viewerActivated(boolean focus) {
    if (focus && editor != null)
      editor.requestFocusInWindow();
  }

  public void viewerDeactivating() {
  }

  public void viewerDeactivated() {
  }

  public void viewerNodeChanged() {
    getBufferNodeList().refresh();
  }

  public void browserActivated() {
  }

  public void browserDeactivated() {
  }

  public void releaseViewer() {
  }

  public void addPropertyChangeListener(PropertyChangeListener listener) {
    changes.addPropertyChangeListener(listener);
  }

  public void removePropertyChangeListener(PropertyChangeListener listener) {
    changes.removePropertyChangeListener(listener);
  }
}
