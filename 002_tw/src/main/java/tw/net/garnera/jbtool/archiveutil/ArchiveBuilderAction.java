/*
 * Builds a single archive node on its own when performed, by asking the active browser's build
 * process to run only ArchiveOnlyBuilder's "archiveOnly" target for that node. The other Action
 * members do nothing: the action is always enabled, ignores stored values and listeners, and
 * answers only the small icon. toString returns "Archive " followed by the node's display name.
 */
package tw.net.garnera.jbtool.archiveutil;

import com.borland.jbuilder.wizard.archive.ArchiveNode;
import com.borland.primetime.build.BuildProcess;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Node;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;

public class ArchiveBuilderAction implements Action	{
  private ArchiveNode archiveNode;
  
  public ArchiveBuilderAction(ArchiveNode archiveNode)	{
    this.archiveNode=archiveNode;
  }

  public void actionPerformed(ActionEvent actionEvent)	{
    // The target array holds only ArchiveOnlyBuilder.BUILD_TARGET, so the task that builder
    // schedules for this node is what runs.
    BuildProcess.buildNodes(Browser.getActiveBrowser(),new Node[]{archiveNode},true,new String[]{ArchiveOnlyBuilder.BUILD_TARGET});
  }

  public void putValue(String param, Object value) {
  }

  public boolean isEnabled() {
    return true;
  }

  public void setEnabled(boolean b) {
  }

  public Object getValue(String key) {
    // Only SMALL_ICON is answered; any other key, NAME included, yields null.
    if (key.equals(Action.SMALL_ICON)) return Resource.ARCHIVE_ICON;
    return null;
  }

  public void addPropertyChangeListener(PropertyChangeListener propertyChangeListener) {
  }

  public void removePropertyChangeListener(PropertyChangeListener propertyChangeListener) {
  }

  public String toString()	{
    return "Archive "+archiveNode.getDisplayName();
  }

}
