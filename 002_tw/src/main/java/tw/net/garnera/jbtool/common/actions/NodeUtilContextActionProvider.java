/*
 * Adds Save As and Save Copy As entries to the project view's context menu. initOpenTool registers
 * one provider, whose constructor creates both actions once. getContextAction refreshes each
 * action against the browser's selected node and offers only those that end up enabled.
 */
package tw.net.garnera.jbtool.common.actions;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.ide.ContextActionProvider;
import com.borland.primetime.ide.ProjectView;
import com.borland.primetime.ide.Res;
import com.borland.primetime.node.Node;

import javax.swing.Action;

public class NodeUtilContextActionProvider
  implements ContextActionProvider {

  public Action getContextAction(Browser browser, Node[] nodes) {
    // With no nodes there is nothing to act on, so no entries are offered.
    if (nodes == null || nodes.length == 0)
      return null;
    ActionGroup actionGroup = new ActionGroup();
    ACTION_NodeSaveAs.update(browser);
    if (ACTION_NodeSaveAs.isEnabled())
      actionGroup.add(ACTION_NodeSaveAs);
    ACTION_NodeSaveCopyAs.update(browser);
    if (ACTION_NodeSaveCopyAs.isEnabled())
      actionGroup.add(ACTION_NodeSaveCopyAs);
    // Null rather than an empty group when neither action is enabled.
    return actionGroup.getActionCount() != 0 ? actionGroup : null;
  }

  public NodeUtilContextActionProvider( ) {
    ACTION_NodeSaveAs = new NodeSaveAsAction	 (this, Res._SaveAs    ,  Res._SaveAsMnemonic.charAt(0),	 Res._SaveAsDesc	 );
    // The short text is null here because NodeSaveCopyAsAction.update sets it from the selected
    // node's display name.
    ACTION_NodeSaveCopyAs = new NodeSaveCopyAsAction (this, null	       , Res._SaveCopyOfAsMnemonic.charAt(0), Res._SaveCopyOfAsDesc );
  }

  public static void initOpenTool (byte major, byte minor) {
    ProjectView.registerContextActionProvider (new NodeUtilContextActionProvider());
  }

  BrowserAction ACTION_NodeSaveAs;
  BrowserAction ACTION_NodeSaveCopyAs;
}
