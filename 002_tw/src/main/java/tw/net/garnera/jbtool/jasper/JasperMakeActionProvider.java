/*
 * Offers a context action when at least one selected node is a JSP file, and passes only the JSP
 * nodes to a single JasperMakeAction in its own action group. initOpenTool registers the provider
 * and the menu action only when the suite's Jasper feature is enabled.
 */
package tw.net.garnera.jbtool.jasper;

import com.borland.jbuilder.node.JspFileNode;
import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.ContextActionProvider;
import com.borland.primetime.ide.ProjectView;
import com.borland.primetime.node.Node;

import java.util.ArrayList;

import javax.swing.Action;

import tw.net.garnera.jbtool.MOTSuite;

public class JasperMakeActionProvider implements ContextActionProvider {
   
    public JasperMakeActionProvider() {
    }

    /**
     * Puts "Jasper make" on the JSP context menu and in the Project menu's build group.
     */
    public static void initOpenTool(byte major, byte minor) {
        if (!MOTSuite.isEnabled("Jasper_Utility"))
            return;
        ProjectView.registerContextActionProvider(new JasperMakeActionProvider());
        JasperMakeAction.bindJasperMakeAction();
    }

    public Action getContextAction(Browser browser, Node[] nodes) {
        if (nodes == null || nodes.length == 0)
            return null;
        // Non-JSP nodes are dropped, so a mixed selection builds only its JSP files; with no JSP
        // nodes the method returns null and no menu entry appears.
        ArrayList list = new ArrayList();
        for (int i = 0; i < nodes.length; i++) {
            if (nodes[i] instanceof JspFileNode)
                list.add(nodes[i]);
        }
        if (list.size() > 0) {
            ActionGroup ag = new ActionGroup();
            ag.add(new JasperMakeAction((JspFileNode[]) list.toArray(
                new JspFileNode[0])));
            return ag;
        }
        return null;
    }
}
