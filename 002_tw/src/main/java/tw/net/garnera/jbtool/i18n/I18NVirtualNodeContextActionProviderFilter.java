/*
 * Swaps the IDE's shared node context menu group by selection: a single valid I18NVirtualNode gets
 * a reduced menu, anything else gets the full menu back. The group holding exactly one action
 * marks that the reduced menu is in place.
 */
package tw.net.garnera.jbtool.i18n;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.ContentManager;
import com.borland.primetime.ide.ContextActionProviderFilter;
import com.borland.primetime.node.Node;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class I18NVirtualNodeContextActionProviderFilter implements ContextActionProviderFilter {
	public void filterActionProviderList(ArrayList list1, ArrayList list2, Browser browser, Node[] nodes) {
		ContentManager cm = browser.getContentManager();
		Class cmClass = cm.getClass();
		Field field = null;
		// Every provider in list1 is passed on through list2; the group shrinks to one entry,
		// GROUP_NodeContext1 when the content manager class has a public GROUP_NodeContext3 field,
		// otherwise GROUP_NodeContext2.
		if (nodes != null && nodes.length == 1 && I18NVirtualNode.isValidNode(nodes[0])) {
			list2.addAll(list1);
			if (ContentManager.GROUP_NodeContext.getActionCount() != 1) {
				try {
					field = cmClass.getField("GROUP_NodeContext3");
					ContentManager.GROUP_NodeContext.removeAll();
					ContentManager.GROUP_NodeContext.add(ContentManager.GROUP_NodeContext1);
				} catch (Exception ex) {
					ContentManager.GROUP_NodeContext.removeAll();
					ContentManager.GROUP_NodeContext.add(ContentManager.GROUP_NodeContext2);
				}
			}
		} else {
			// Restores only from the reduced state; with the GROUP_NodeContext3 field the order is
			// groups 1, 2 and 3, without it 2 then 1.
			if (ContentManager.GROUP_NodeContext.getActionCount() == 1) {
				try {
					field = cmClass.getField("GROUP_NodeContext3");
					ActionGroup group3 = (ActionGroup) field.get(cm);
					ContentManager.GROUP_NodeContext.removeAll();
					ContentManager.GROUP_NodeContext.add(ContentManager.GROUP_NodeContext1);
					ContentManager.GROUP_NodeContext.add(ContentManager.GROUP_NodeContext2);
					ContentManager.GROUP_NodeContext.add(group3);
				} catch (Exception ex) {
					ContentManager.GROUP_NodeContext.removeAll();
					ContentManager.GROUP_NodeContext.add(ContentManager.GROUP_NodeContext2);
					ContentManager.GROUP_NodeContext.add(ContentManager.GROUP_NodeContext1);
				}
			}
		}
	}
}
