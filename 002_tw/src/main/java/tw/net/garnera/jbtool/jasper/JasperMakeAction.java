/*
 * Builds the given nodes for the Jasper target only. It is used in two ways: for JSP files picked
 * from a context menu, or from the Project menu's build group for whatever JSP is active. The menu
 * instance starts with no nodes; update fills them from the active node and enables the action
 * only for a JSP file.
 */
package tw.net.garnera.jbtool.jasper;

import com.borland.jbuilder.JBuilderMenu;
import com.borland.jbuilder.node.JspFileNode;
import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.build.BuildProcess;
import com.borland.primetime.editor.EditorActions;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Node;

import java.awt.event.ActionEvent;

public class JasperMakeAction extends UpdateAction {
    
    private Node[] nodes = null;
    
    public JasperMakeAction(Node[] nodes) {
        super("Jasper make");
        this.nodes = nodes;
    }

    public void actionPerformed(ActionEvent e) {
        // Does nothing until nodes are set, which is the case for the menu instance before update
        // finds a JSP.
        if (nodes == null || nodes.length == 0)
            return;
        Browser browser = Browser.getActiveBrowser();
        BuildProcess.buildNodes(browser, nodes, true,
            new String[]{JasperBuilder.BUILD_TARGET});
    }

    public static void bindJasperMakeAction() {
        JasperMakeAction action = new JasperMakeAction(null);
        action.makeIdeKeymapBindable(EditorActions.GROUP_BUILD, "jasper-make");
        ActionGroup ag = new ActionGroup();
        ag.add(action);
        JBuilderMenu.GROUP_ProjectBuild.add(ag);
    }
    
    public String toString() {
        if (nodes == null || nodes.length == 0)
            return "Jasper make";
        else if (nodes.length == 1)
            return "Jasper make \"" + nodes[0].getDisplayName() + "\"";
        else
            return "Jasper make files...";
    }

    /**
     * A Browser argument serves only as a signal, since the node is taken from the active browser.
     * The last JSP found stays in nodes even after the action is disabled.
     */
    public void update(Object arg) {
        Node node = null;
        if (arg instanceof Browser)
            node = Browser.getActiveBrowser().getActiveNode();
        else if (arg instanceof JspFileNode)
            node = (Node) arg;
        if (node instanceof JspFileNode) {
            nodes = new Node[] {node};
            setShortText("Jasper make \"" + node.getDisplayName() + "\"");
            setEnabled(true);
        } else {
            setEnabled(false);
        }
    }
    
}
