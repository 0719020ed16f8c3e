// Stand-in for the IDE's OpenTools API: one view of an open node, a tab under the node's tab.
package com.borland.primetime.ide;

import java.beans.PropertyChangeListener;

import javax.swing.Icon;
import javax.swing.JComponent;

import com.borland.primetime.util.VetoException;

public interface NodeViewer {
  String getViewerTitle();
  Icon getViewerIcon();
  String getViewerDescription();
  JComponent getViewerComponent();
  JComponent getStructureComponent();
  void viewerActivated(boolean focus);
  void viewerDeactivating() throws VetoException;
  void viewerDeactivated();
  void viewerNodeChanged();
  void browserActivated();
  void browserDeactivated();
  void releaseViewer();
  void addPropertyChangeListener(PropertyChangeListener listener);
  void removePropertyChangeListener(PropertyChangeListener listener);
}
