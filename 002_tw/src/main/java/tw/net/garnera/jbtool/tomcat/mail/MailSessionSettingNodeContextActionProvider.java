/*
 * Supplies the context actions for a single selected mail setting: one selects it and one
 * duplicates it. Any other selection, including several nodes or none, gets no action.
 */
package tw.net.garnera.jbtool.tomcat.mail;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.ContextActionProvider;
import com.borland.primetime.node.Node;

import javax.swing.Action;

public class MailSessionSettingNodeContextActionProvider implements
		ContextActionProvider {
	public Action getContextAction(Browser browser, Node[] nodes) {
		if (nodes != null && nodes.length == 1 && nodes[0] instanceof MailSessionSettingNode) {
			ActionGroup actionGroup = new ActionGroup();
			actionGroup.add(new MailSessionSettingNodeSelectAction((MailSessionSettingNode)nodes[0]));
			actionGroup.add(new MailSessionSettingNodeDupeAction((MailSessionSettingNode)nodes[0]));
			return actionGroup;
		}
		return null;
	}
}
