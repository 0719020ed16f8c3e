/*
 * Supplies the project view's context action group when exactly one archive node is selected. The
 * group holds the archive, ProGuard, RetroGuard and signing build actions, in that order, plus an
 * executable build action when the node uses JBuilder's executable archiver. Any other selection
 * yields null, so no group is added. initOpenTool registers the provider only when the suite
 * enables "Archive_Utility".
 */
package tw.net.garnera.jbtool.archiveutil;

import com.borland.jbuilder.wizard.archive.ArchiveNode;
import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.ContextActionProvider;
import com.borland.primetime.ide.ProjectView;
import com.borland.primetime.node.Node;

import javax.swing.Action;

import tw.net.garnera.jbtool.MOTSuite;
import tw.net.garnera.jbtool.proguardutil.ProGuardBuilderAction;
import tw.net.garnera.jbtool.retroguardutil.RetroGuardBuilderAction;
import tw.net.garnera.jbtool.signutil.SignBuilderAction;

/**
 This is a ContextActionProvider which provides an archive node with all the necessary actions.
*/
public class ArchiveBuilderContextActionProvider implements ContextActionProvider {
  public Action getContextAction(Browser browser, Node[] nodes) {
    // The class is compared exactly, so subclasses of ArchiveNode are rejected along with null,
    // empty and multi-node selections.
    if (nodes==null || nodes.length!=1 || !nodes[0].getClass().equals(ArchiveNode.class))  return null; 
    ArchiveNode archiveNode=(ArchiveNode)nodes[0];
    ActionGroup actionGroup=new ActionGroup();
    actionGroup.add(new ArchiveBuilderAction(archiveNode));
    actionGroup.add(new ProGuardBuilderAction(archiveNode));
    actionGroup.add(new RetroGuardBuilderAction(archiveNode));
    actionGroup.add(new SignBuilderAction(archiveNode));
    // isExecutable compares the node's archiver class name with ExecutableArchiver, so only
    // executable archives get the fifth action.
    if (ExecutableBuilder.isExecutable(archiveNode)) actionGroup.add(new ExecutableBuilderAction(archiveNode));
    return actionGroup;
  }


  public static void initOpenTool(byte major,byte minor) {
    // When the suite disables "Archive_Utility", nothing is registered and the menu never offers
    // these actions.
    if (!MOTSuite.isEnabled("Archive_Utility"))  return;
    ProjectView.registerContextActionProvider(new ArchiveBuilderContextActionProvider());
  }
}
