/*
 * Supplies the context menu for a single selected JavaBean resource node: a group with exactly one
 * action, Convert while the node still needs conversion, otherwise Add setting. Any other
 * selection gets null.
 */
package tw.net.garnera.jbtool.tomcat.bean;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.ContextActionProvider;
import com.borland.primetime.node.Node;

import javax.swing.Action;

public class JavaBeanNodeContextActionProvider implements ContextActionProvider {

    public JavaBeanNodeContextActionProvider() {
    }

    public Action getContextAction(Browser browser, Node[] nodes) {
        if (nodes == null) return null;
        // Empty or multiple selections get no menu.
        if (nodes.length != 1) return null;
        if (nodes[0] instanceof JavaBeanNode) {
            ActionGroup actionGroup = new ActionGroup();
            if (((JavaBeanNode) nodes[0]).needConvertSettings()) {
                actionGroup.add(new JavaBeanNodeConvertAction((JavaBeanNode) nodes[0]));
            } else {
                actionGroup.add(new JavaBeanNodeAddSettingAction((JavaBeanNode) nodes[0]));
            }
            return actionGroup;
        }
        return null;
    }

}
