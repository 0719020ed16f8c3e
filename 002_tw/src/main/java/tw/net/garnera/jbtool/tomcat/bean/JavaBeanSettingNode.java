/*
 * Tree node for one setting of a JavaBean resource, holding its class name, parameters and comment
 * as node properties. Every instance listens to the shared Select property, so selecting one
 * setting clears the selected sibling under the same parent. The setting named '*' is the default:
 * it can't be renamed or deleted, and it takes over the selection when a selected setting is
 * deleted. Display methods render the properties as HTML table rows, in bold while selected.
 */
package tw.net.garnera.jbtool.tomcat.bean;

import com.borland.primetime.node.LightweightNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.properties.NodeProperty;
import com.borland.primetime.properties.NodePropertyListener;
import com.borland.primetime.util.VetoException;

import javax.swing.Icon;

public class JavaBeanSettingNode extends LightweightNode implements NodePropertyListener {
    static String default_name = "*";
    public JavaBeanSettingNode(Project project, Node parent) {
        this(project, parent, default_name);
        // A setting created without an explicit name gets the default name and starts selected.
        JavaBeanSettingNodePropertyGroup.Select.setBoolean(this, true);
    }

    public JavaBeanSettingNode(Project project, Node parent, String name) {
        super(project, parent, name);
        // Registering on the static Select property means this node hears Select changes of every
        // node, so nodePropertyChanged must filter by parent.
        JavaBeanSettingNodePropertyGroup.Select.addPropertyListener(this);
    }

    private String toHtmlTableRow(String name, String value) {
        StringBuffer buf = new StringBuffer();
        buf.append("<tr>");
        buf.append("<td align='right' valign='top'>");
        if (JavaBeanSettingNodePropertyGroup.Select.getBoolean(this)) buf.append("<b>");
        buf.append("&nbsp;" + name + ":");
        if (JavaBeanSettingNodePropertyGroup.Select.getBoolean(this)) buf.append("</b>");
        buf.append("</td>");
        buf.append("<td valign='top'>");
        if (JavaBeanSettingNodePropertyGroup.Select.getBoolean(this)) buf.append("<b>");
        // Line breaks become '<br>&nbsp;' so that multi-line values keep their indent, e.g. 'a\nb'
        // gives '&nbsp;a<br>&nbsp;b&nbsp;'.
        buf.append("&nbsp;" + value.replaceAll("\n", "<br>&nbsp;"));
        buf.append("&nbsp;");
        if (JavaBeanSettingNodePropertyGroup.Select.getBoolean(this)) buf.append("</b>");
        buf.append("</td>");
        buf.append("</tr>");
        return buf.toString();
    }

    public boolean canDelete() {
        return !isDefault();
    }

    public boolean canRename() {
        return !isDefault();
    }

    public void checkRename(String newName) throws VetoException {
        LightweightNode[] nodes = getProject().findNodes(this.getClass());
        for (int i = 0; i < nodes.length; i++) {
            // Only persistent siblings under the same parent, other than this node, count as
            // clashes, so a name may repeat under different resources.
            if (nodes[i].isPersistent() && nodes[i] != this && nodes[i].getParent() == getParent() && nodes[i].getDisplayName().equals(newName)) {
                throw new VetoException("JavaBean Resource Setting \"" + newName + "\" exist!");
            }
        }
    }

    public void doDelete() throws Exception {
        // Unregisters first, so this node no longer reacts to Select changes, including the one
        // made just below.
        JavaBeanSettingNodePropertyGroup.Select.removePropertyListener(this);
        if (JavaBeanSettingNodePropertyGroup.Select.getBoolean(this)) {
            JavaBeanNode javaBeanNode = (JavaBeanNode)this.getParent();
            // If the deleted setting was selected, the selection passes to the '*' sibling, so the
            // resource keeps a selected setting.
            JavaBeanSettingNode defaultSettingNode = javaBeanNode.findJavaBeanSettingNode(default_name);
            JavaBeanSettingNodePropertyGroup.Select.setBoolean(defaultSettingNode, true);
        }
        this.setParent(null);
    }

    public Icon getDisplayIcon() {
        return JavaBeanSettingNodePropertyGroup.Select.getBoolean(this)?Resource.SETTING_SELECT:Resource.SETTING;
    }

    public String getDisplayRows() {
        StringBuffer buf = new StringBuffer();
        buf.append(this.toHtmlTableRow("ClassName", JavaBeanSettingNodePropertyGroup.ClassName.getValue(this)));
        String[] names = JavaBeanSettingNodePropertyGroup.ParameterName.getValues(this);
        String[] values = JavaBeanSettingNodePropertyGroup.ParameterValue.getValues(this);
        // Rows with an empty parameter name are skipped. values is read at the same index, so it
        // needs at least as many entries as names.
        for (int i = 0; i < names.length; i++) {
            if (names[i].length() > 0) buf.append(this.toHtmlTableRow(names[i], values[i]));
        }
        if (JavaBeanSettingNodePropertyGroup.Comment.getValue(this).length() > 0) buf.append(this.toHtmlTableRow("Comment", JavaBeanSettingNodePropertyGroup.Comment.getValue(this)));
        return buf.toString();
    }

    public String getLongDisplayName() {
        StringBuffer buf = new StringBuffer();
        buf.append("<html><body>");
        buf.append("<table border='0' cellspacing='0' cellpadding='0'>");
        buf.append(this.getDisplayRows());
        buf.append("</table>");
        buf.append("</body></html>");
        return buf.toString();
    }

    public boolean isDefault() {
        return this.getName().equals(default_name);
    }

    public void nodePropertyChanged(NodeProperty property, Node node, String oldValue, String newValue) {
        // Ignores this node's own change and any change under another parent.
        if (node == this || node.getParent() != this.getParent()) return;
        // When a sibling's Select turns on ('1') while this node is selected, this node turns
        // itself off and the project is notified, so its icon can switch to Resource.SETTING.
        if ("1".equals(newValue) && JavaBeanSettingNodePropertyGroup.Select.getBoolean(this)) {
            JavaBeanSettingNodePropertyGroup.Select.setBoolean(this, false);
            this.getProject().fireNodeChanged(this);
        }
    }

    public boolean supportsDelete() {
        return true;
    }
}
