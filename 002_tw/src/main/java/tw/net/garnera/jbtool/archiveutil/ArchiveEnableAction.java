/*
 * Toggles whether an archive node is built with its project by flipping the node's
 * BUILD_WITH_PROJECT property. The icon shows the current state. All other Action members are
 * no-ops, and the action is always enabled.
 */
package tw.net.garnera.jbtool.archiveutil;

import com.borland.jbuilder.wizard.archive.ArchiveNode;
import com.borland.jbuilder.wizard.archive.ArchivePropertyGroup;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;

public class ArchiveEnableAction implements Action	{
  private ArchiveNode archiveNode;
  
  public ArchiveEnableAction(ArchiveNode archiveNode)	{
    this.archiveNode=archiveNode;
  }

  public void actionPerformed(ActionEvent actionEvent)	{
    // Reads the current value and writes its negation, so each call flips it: true becomes false
    // and false becomes true.
    ArchivePropertyGroup.BUILD_WITH_PROJECT.setBoolean(archiveNode,!ArchivePropertyGroup.BUILD_WITH_PROJECT.getBoolean(archiveNode));
  }

  public void putValue(String param, Object value) {
  }

  public boolean isEnabled() {
    return true;
  }

  public void setEnabled(boolean b) {
  }

  public Object getValue(String key) {
    // The icon is worked out on each call, so it follows the latest toggle even though no property
    // change events are sent.
    if (key.equals(Action.SMALL_ICON)) return (ArchivePropertyGroup.BUILD_WITH_PROJECT.getBoolean(archiveNode)? Resource.ARCHIVE_ICON: Resource.DISABLE_ICON);
    return null;
  }

  public void addPropertyChangeListener(PropertyChangeListener propertyChangeListener) {
  }

  public void removePropertyChangeListener(PropertyChangeListener propertyChangeListener) {
  }

  public String toString()	{
    return "Always create archive when building the project";
  }
}
