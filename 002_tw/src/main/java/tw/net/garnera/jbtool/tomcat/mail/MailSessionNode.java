/*
 * Represents one Tomcat JavaMail session as a lightweight project node whose persistent
 * MailSessionSettingNode children hold its settings, one of them marked as selected. A node with
 * no children is treated as still keeping its values in its own Host and Port properties: its icon
 * and label then ask for a conversion, and convertSettings moves those values into a new selected
 * child. The node listens to its project from construction until setParent(null) and refreshes
 * itself when a serverservices property changes. initOpenTool registers the node classes, property
 * groups, context menus and wizard with the IDE.
 */
package tw.net.garnera.jbtool.tomcat.mail;

import com.borland.primetime.ide.ProjectView;
import com.borland.primetime.node.LightweightNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.node.ProjectListener;
import com.borland.primetime.properties.NodeProperty;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.WizardManager;

import javax.swing.Icon;

import tw.net.garnera.jbtool.MOTSuite;
import tw.net.garnera.jbtool.tomcat.TomcatUtil;

/**
 * 此節點作為管理 Tomcat JavaMail Session 用。
 */
public class MailSessionNode extends LightweightNode implements ProjectListener {
	public static final String SUB_PROD_NAME = "Tomcat Utility - JavaMail Session";
	// 舊版用屬性
	public static NodeProperty Host = new NodeProperty("JavaMailSession","mail.smtp.host","localhost");
	public static NodeProperty Port = new NodeProperty("JavaMailSession","mail.smtp.port","25");
	public static NodeProperty[] Properties = new NodeProperty[] {Host,Port};

	/**
	 * Registers this node as a project listener; setParent removes it again when the parent is set
	 * to null.
	 */
	public MailSessionNode(Project p,Node parent,String name) {
		super(p,parent,name);
		p.addProjectListener(this);
	}

    /**
     * Vetoes the name when another persistent MailSessionNode in the project already shows it,
     * compared exactly and case-sensitively; this node is skipped, so keeping the current name
     * passes.
     */
    public void checkRename(String newName) throws VetoException {
    	LightweightNode[] nodes = getProject().findNodes(getClass());
		for (int i = 0;i < nodes.length;i++) {
			if (nodes[i].isPersistent() && nodes[i] != this && nodes[i].getDisplayName().equals(newName)) {
	            throw new VetoException("JavaMail Session \"" + newName + "\" exist!");
			}
		}
    }
    /**
     * 轉換舊版設定
     */
    public void convertSettings() {
    	// Runs only while the node has no children, so a second call does nothing once the new
    	// setting node exists; that node is marked selected so getMailSessionSettingNode returns
    	// it.
    	if (needConvertSettings()) {
	    	MailSessionSettingNode settingNode = new MailSessionSettingNode(getProject(),this);
			MailSessionSettingNodePropertyGroup.selectProperty.setValue(settingNode,"1");
	    	for (int i = 0;i < Properties.length;i++) {
	    		for (int j = 0;j < MailSessionSettingNodePropertyGroup.displayedProperties.length;j++) {
		    		// Values are matched by property name, not by category, so mail.smtp.host and
		    		// mail.smtp.port land in the setting properties of the same name; break stops
		    		// at the first match.
		    		if (Properties[i].getPropertyName().equals(MailSessionSettingNodePropertyGroup.displayedProperties[j].getPropertyName())) {
		    			MailSessionSettingNodePropertyGroup.displayedProperties[j].setValue(settingNode,Properties[i].getValue(this));
		    			break;
		    		}
		    	}
	    		// Resets the node-level value even when no match was found, so an unmatched value
	    		// is dropped.
	    		Properties[i].setValue(this,Properties[i].getDefaultValue());
	    	}
    	}
    }

    public MailSessionSettingNode findMailSessionSettingNode(String name) {
		Node[] anodes = getChildren();
		for (int i = 0;i < anodes.length;i++) {
			if (anodes[i].isPersistent() && anodes[i] instanceof MailSessionSettingNode && anodes[i].getDisplayName().equals(name))
		        return (MailSessionSettingNode)anodes[i];
		}
        return null;
    }

    public Icon getDisplayIcon() {
    	if (needConvertSettings())
    		return Resource.CONVERT_ICON;
    	return isEnabled() ? Resource.ENABLE_ICON : Resource.DISABLE_ICON;
    }

    public int getDisplaySequence() {
        return 552;
    }

    /**
     * Builds an HTML table with a Comment row only when the comment is non-empty, followed by the
     * selected setting's rows; with neither, an empty table is returned.
     */
    public String getLongDisplayName() {
    	if (needConvertSettings())
    		return "Please right click to convert setting!";
    	StringBuffer buf = new StringBuffer();
		buf.append("<html><body>" );
		buf.append("<table border='0' cellspacing='0' cellpadding='0'>");
		if (MailSessionNodePropertyGroup.Comment.getValue(this).length() > 0)
			buf.append(toHtmlTableRow("Comment",MailSessionNodePropertyGroup.Comment.getValue(this)));
		MailSessionSettingNode settingNode = getMailSessionSettingNode();
		if (settingNode != null)
			buf.append(settingNode.buildSettingsHtml());
		buf.append("</table>");
		buf.append("</body></html>");
		return buf.toString();

    }

    /**
     * Prefers the first persistent child whose select property is true; if none is selected it
     * falls back to the child named MailSessionSettingNode.defaultName, and may return null.
     */
    public MailSessionSettingNode getMailSessionSettingNode() {
    	Node[] anodes = getChildren();
    	for (int i = 0;i < anodes.length;i++) {
    		if (anodes[i].isPersistent() && anodes[i] instanceof MailSessionSettingNode && MailSessionSettingNodePropertyGroup.selectProperty.getBoolean(anodes[i]))
    			return (MailSessionSettingNode)anodes[i];
    	}
        return findMailSessionSettingNode(MailSessionSettingNode.defaultName);
    }

    public static void initOpenTool(byte old, byte _new) {
		if(MOTSuite.isEnabled("Tomcat_Utility")) {
			System.out.println("MOTSuite2006 --> " + SUB_PROD_NAME);
			LightweightNode.registerLightweightNodeClass("TomcatJavaMailSession",MailSessionNode.class );
			LightweightNode.registerLightweightNodeClass("TomcatJavaMailSessionSetting",MailSessionSettingNode.class );
			PropertyManager.registerPropertyGroup(new MailSessionNodePropertyGroup());
			PropertyManager.registerPropertyGroup(new MailSessionSettingNodePropertyGroup());
			ProjectView.registerContextActionProvider(new MailSessionNodeContextActionProvider());
			ProjectView.registerContextActionProvider(new MailSessionSettingNodeContextActionProvider());
			WizardManager.registerWizardAction(new MailSessionNodeWizardAction("Tomcat JavaMail Session",'D',"Tomcat JavaMail Session",Resource.LOGO16,Resource.LOGO32,true,"Web"));
		}
    }

    public boolean isEnabled() {
        return TomcatUtil.isSupport(getProject());
    }

    public boolean isUserRenamable() {
        return true;
    }

    public void nodeChanged(Project p,Node n) {
    }

    public void nodeChildrenChanged(Project p,Node n) {
    }

    /**
     * Any serverservices change, matched case-insensitively, fires a node change so the view asks
     * again for the icon, which follows isEnabled.
     */
    public void projectPropertyChanged(Project p,String category,String property,String oldValue,String newValue) {
    	if (category.equalsIgnoreCase("serverservices")) {
        	getProject().fireNodeChanged(this);
    	}
    }

    /**
     * True exactly when there are no children; if reading them throws, it reports false and no
     * conversion is offered.
     */
    public boolean needConvertSettings() {
    	try {
    		return getChildren().length == 0;
    	} catch (Exception ex) {
    		return false;
    	}
    }

	public void setParent(Node parent) {
		if (parent == null)
			getProject().removeProjectListener(this);
		super.setParent(parent);
	}
	/**
	 * Each newline in value becomes <br>&nbsp;, so the value a, newline, b yields
	 * &nbsp;a<br>&nbsp;b&nbsp; and every line keeps the same leading space.
	 */
	private String toHtmlTableRow(String label,String value) {
		StringBuffer buf = new StringBuffer();
		buf.append("<tr>");
		buf.append("<td align='right' valign='top'>");
		buf.append("&nbsp;" + label + ":");
		buf.append("</td>");
		buf.append("<td valign='top'>");
		buf.append("&nbsp;" + value.replaceAll("\n","<br>&nbsp;"));
		buf.append("&nbsp;");
		buf.append("</td>");
		buf.append("</tr>");
		return buf.toString();
	}
}
