/*
 * Builds the context menu for exactly one selected DataSourceSettingNode. One group holds the
 * select and duplicate actions, a second holds the connection test, and all three are bound to
 * that node. Any other selection, including null or several nodes, gets null.
 */
package tw.net.garnera.jbtool.tomcat.datasource;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.ContextActionProvider;
import com.borland.primetime.node.Node;

import javax.swing.Action;

public class DataSourceSettingNodeContextActionProvider implements ContextActionProvider {

  public Action getContextAction(Browser browser, Node nodes[]) {
    if (nodes != null && nodes.length == 1 && (nodes[0] instanceof DataSourceSettingNode)) {
      ActionGroup actionGroup = new ActionGroup();

      ActionGroup actions1 = new ActionGroup();
      ActionGroup actions2 = new ActionGroup();

      actions1.add(new DataSourceSettingNodeSelectAction((DataSourceSettingNode)nodes[0]));
      actions1.add(new DataSourceSettingNodeWizardDupeAction((DataSourceSettingNode)nodes[0]));

      actions2.add(new DataSourceTestConnectionAction((DataSourceSettingNode)nodes[0]));

      actionGroup.add(actions1);
      actionGroup.add(actions2);

      return actionGroup;
    }
    return null;
  }
}
