/*
 * Represents one named setting under a mail session node. Each setting listens to the shared
 * select property, and when a sibling under the same parent becomes selected, a selected setting
 * clears its own flag and fires a change so its icon and bold text redraw. The setting named "*"
 * is the default: it cannot be renamed or deleted, and it takes back the selection when a selected
 * setting is deleted. Its long display name is an HTML table of its non-empty properties.
 */
package tw.net.garnera.jbtool.tomcat.mail;

import com.borland.primetime.node.LightweightNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.properties.NodeProperty;
import com.borland.primetime.properties.NodePropertyListener;
import com.borland.primetime.util.VetoException;

import javax.swing.Icon;

public class MailSessionSettingNode extends LightweightNode implements NodePropertyListener {
	/**
	 * The reserved name of the default setting; isDefault compares against it, and doDelete looks
	 * it up to hand back the selection.
	 */
	static String defaultName = "*";

	public MailSessionSettingNode(Project project, Node parent) {
		// A setting built without a name becomes the default and starts selected; the wizard
		// creates the first setting this way.
		this(project, parent, defaultName);
		MailSessionSettingNodePropertyGroup.selectProperty.setBoolean(this, true);
	}

	/* (non-Javadoc)
	 * @see com.borland.primetime.node.LightweightNode#LightweightNode(com.borland.primetime.node.Project, com.borland.primetime.node.Node, java.lang.String)
	 */
	public MailSessionSettingNode(Project project, Node node, String name) {
		super(project, node, name);
		// Each instance registers on the shared static property, so it hears select changes on
		// other settings and must filter them by parent.
		MailSessionSettingNodePropertyGroup.selectProperty.addPropertyListener(this);
	}

	/**
	 * Builds one HTML table row, with both cells bold while this setting is selected. Newlines
	 * become breaks: "a\nb" gives "&nbsp;a<br>&nbsp;b&nbsp;".
	 */
	private String formatRow(String propertyName, String value) {
		StringBuffer result = new StringBuffer();
		result.append("<tr>");

		result.append("<td align='right' valign='top'>");
		if (MailSessionSettingNodePropertyGroup.selectProperty.getBoolean(this))
			result.append("<b>");
		result.append("&nbsp;" + propertyName + ":");
		if (MailSessionSettingNodePropertyGroup.selectProperty.getBoolean(this))
			result.append("</b>");
		result.append("</td>");

		result.append("<td valign='top'>");
		if (MailSessionSettingNodePropertyGroup.selectProperty.getBoolean(this))
			result.append("<b>");
		result.append("&nbsp;" +
			value.replaceAll("\n", "<br>&nbsp;"));

		result.append("&nbsp;");
		if (MailSessionSettingNodePropertyGroup.selectProperty.getBoolean(this))
			result.append("</b>");
		result.append("</td>");

		result.append("</tr>");
		return result.toString();
	}

	/**
	 * @see com.borland.primetime.node.Node#canDelete()
	 */
	public boolean canDelete() {
		return !isDefault();
	}

	/**
	 * @see com.borland.primetime.node.LightweightNode#canRename()
	 */
	public boolean canRename() {
		return !isDefault();
	}

	/**
	 * @see com.borland.primetime.node.Node#checkRename(String)
	 */
	public void checkRename(String newName) throws VetoException {
		// Only persistent nodes of this class with the same parent are compared, so two sessions
		// may each hold a setting with the same name.
		LightweightNode[] nodes = this.getProject().findNodes(getClass());
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i].isPersistent() &&
					nodes[i] != this &&
					nodes[i].getParent() == this.getParent() &&
					nodes[i].getDisplayName().equals(newName)) {
				throw new VetoException("JavaMail Session Setting \"" + newName + "\" exist!");
			}
		}

	}

	/**
	 * @see com.borland.primetime.node.Node#doDelete()
	 */
	public void doDelete() throws Exception {
		MailSessionSettingNodePropertyGroup.selectProperty.removePropertyListener(this);
		// A selected setting passes its selection to the "*" sibling before it detaches, so the
		// session still has a selected setting. The listener is removed first, so this node no
		// longer reacts to that change.
		if (MailSessionSettingNodePropertyGroup.selectProperty.getBoolean(this)) {
			MailSessionSettingNode defaultSetting = ((MailSessionNode)this.getParent()).findMailSessionSettingNode(defaultName);
			MailSessionSettingNodePropertyGroup.selectProperty.setBoolean(defaultSetting, true);
		}
		this.setParent(null);
	}

	/**
	 * @see com.borland.primetime.node.Node#getDisplayIcon()
	 */
	public Icon getDisplayIcon() {
		// A selected setting gets a distinct icon, matching the bold rows that formatRow produces.
		return
			MailSessionSettingNodePropertyGroup.selectProperty.getBoolean(this) ?
			Resource.SETTING_SELECT : Resource.SETTING;
	}

	public String buildSettingsHtml() {
		// One table row per non-empty property, then the comment.
		StringBuffer result = new StringBuffer();
		for (int i = 0; i < MailSessionSettingNodePropertyGroup.displayedProperties.length; i++) {
			// Empty values are skipped, so host "localhost" with an empty port and no comment
			// yields a single row.
			if (MailSessionSettingNodePropertyGroup.displayedProperties[i].getValue(this).length() > 0) {
				result.append(
					formatRow(
						MailSessionSettingNodePropertyGroup.displayedProperties[i].getPropertyName(),
						MailSessionSettingNodePropertyGroup.displayedProperties[i].getValue(this)));
			}
		}
		if (MailSessionSettingNodePropertyGroup.commentProperty.getValue(this).length() > 0) {
			result.append(
					formatRow(
						"Comment",
						MailSessionSettingNodePropertyGroup.commentProperty.getValue(this)));
		}
		return result.toString();
	}

	/**
	 * @see com.borland.primetime.node.Node#getLongDisplayName()
	 */
	public String getLongDisplayName() {
		StringBuffer result = new StringBuffer();
		result.append("<html><body>");
		result.append("<table border='0' cellspacing='0' cellpadding='0'>");

		result.append(buildSettingsHtml());

		result.append("</table>");
		result.append("</body></html>");
		return result.toString();
	}

	public boolean isDefault() {
		// Compares the internal name, not the display name, against "*".
		return this.getName().equals(defaultName);
	}
	/**
	 * @see com.borland.primetime.properties.NodePropertyListener#nodePropertyChanged(com.borland.primetime.properties.NodeProperty, com.borland.primetime.node.Node, java.lang.String, java.lang.String)
	 */
	public void nodePropertyChanged(NodeProperty property, Node node, String oldValue, String newValue) {
		// Ignores its own changes and those of settings under other sessions.
		if (node == this || node.getParent() != this.getParent())
			return;

		// Only a new value of "1" is acted on; a selected sibling then clears its flag and fires a
		// node change so its icon and bold text redraw.
		if ("1".equals(newValue)) {
			if (MailSessionSettingNodePropertyGroup.selectProperty.getBoolean(this)) {
				MailSessionSettingNodePropertyGroup.selectProperty.setBoolean(this, false);
				this.getProject().fireNodeChanged(this);
			}
		}
	}

	/**
	 * @see com.borland.primetime.node.Node#supportsDelete()
	 */
	public boolean supportsDelete() {
		return true;
	}

}
