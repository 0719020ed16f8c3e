/*
 * A settings node under a DataSourceNode; its Select property marks which sibling is chosen. Each
 * instance listens to Select changes. When a sibling is set to "1", any selected node under the
 * same parent clears its own flag. Deleting the selected node hands the flag to the default node
 * named "*", which can't be deleted or renamed. The display methods build an HTML table of
 * non-default properties plus the comment, bold when selected.
 */
package tw.net.garnera.jbtool.tomcat.datasource;

import com.borland.primetime.node.LightweightNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.properties.NodeProperty;
import com.borland.primetime.properties.NodePropertyListener;
import com.borland.primetime.util.VetoException;

import javax.swing.Icon;

public class DataSourceSettingNode extends LightweightNode
  implements NodePropertyListener {

  /**
   * isDefault compares against this name, and doDelete looks it up to pass on the selection.
   */
  static String default_name = "*";

  /**
   * Settings made this way are the default node and start selected. The chained constructor
   * registers the listener before Select is set.
   */
  public DataSourceSettingNode(Project project, Node parent) {
    this(project, parent, default_name);
    DataSourceSettingNodePropertyGroup.Select.setBoolean(this,true);
  }

  public DataSourceSettingNode(Project project, Node parent, String name) {
    super(project, parent, name);
    // The listener is registered per instance on a shared property, so doDelete must remove it.
    DataSourceSettingNodePropertyGroup.Select.addPropertyListener(this);
  }

  /**
   * Both cells are bold when this node is selected. Newlines in the value keep their indent; for
   * example "a\nb" becomes "&nbsp;a<br>&nbsp;b&nbsp;".
   */
  private String toHtmlTableRow(String name, String value) {
    StringBuffer sb = new StringBuffer();
    sb.append("<tr>");
    sb.append("<td align='right' valign='top'>");
    if (DataSourceSettingNodePropertyGroup.Select.getBoolean(this))
      sb.append("<b>");
    sb.append("&nbsp;" + name + ":");
    if (DataSourceSettingNodePropertyGroup.Select.getBoolean(this))
      sb.append("</b>");
    sb.append("</td>");

    sb.append("<td valign='top'>");
    if (DataSourceSettingNodePropertyGroup.Select.getBoolean(this))
      sb.append("<b>");
    sb.append("&nbsp;" + (value.replaceAll("\n", "<br>&nbsp;")));
    sb.append("&nbsp;");
    if (DataSourceSettingNodePropertyGroup.Select.getBoolean(this))
      sb.append("</b>");
    sb.append("</td>");
    sb.append("</tr>");
    return sb.toString();

  }

  public boolean canDelete() {
    return !isDefault();
  }

  public boolean canRename() {
    return !isDefault();
  }

  /**
   * The node itself is skipped, so keeping the current name passes. Only persistent siblings under
   * the same parent count, so settings of different DataSources may share a name.
   */
  public void checkRename(String newName) throws VetoException {
    LightweightNode children[] = getProject().findNodes(getClass());
    for (int i = 0; i < children.length; i++) {
      if (children[i].isPersistent() && children[i] != this && children[i].getParent() == getParent() && children[i].getDisplayName().equals(newName))
        throw new VetoException(
        "DataSource Setting \"" + newName + "\" exist!");
    }
  }

  /**
   * The listener is removed first, so the Select change below does not reach this node. If this
   * node was selected, the "*" sibling becomes selected before this node is detached.
   */
  public void doDelete() throws Exception {
    DataSourceSettingNodePropertyGroup.Select.removePropertyListener(this);
    if (DataSourceSettingNodePropertyGroup.Select.getBoolean(this)) {
      DataSourceNode parentNode = (DataSourceNode)getParent();
      DataSourceSettingNode defaultSettingNode = parentNode.findDataSourceSettingNode(default_name);
      DataSourceSettingNodePropertyGroup.Select.setBoolean(defaultSettingNode, true);
    }
    setParent(null);
  }

  public Icon getDisplayIcon() {
    return DataSourceSettingNodePropertyGroup.Select.getBoolean(this) ? Resource.SETTING_SELECT: Resource.SETTING;
  }

  /**
   * Properties[0] is skipped. Every other property gets a row only when its trimmed value differs
   * from its default; for example, "  x " against a default of "x" shows no row. The comment row
   * appears only when the comment is non-empty.
   */
  public String getDisplayRows() {
    StringBuffer sb = new StringBuffer();
    for (int i = 1; i < DataSourceSettingNodePropertyGroup.Properties.length; i++) {
      if (!DataSourceSettingNodePropertyGroup.Properties[i].getDefaultValue().equals(DataSourceSettingNodePropertyGroup.Properties[i].getValue(this).trim()))
        sb.append(toHtmlTableRow(DataSourceSettingNodePropertyGroup.Properties[i].getPropertyName(),DataSourceSettingNodePropertyGroup.Properties[i].getValue(this)));
    }
    if (DataSourceSettingNodePropertyGroup.Comment.getValue(this).length()>0)
      sb.append(toHtmlTableRow("Comment",DataSourceSettingNodePropertyGroup.Comment.getValue(this)));
    return sb.toString();
  }

  /**
   * Wraps the rows in a borderless, unspaced HTML table to form the long display name.
   */
  public String getLongDisplayName() {
    StringBuffer sb = new StringBuffer();
    sb.append("<html><body>");
    sb.append("<table border='0' cellspacing='0' cellpadding='0'>");
    sb.append(getDisplayRows());
    sb.append("</table>");
    sb.append("</body></html>");
    return sb.toString();
  }

  public boolean isDefault() {
    return getName().equals(default_name);
  }

  /**
   * Ignores its own changes and nodes under other parents. When a sibling's new value is "1" and
   * this node is selected, it deselects itself and fires a node change so its icon and bold text
   * refresh.
   */
  public void nodePropertyChanged(NodeProperty property, Node node, String oldValue, String newValue) {
    if (node == this || node.getParent() != getParent())
      return;
    if (("1").equals(newValue) && DataSourceSettingNodePropertyGroup.Select.getBoolean(this)) {
      DataSourceSettingNodePropertyGroup.Select.setBoolean(this,false);
      getProject().fireNodeChanged(this);
    }
  }

  public boolean supportsDelete() {
    return true;
  }
}
