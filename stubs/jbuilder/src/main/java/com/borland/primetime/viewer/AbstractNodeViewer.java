// Stand-in for the IDE's OpenTools API: a viewer of one node; makes its components on first use and
// hears the node's renames.
package com.borland.primetime.viewer;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.Icon;
import javax.swing.JComponent;

import com.borland.primetime.ide.Context;
import com.borland.primetime.ide.NodeViewer;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.NodeListener;
import com.borland.primetime.util.VetoException;

/**
 * Each component is built on first request and cached. The constructor subscribes to the node, so
 * a rename fires a "title" property change carrying the new title. releaseViewer unsubscribes, and
 * the lifecycle callbacks do nothing.
 */
public abstract class AbstractNodeViewer implements NodeViewer, NodeListener {

  protected Context context;
  private JComponent viewerComponent;
  private JComponent structureComponent;
  private final PropertyChangeSupport support = new PropertyChangeSupport(this);

  public AbstractNodeViewer(Context context) {
    this.context = context;
    context.getNode().addNodeListener(this);
  }

  public Context getContext() {
    return context;
  }

  public abstract JComponent createViewerComponent();

  public abstract JComponent createStructureComponent();

  public JComponent getViewerComponent() {
    if (viewerComponent == null)
      viewerComponent = createViewerComponent();
    return viewerComponent;
  }

  public JComponent getStructureComponent() {
    if (structureComponent == null)
      structureComponent = createStructureComponent();
    return structureComponent;
  }

  public String getViewerTitle() {
    return context.getNode().getDisplayName();
  }

  public Icon getViewerIcon() {
    return null;
  }

  public String getViewerDescription() {
    return context.getNode().getLongDisplayName();
  }

  public void viewerActivated(boolean focus) {
  }

  public void viewerDeactivating() throws VetoException {
  }

  public void viewerDeactivated() {
  }

  public void viewerNodeChanged() {
  }

  public void browserActivated() {
  }

  public void browserDeactivated() {
  }

  public void nodeRenamed(Node node) {
    support.firePropertyChange("title", null, getViewerTitle());
  }

  public void releaseViewer() {
    context.getNode().removeNodeListener(this);
  }

  public void addPropertyChangeListener(PropertyChangeListener listener) {
    support.addPropertyChangeListener(listener);
  }

  public void removePropertyChangeListener(PropertyChangeListener listener) {
    support.removePropertyChangeListener(listener);
  }
}
