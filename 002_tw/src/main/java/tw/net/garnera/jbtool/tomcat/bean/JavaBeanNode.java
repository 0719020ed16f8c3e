/*
 * Represents a Tomcat JavaBean resource in the project tree whose configuration lives in child
 * JavaBeanSettingNode nodes, one of which is marked selected. A node with no children is treated
 * as the older layout, which kept the class name and parameters on the node itself;
 * convertSettings moves those values into a new selected child. The icon and HTML summary come
 * from the selected setting and from whether the project's server passes TomcatUtil.isSupport.
 * initOpenTool registers the node types, property groups, context menus and wizard with the IDE,
 * and each node listens to project property changes so it can refresh itself.
 */
package tw.net.garnera.jbtool.tomcat.bean;

import com.borland.primetime.ide.ProjectView;
import com.borland.primetime.node.LightweightNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.node.ProjectListener;
import com.borland.primetime.properties.NodeArrayProperty;
import com.borland.primetime.properties.NodeProperty;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.WizardManager;

import javax.swing.Icon;

import tw.net.garnera.jbtool.MOTSuite;
import tw.net.garnera.jbtool.tomcat.TomcatUtil;

public class JavaBeanNode extends LightweightNode implements ProjectListener {

    public static final String SUB_PROD_NAME = "Tomcat Utility - JavaBean Resource";

    /**
     * These three properties are the legacy layout stored directly on this node; convertSettings
     * copies them into a child setting node and then clears them here.
     */
    public static NodeProperty ClassName = new NodeProperty("JavaBean", "className");
    public static NodeArrayProperty ParameterName = new NodeArrayProperty("JavaBean", "parameterNames");
    public static NodeArrayProperty ParameterValue = new NodeArrayProperty("JavaBean", "parameterValues");

    /**
     * Legacy single-valued properties, which convertSettings matches by property name against
     * JavaBeanSettingNodePropertyGroup.Properties.
     */
    public static NodeProperty[] Properties = {
        ClassName
    };

    public JavaBeanNode(Project project, Node parent, String name) {
        super(project, parent, name);
        // This registration is paired with setParent, which removes the listener when the node is
        // detached with a null parent.
        project.addProjectListener(this);
    }

    public void checkRename(String new_name) throws VetoException {
        // Vetoes the rename when another persistent node of this class already shows the same
        // name; the match is case-sensitive, and non-persistent nodes and this node are skipped.
        LightweightNode[] resources = getProject().findNodes(getClass());
        for (int i = 0; i < resources.length; ++i) {
            if (!resources[i].isPersistent()) continue;
            if (resources[i] == this) continue;
            if (resources[i].getDisplayName().equals(new_name)) throw new VetoException("JavaBean Resource \"" + new_name + "\" exist!");
        }
    }

    public void convertSettings() {
        // Runs only while the node has no children, that is, while it still uses the legacy
        // layout.
        if (!needConvertSettings()) return;

        JavaBeanSettingNode settingNode = new JavaBeanSettingNode(this.getProject(), this);
        // Marks the new setting as selected, which is the first thing getJavaBeanSettingNode looks
        // for.
        JavaBeanSettingNodePropertyGroup.Select.setValue(settingNode, "1");
        for (int i = 0; i < Properties.length; ++i) {
            for (int j = 0; j < JavaBeanSettingNodePropertyGroup.Properties.length; ++j) {
                if (Properties[i].getPropertyName().equals(JavaBeanSettingNodePropertyGroup.Properties[j].getPropertyName())) {
                    // Copies the value into the setting-group property with the same name; the
                    // legacy value is reset to its default only after this copy.
                    JavaBeanSettingNodePropertyGroup.Properties[j].setValue(settingNode, Properties[i].getValue(this));
                    break;
                }
            }
            Properties[i].setValue(this, Properties[i].getDefaultValue());
        }
        // Parameter names and values are copied as parallel arrays and only then emptied on this
        // node.
        JavaBeanSettingNodePropertyGroup.ParameterName.setValues(settingNode, ParameterName.getValues(this));
        JavaBeanSettingNodePropertyGroup.ParameterValue.setValues(settingNode, ParameterValue.getValues(this));
        ParameterName.setValues(this, new String[0]);
        ParameterValue.setValues(this, new String[0]);
    }

    public JavaBeanSettingNode findJavaBeanSettingNode(String setting_name) {
        // Returns the first persistent child setting node whose display name matches exactly, or
        // null if there is none.
        Node[] nodes = this.getChildren();
        for (int i = 0; i < nodes.length; ++i) {
            if (!nodes[i].isPersistent()) continue;
            if ((nodes[i] instanceof JavaBeanSettingNode) && nodes[i].getDisplayName().equals(setting_name)) {
                return (JavaBeanSettingNode) nodes[i];
            }
        }
        return null;
    }

    public Icon getDisplayIcon() {
        if (needConvertSettings()) return Resource.CONVERT_ICON;
        return this.isEnabled()?Resource.ENABLE_ICON:Resource.DISABLE_ICON;
    }

    public int getDisplaySequence() {
        return 553;
    }

    public JavaBeanSettingNode getJavaBeanSettingNode() {
        // Prefers the first persistent child whose Select flag is true; otherwise it falls back to
        // the child named default_name and returns null if that is also missing.
        Node[] nodes = this.getChildren();
        for (int i = 0; i < nodes.length; ++i) {
            if (!nodes[i].isPersistent()) continue;
            if ((nodes[i] instanceof JavaBeanSettingNode)
                    && JavaBeanSettingNodePropertyGroup.Select.getBoolean(nodes[i])) {
                return (JavaBeanSettingNode) nodes[i];
            }
        }
        return findJavaBeanSettingNode(JavaBeanSettingNode.default_name);
    }

    public String getLongDisplayName() {

        // An unconverted node shows a prompt instead of its settings.
        if (needConvertSettings()) return "Please right click to convert setting!";

        StringBuffer buf = new StringBuffer();
        buf.append("<html><body>");
        buf.append("<table border='0' cellspacing='0' cellpadding='0'>");

        // The Comment row appears only for a non-empty comment; the selected setting node supplies
        // the remaining rows.
        if (JavaBeanNodePropertyGroup.Comment.getValue(this).length() > 0) {
            buf.append(toHtmlTableRow("Comment", JavaBeanNodePropertyGroup.Comment.getValue(this)));
        }
        JavaBeanSettingNode node = getJavaBeanSettingNode();
        if (node != null) buf.append(node.getDisplayRows());

        buf.append("</table>");
        buf.append("</body></html>");
        return buf.toString();
    }

    public static void initOpenTool(byte major, byte minor) {

        // Nothing is registered unless the suite's Tomcat_Utility feature is on.
        if (!MOTSuite.isEnabled("Tomcat_Utility")) {
            return;
        }

        System.out.println("MOTSuite2006 --> " + SUB_PROD_NAME);

        // The node classes are registered under these keys, followed by their property groups,
        // context menus and the wizard entry.
        LightweightNode.registerLightweightNodeClass("TomcatJavaBean", JavaBeanNode.class);
        LightweightNode.registerLightweightNodeClass("TomcatJavaBeanSetting", JavaBeanSettingNode.class);

        PropertyManager.registerPropertyGroup(new JavaBeanNodePropertyGroup());
        PropertyManager.registerPropertyGroup(new JavaBeanSettingNodePropertyGroup());

        ProjectView.registerContextActionProvider(new JavaBeanNodeContextActionProvider());
        ProjectView.registerContextActionProvider(new JavaBeanSettingNodeContextActionProvider());

        WizardManager.registerWizardAction(
                new JavaBeanNodeWizardAction(
                        "Tomcat JavaBean Resource",
                        'D',
                        "Tomcat JavaBean Resource",
                        Resource.LOGO16,
                        Resource.LOGO32,
                        true,
                        "Web"));

    }

    public boolean isEnabled() {
        // The enabled state follows the project's server, so the icon switches when the server
        // setting changes.
        return TomcatUtil.isSupport(getProject());
    }

    /**
     * 允許由使用者改變名稱
     * @return true
     */
    public boolean isUserRenamable() {
        return true;
    }

    public boolean needConvertSettings() {
        try {
            // A node with no children counts as unconverted; any exception while reading the
            // children is treated as already converted.
            return this.getChildren().length == 0;
        } catch (Exception ex) {
            return false;
        }
    }

    public void nodeChanged(Project project, Node node) {
    }

    public void nodeChildrenChanged(Project project, Node node) {
    }

    public void projectPropertyChanged(Project project, String category, String name, String oldVal, String newVal) {
        // A server-services change can change isEnabled, so the node is refreshed to redraw its
        // icon; the category is compared case-insensitively.
        if (category.equalsIgnoreCase("serverservices")) {
            getProject().fireNodeChanged(this);
        }
    }

    public void setParent(Node parent) {
        // A null parent means the node is leaving the tree, so the listener added in the
        // constructor is dropped before detaching.
        if (parent == null) {
            getProject().removeProjectListener(this);
        }
        super.setParent(parent);
    }

    private String toHtmlTableRow(String name, String value) {
        StringBuffer buf = new StringBuffer();
        buf.append("<tr>");
        buf.append("<td align='right' valign='top'>");
        buf.append("&nbsp;" + name + ":");
        buf.append("</td>");
        buf.append("<td valign='top'>");
        // Each newline becomes "<br>&nbsp;", so "a\nb" renders as "&nbsp;a<br>&nbsp;b&nbsp;" with
        // both lines indented the same way.
        buf.append("&nbsp;" + value.replaceAll("\n", "<br>&nbsp;"));
        buf.append("&nbsp;");
        buf.append("</td>");
        buf.append("</tr>");
        return buf.toString();
    }

}
