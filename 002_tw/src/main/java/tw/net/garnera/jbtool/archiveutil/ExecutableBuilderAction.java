/*
 * Builds a native executable for one archive node by running ExecutableOnlyBuilder's target on
 * that node alone. The action is enabled only when the jar at the node's TARGET_PATH exists and
 * hasExecutable is true, meaning the executable archiver is used and some executable flag is set.
 * It shows the executable icon; the other Action members do nothing.
 */
package tw.net.garnera.jbtool.archiveutil;

import com.borland.jbuilder.wizard.archive.ArchiveNode;
import com.borland.jbuilder.wizard.archive.ArchivePropertyGroup;
import com.borland.primetime.build.BuildProcess;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Node;
import com.borland.primetime.vfs.Url;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;

public class ExecutableBuilderAction implements Action	{
  private ArchiveNode archiveNode;
  
  public ExecutableBuilderAction(ArchiveNode archiveNode)	{
    this.archiveNode=archiveNode;
  }

  public void actionPerformed(ActionEvent actionEvent)	{
    // Only ExecutableOnlyBuilder.BUILD_TARGET is requested, so just that target runs for this
    // node.
    BuildProcess.buildNodes(Browser.getActiveBrowser(),new Node[]{archiveNode},true,new String[]{ExecutableOnlyBuilder.BUILD_TARGET});
  }

  public void putValue(String param, Object value) {
  }

  public boolean isEnabled() {
    // Worked out on each call, so the state follows the jar file and the node's properties as they
    // change.
    return isEnabled(archiveNode);
  }

  public void setEnabled(boolean b) {
  }

  public Object getValue(String key) {
    if (key.equals(Action.SMALL_ICON)) return Resource.EXECUTABLE_ICON;
    return null;
  }

  public void addPropertyChangeListener(PropertyChangeListener propertyChangeListener) {
  }

  public void removePropertyChangeListener(PropertyChangeListener propertyChangeListener) {
  }

  public String toString()	{
    return "Executable "+archiveNode.getDisplayName();
  }

  public static boolean isEnabled(Node node)  {
    Url existingJarUrl=node.getProject().getProjectPath().getRelativeUrl(ArchivePropertyGroup.TARGET_PATH.getValue(node));
    // The null check comes first, so getFileObject is never called on a missing URL; a missing jar
    // gives false whatever the flags say.
    return existingJarUrl!=null && existingJarUrl.getFileObject().exists() && ExecutableBuilder.hasExecutable(node);
  }
}
