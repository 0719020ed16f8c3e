/*
 * Represents a Tomcat data source as a lightweight node in the IDE's project tree, whose
 * configurations live in DataSourceSettingNode children. The node registers itself as a project
 * listener when built and unregisters when its parent is set to null. initOpenTool registers the
 * node types, property groups, context actions and wizard, but only when the suite flag is on.
 * getDataSourceSettingNode picks the active setting child, and migrate moves values still stored
 * on this node in the older layout into a new child. The icon follows TomcatUtil.isSupport, and
 * changes to the "serverservices" group fire a node change so views can pick up the new state.
 */
package tw.net.garnera.jbtool.tomcat.datasource;

import com.borland.primetime.ide.ProjectView;
import com.borland.primetime.node.LightweightNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.NodePropertyDescriptor;
import com.borland.primetime.node.Project;
import com.borland.primetime.node.ProjectListener;
import com.borland.primetime.properties.NodeProperty;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.WizardAction;
import com.borland.primetime.wizard.WizardManager;

import java.util.Iterator;
import java.util.Map;
import java.util.SortedMap;

import javax.swing.Icon;

import tw.net.garnera.jbtool.MOTSuite;
import tw.net.garnera.jbtool.tomcat.TomcatUtil;

public class DataSourceNode extends LightweightNode implements ProjectListener {
	/**
	 * Printed once to standard output during open tool initialisation.
	 */
	public static final String PROD_NAME = "Tomcat Utility - DataSource for JBuilder 11 build 2004.06.11.001";

	public DataSourceNode(Project project, Node node, String nodeFactory) {
		super(project, node, nodeFactory);
		// The listener stays registered until setParent(null) removes it; without that, a node
		// taken out of the tree would still receive project events.
		project.addProjectListener(this);
	}

	/**
	 * Vetoes a name already used by another persistent node found for this node's runtime class;
	 * the match is exact and case-sensitive. This node is skipped, so keeping the current name
	 * passes, and non-persistent nodes never block a name.
	 */
	public void checkRename(String displayName) throws VetoException
	{
		for (LightweightNode ln : getProject().findNodes(getClass())) {
			if (ln.isPersistent() && ln != this && ln.getDisplayName().equals(displayName))
				throw new VetoException("DataSource \"" + displayName + "\" exist!");
		}
	}

	/**
	 * Copies every property of the given node that has a category onto this node; returns at once
	 * for null, for a node equal to this one, or for a node without properties.
	 */
	public void copyProperties(Node node) {

		if (node == null || equals(node))
			return;
		
		SortedMap properties = node.getProperties();
		if (properties.isEmpty())
			return;
		
		Iterator itr = properties.entrySet().iterator();
		
		while (itr.hasNext()) {
			Map.Entry entry = (Map.Entry)itr.next();
			NodePropertyDescriptor pd = (NodePropertyDescriptor)entry.getKey();

			String category = pd.getCategory();
			if (category == null)
			    continue;

		    // A new NodeProperty built from the descriptor's category and name acts as the
		    // accessor, reading from the source node and writing to this one.
		    NodeProperty np = new NodeProperty(category, pd.getProperty());
			np.setValue(this, np.getValue(node), false);
		}
	}

	/**
	 * Returns the node icon, depending on whether Tomcat is enabled for the project.
	 * 
	 * @return image icon.
	 */
	public Icon getDisplayIcon() {
		// Evaluated on every call, so the fireNodeChanged in projectPropertyChanged is enough to
		// switch the icon.
		return isEnabled() ? Resource.ENABLE_ICON : Resource.DISABLE_ICON;
	}
	
	/**
	 * Registers the node types, the property group and the "Web" wizard.
	 */
	public static final void initOpenTool(byte major, byte minor) {
		// With the flag off nothing below is registered, so the node types, pages, actions and
		// wizard are all absent.
		if (!MOTSuite.isEnabled("Tomcat_Utility"))
			return;
		System.out.println(DataSourceNode.PROD_NAME);
		
		// Each string is the type name mapped to the class that follows it.
		LightweightNode.registerLightweightNodeClass(
			"TomcatDataSource",
			DataSourceNode.class);
		LightweightNode.registerLightweightNodeClass(
			"Tomcat4DataSource",
			DataSourceOldNode.class);
		LightweightNode.registerLightweightNodeClass(
			"TomcatDataSourceSetting",
			DataSourceSettingNode.class);

		PropertyManager.registerPropertyGroup(new DataSourceNodePropertyGroup());
		PropertyManager.registerPropertyGroup(new DataSourceSettingNodeDatabasePropertyPageFactory());
		PropertyManager.registerPropertyGroup(new DataSourceSettingNodePoolPropertyPageFactory());

		ProjectView.registerContextActionProvider(new DataSourceNodeContextActionProvider());
		ProjectView.registerContextActionProvider(new DataSourceSettingNodeContextActionProvider());

		WizardAction wizardAction =
			new DataSourceNodeWizardAction(
				"Tomcat DataSource",
				'D',
				"Tomcat DataSource",
				Resource.LOGO16,
				Resource.LOGO32,
				true,
				"Web");

		WizardManager.registerWizardAction(wizardAction);
	}
	
	/**
	 * Returns the first persistent DataSourceSettingNode child whose display name matches exactly,
	 * or null.
	 */
	public DataSourceSettingNode findDataSourceSettingNode(String settingName) {
		Node[] nodes = getChildren();
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i].isPersistent() && nodes[i] instanceof DataSourceSettingNode && nodes[i].getDisplayName().equals(settingName))
				return (DataSourceSettingNode) nodes[i];
		}
		return null;
	}

	/**
	 * Prefers the first persistent child whose Select flag is true. Falls back to the child named
	 * DataSourceSettingNode.default_name, and may return null.
	 */
	public DataSourceSettingNode getDataSourceSettingNode() {
		Node[] nodes = getChildren();
		for (int i = 0; i < nodes.length; i++) {
			// If several children are selected, the earliest in child order wins.
			if (nodes[i].isPersistent() && nodes[i] instanceof DataSourceSettingNode
					&& DataSourceSettingNodePropertyGroup.Select.getBoolean(nodes[i]))
				return (DataSourceSettingNode) nodes[i];
		}
		// For example, with no child selected but one named default_name present, that child is
		// returned even though its Select flag is false.
		return findDataSourceSettingNode(DataSourceSettingNode.default_name);
	}

	/**
	 * Moves the settings stored on this node (the older layout) into a new selected "*" setting
	 * child, each to the setting property of the same name, then resets this node's own values.
	 * Does nothing once any child exists.
	 */
	public void migrate() {
		// This guard makes migration one-shot: once any child exists, of any kind, the values on
		// this node are left as they are.
		if (getChildren().length > 0)
			return;
		DataSourceSettingNode settingNode = new DataSourceSettingNode(getProject(), this);
		for (int i = 0; i < DataSourceNodePropertyGroup.Properties.length; i++) {
			for (int j = 0; j < DataSourceSettingNodePropertyGroup.Properties.length; j++) {
				// Properties are paired by property name, not by object, so "url" on this node
				// goes to the setting property named "url".
				if (DataSourceNodePropertyGroup.Properties[i].getPropertyName().equals(DataSourceSettingNodePropertyGroup.Properties[j].getPropertyName())) {
					DataSourceSettingNodePropertyGroup.Properties[j].setValue(settingNode, DataSourceNodePropertyGroup.Properties[i].getValue(this));
					break;
				}
			}
			// The reset runs even when no counterpart was found, so a value with no matching
			// setting property is discarded.
			DataSourceNodePropertyGroup.Properties[i].setValue(this, DataSourceNodePropertyGroup.Properties[i].getDefaultValue());
		}
	}

	public boolean isEnabled() {
		return TomcatUtil.isSupport(getProject());
	}

	public boolean isUserRenamable() {
		return true;
	}

	public void nodeChanged(Project project, Node node) {
	}

	public void nodeChildrenChanged(Project project, Node node) {
	}

	public void projectPropertyChanged(
		Project project,
		String group,
		String page,
		String nodeProperty,
		String value) {
		// The group name is matched case-insensitively; changes in any other group are ignored.
		if (group.equalsIgnoreCase("serverservices"))
			getProject().fireNodeChanged(this);
	}
	
	public void setParent(Node parent) {
		
		// A null parent is taken as removal from the tree, and the listener is dropped before the
		// parent is cleared.
		if (parent == null)
			getProject().removeProjectListener(this);
		super.setParent(parent);
	}
}
