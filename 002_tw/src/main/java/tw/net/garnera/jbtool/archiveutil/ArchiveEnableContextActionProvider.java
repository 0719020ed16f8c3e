/*
 * Returns a group of four enable toggles when exactly one archive node is selected: the archive's
 * own build-with-project toggle, then the ProGuard, RetroGuard and signing enable actions for the
 * same node. Any other selection returns null. initOpenTool registers the provider with the
 * project view only when "Archive_Utility" is enabled in the suite.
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
import tw.net.garnera.jbtool.proguardutil.ProGuardEnableAction;
import tw.net.garnera.jbtool.retroguardutil.RetroGuardEnableAction;
import tw.net.garnera.jbtool.signutil.SignEnableAction;

/**
 This is a ContextActionProvider which enables the archive node.
*/
public class ArchiveEnableContextActionProvider implements ContextActionProvider {
  public Action getContextAction(Browser browser, Node[] nodes) {
    // The exact class comparison rejects subclasses; null, empty or multi-node selections also
    // return null.
    if (nodes==null || nodes.length!=1 || !nodes[0].getClass().equals(ArchiveNode.class))  return null; 
    ActionGroup actionGroup=new ActionGroup();
    actionGroup.add(new ArchiveEnableAction((ArchiveNode)nodes[0]));
    actionGroup.add(new ProGuardEnableAction((ArchiveNode)nodes[0]));
    actionGroup.add(new RetroGuardEnableAction((ArchiveNode)nodes[0]));
    actionGroup.add(new SignEnableAction((ArchiveNode)nodes[0]));
    return actionGroup;
  }


  public static void initOpenTool(byte major,byte minor) {
    if (!MOTSuite.isEnabled("Archive_Utility"))  return;
    ProjectView.registerContextActionProvider(new ArchiveEnableContextActionProvider());
  }
}
