/*
 * Offers a context action group only when exactly one JavaBeanSettingNode is chosen, holding
 * actions to select that setting and to duplicate it. For null, several or other nodes it returns
 * null.
 */
package tw.net.garnera.jbtool.tomcat.bean;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.ContextActionProvider;
import com.borland.primetime.node.Node;

import javax.swing.Action;

public class JavaBeanSettingNodeContextActionProvider implements ContextActionProvider {
    public Action getContextAction(Browser browser, Node[] nodes) {
        if (nodes == null ||
            nodes.length != 1 ||
            !(nodes[0] instanceof JavaBeanSettingNode)) {
            return null;
        }
        ActionGroup actionGroup = new ActionGroup();
        actionGroup.add(new JavaBeanSettingNodeSelectAction((JavaBeanSettingNode)nodes[0]));
        actionGroup.add(new JavaBeanSettingNodeDupeAction((JavaBeanSettingNode)nodes[0]));
        return actionGroup;
    }
}
