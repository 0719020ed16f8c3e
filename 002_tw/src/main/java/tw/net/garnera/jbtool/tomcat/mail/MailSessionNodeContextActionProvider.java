/*
 * Supplies the context-menu entry for a single selected MailSessionNode: the convert action while
 * the node has no children, otherwise the add-setting action; a null selection, several nodes or
 * any other node type gets null and so no entry.
 */
package tw.net.garnera.jbtool.tomcat.mail;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.ContextActionProvider;
import com.borland.primetime.node.Node;

import javax.swing.Action;

/**
 * Context action provider for MailSessionNode
 */
public class MailSessionNodeContextActionProvider implements ContextActionProvider {
	public Action getContextAction(Browser browser,Node[] nodes) {
		if (nodes != null && nodes.length == 1 && nodes[0] instanceof MailSessionNode) {
		    ActionGroup actionGroup = new ActionGroup();
		    if (((MailSessionNode)nodes[0]).needConvertSettings())
		        actionGroup.add(new MailSessionNodeConvertAction((MailSessionNode)nodes[0]));
		    else
		        actionGroup.add(new MailSessionNodeAddSettingAction((MailSessionNode)nodes[0]));
		    return actionGroup;
		} else
		    return null;
	}
}
