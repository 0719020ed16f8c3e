package tw.net.garnera.jbtool.codeformatting;

import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.jbuilder.node.PackageNode;
import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.ContextActionProvider;
import com.borland.primetime.node.Node;

import javax.swing.Action;

/**
 * The action provide for all Project/Packages/FileNode context menu
 *
 */
public class FormattingExtActionProvider implements ContextActionProvider {
  public FormattingExtActionProvider() {
  }

  public Action getContextAction(Browser browser, Node[] nodes) {
    // An empty or missing selection adds no menu entry.
    if (nodes == null || nodes.length == 0) {
      return null;
    }

    // if selected nodes adhere to the the prerequisite of the context menu
    // item of Formatting Extension or not.
    boolean addAction = false;
    ActionGroup actionGroup = null;
    Class nodeClass = nodes[0].getClass();
    // Mixed node classes, or any node that is not a project, file or package, suppress the entry
    // entirely.
    for (int i = 0; i < nodes.length; i++) {
      if (!nodeClass.equals(nodes[i].getClass())) {
        return null;
      }

      if (!(nodes[i] instanceof JBProject) &&
          !(nodes[i] instanceof JavaFileNode) &&
          !(nodes[i] instanceof PackageNode)) {
        return null;
      }

      // One writable node is enough to offer the action. Read-only nodes are skipped later during
      // processing.
      if (!nodes[i].isReadOnly()) {
        addAction = true;
      }
    }

    // add Action
    if (addAction) {
      // When every node is read-only, null is returned rather than an empty group.
      actionGroup = new ActionGroup();
      actionGroup.add(new FormattingExtAction(nodes));
    }

    // return actionGroup
    return actionGroup;
  }
}
