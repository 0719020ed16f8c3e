package tw.net.garnera.jbtool.tomcat.datasource;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.ContextActionProvider;
import com.borland.primetime.node.Node;

import javax.swing.Action;

public class DataSourceNodeContextActionProvider implements ContextActionProvider {

  /**
   * Offers Add setting, and a connection test of the selected setting, only when exactly one
   * DataSourceNode is selected. Any other selection gets no action.
   */
  public Action getContextAction(Browser browser, Node nodes[]) {
    if (nodes != null && nodes.length == 1 && (nodes[0] instanceof DataSourceNode)) {
      ActionGroup actionGroup = new ActionGroup();
      actionGroup.add(new DataSourceSettingNodeWizardAddAction((DataSourceNode)nodes[0]));
      if (((DataSourceNode)nodes[0]).getDataSourceSettingNode() != null)
        actionGroup.add(new DataSourceTestConnectionAction((DataSourceNode)nodes[0]));
      return actionGroup;
    }
    return null;
  }
}
