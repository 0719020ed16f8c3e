/*
 * Builds the context menu offered for nodes selected in the IDE browser. When the selection is a
 * single I18NNode, the menu offers an add-locale action plus a nested group holding its insight
 * action, and nothing else is checked. Otherwise a remove action appears for suitable locale
 * nodes, and an insight action appears for one locale node not already in insight. When no action
 * applies, the provider returns null instead of an empty group.
 */
package tw.net.garnera.jbtool.i18n;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.ContextActionProvider;
import com.borland.primetime.node.Node;

import javax.swing.Action;

public class I18NContextActionProvider implements ContextActionProvider {
  /**
   * Passes only when every node is an I18NLocaleNode, none has the default locale, and all share
   * the first node's parent. For example, two sibling locale nodes pass, but a selection that
   * mixes nodes from two parents fails.
   */
  private boolean checkRemoveable(Node[] nodes) {
    if (nodes == null || nodes.length == 0)
      return false;
    Node parent = nodes[0].getParent();
    for (int i = 0; i < nodes.length; i++) {
      if (!(nodes[i] instanceof I18NLocaleNode))
        return false;
      if (((I18NLocaleNode) nodes[i])
        .getLocale()
        .equals(I18NLocaleNode.DEFALUT_LOCALE))
        return false;
      if (nodes[i].getParent() != parent)
        return false;
    }
    return true;
  }

  public Action getContextAction(Browser browser, Node[] nodes) {
    if (nodes == null || nodes.length == 0)
      return null;
    ActionGroup actionGroup = new ActionGroup();
    // A lone I18NNode returns here, so the remove and insight checks below never run for it.
    if (nodes[0] instanceof I18NNode && nodes.length == 1) {
      actionGroup.add(new I18NLocaleNodeAddAction((I18NNode) nodes[0]));
      ActionGroup actionGroup1 = new ActionGroup();
      actionGroup1.add(new I18NNodeInsightAction((I18NNode) nodes[0]));
      actionGroup.add(actionGroup1);
      return actionGroup;
    }
    if (checkRemoveable(nodes)) {
      actionGroup.add(new I18NLocaleNodeRemoveAction(nodes));
    }
    // The insight action sits in its own nested group, and that group is added only when the node
    // is not already in insight.
    if (nodes[0] instanceof I18NLocaleNode && nodes.length == 1) {
      ActionGroup actionGroup1 = new ActionGroup();
      if (!((I18NLocaleNode) nodes[0]).isInsight()) {
        actionGroup1.add(
          new I18NLocaleNodeInsightAction((I18NLocaleNode) nodes[0]));
        actionGroup.add(actionGroup1);
      }
    }
    // Returning null when no action was added means the caller gets no menu entry at all.
    return actionGroup.getActionCount() > 0 ? actionGroup : null;
  }
}
