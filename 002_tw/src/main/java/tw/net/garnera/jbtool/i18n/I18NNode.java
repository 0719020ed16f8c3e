package tw.net.garnera.jbtool.i18n;

import com.borland.jbuilder.java.JavaNames;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.LightweightNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.util.VetoException;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.JOptionPane;

import tw.net.garnera.jbtool.MOTSuite;

/**
 * I18N Properties Node.
 * <p>
 * Fired property change events are "I18NNodeSaving" before saving and "I18NNodeSaved" after
 * saving.
 * </p>
 */
public class I18NNode extends LightweightNode
{
	/**
	 * NAME is the key used to register the node class, and NAME + " Locale" registers the locale
	 * node class. The two saving names are the property-change events fired by doSave.
	 */
	public static final String SUB_PROD_NAME = "Properties(i18n)";
	public static final String TYPE = "Properties(i18n)";
	public static final String NAME = "Properties(i18n)";
	public static final String SAVING_PROPERTY = "I18NNodeSaving";
	public static final String SAVED_PROPERTY = "I18NNodeSaved";

	/**
	 * Property change support - generates property change events.
	 */
	private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

	/**
	 * Modified flag. If 'true', modified Properties node
	 */
	private boolean modified = false;

	/**
	 * Constructor ( I18NNode)
	 * 
	 * @param project
	 *            The node's project
	 * @param parent
	 *            The node's parent
	 * @param fullName
	 *            The node's name
	 */
	public I18NNode(Project project, Node parent, String fullName)
	{
		super(project, parent, fullName);
	}

	/**
	 * Adds a listener to receive notification of property changes.
	 * 
	 * @param listener
	 *            The listener to receive property change notifications
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener)
	{
		propertyChangeSupport.addPropertyChangeListener(listener);
	}

	/**
	 * Return if I18N Properties Node is deletable.
	 * 
	 * @return true - The process can be executed.
	 */
	public boolean canDelete()
	{
		return true;
	}

	/**
	 * Return if I18N Properties Node is renamable.
	 * 
	 * @return true - The process can be executed.
	 */
	public boolean canRename()
	{
		return true;
	}

	/**
	 * Return if I18N Properties Node is revertable.
	 * 
	 * @return true - The process can be executed.
	 */
	public boolean canRevert()
	{
		return false;
	}

	/**
	 * Return if I18N Properties Node is savable.
	 * 
	 * @return true - The process can be executed.
	 */
	public boolean canSave()
	{
		return isModified();
	}

	/**
	 * Return if I18N Properties Node is saveable as.
	 * 
	 * @return true - The process can be executed.
	 */
	public boolean canSaveAs()
	{
		return false;
	}

	/**
	 * Return if I18N Properties Node is saveable checked.
	 * 
	 * @return true - The process can be executed.
	 */
	public boolean canSaveChecked()
	{
		return isModified();
	}

	/**
	 * Return if I18N Properties Node is saveable copyble.
	 * 
	 * @return true - The process can be executed.
	 */
	public boolean canSaveCopyAs()
	{
		return false;
	}

	/**
	 * Check this node can be renamed to newName.
	 * <p>
	 * If the node exists then to throw the VetoException
	 * 
	 * @param newName
	 *            New I18N Properties Node name
	 * @exception VetoException
	 *                The process can't be executed.
	 */
	public void checkRename(String newName) throws VetoException
	{
		// Only persistent I18N siblings with the same node name block a rename. This node itself
		// is skipped, so keeping the current name passes.
		if (findOtherNode(this, newName) != null)
			throw new VetoException(Resource.getString("message.error.nodeExist", SUB_PROD_NAME, newName));
	}

	/**
	 * Save the node.
	 * 
	 * @exception Exception
	 */
	public void doSave() throws Exception
	{
		// An unmodified node fires neither event.
		if (!isModified())
			return;

		// Prepare to save
		propertyChangeSupport.firePropertyChange(SAVING_PROPERTY, null, null);

		// Save I18N Properties Locale Node
		I18NLocaleNode[] localeNodes = I18NLocaleNode.getLocaleNodes(this);

		for (int i = 0; i < localeNodes.length; i++)
			localeNodes[i].saveProperties();

		// The flag is cleared only after every locale node has saved. If one saveProperties
		// throws, the node stays modified and SAVED is not fired.
		setModified(false);

		// Notify saved
		propertyChangeSupport.firePropertyChange(SAVED_PROPERTY, null, null);

		// Refresh project trees
		Browser[] browsers = Browser.getBrowsers();

		// Every open browser's project tree is refreshed, not just the active one.
		for (int i = 0; i < browsers.length; i++)
			browsers[i].getProjectView().refreshTree();
	}

	/**
	 * Find the I18N Properties Node with the node name. Find in the parent node specified.
	 * 
	 * @param parent
	 *            I18N Properties Node's parent node
	 * @param fullName
	 *            The node name
	 * @return I18N Properties Node, null if not found
	 */
	public static I18NNode findNode(Node parent, String fullName)
	{
		// Enum I18NNodes in the parent node
		Node[] children = parent.getChildren();

		for (int i = 0; i < children.length; i++)
		{
			if (children[i] instanceof I18NNode)
			{
				I18NNode node = (I18NNode) children[i];

				// Node persistent?
				// Node name equal?
				if (node.isPersistent() && node.getName().equals(fullName))
					return node;
			}
		}

		// Not Found
		return null;
	}

	/**
	 * Find the Properties Node with Package Name and Properties Name. Find in the parent node
	 * specified.
	 * 
	 * @param parent
	 *            Properties Node's parent node
	 * @param packageName
	 *            Properties Node's package name
	 * @param propertiesName
	 *            Properties's name
	 * @return Properties Node, null if not found
	 */
	public static I18NNode findNode(Node parent, String packageName, String propertiesName)
	{
		// The full name is the dotted package plus the properties name. For example, "com.x" and
		// "Res" give "com.x.Res", and an empty package gives just "Res". packageName must not be
		// null.
		String fullName = (packageName.length() == 0) ? propertiesName : packageName + "." + propertiesName;

		// Enum I18NNodes in the parent node
		Node[] children = parent.getChildren();

		for (int i = 0; i < children.length; i++)
		{
			if (children[i] instanceof I18NNode)
			{
				I18NNode node = (I18NNode) children[i];
				
				// Node persistent?
				// Full name equal?
				if (node.isPersistent() && node.getFullName().equals(fullName))
					return node;
			}
		}

		// Not Found
		return null;
	}

	/**
	 * Find the other I18N Properties Node with the node name. Find in the parent node's children.
	 * Skip the excludeNode.
	 * 
	 * @param excludeNode
	 *            Properties Node will be skipped
	 * @param fullName
	 *            the node name
	 * @return I18N Properties Node, null if not found
	 */
	public static I18NNode findOtherNode(Node excludeNode, String fullName)
	{
		// Enum children of the parent node
		Node[] children = excludeNode.getParent().getChildren();

		for (int i = 0; i < children.length; i++)
		{
			// Skip non 'properties' nodes
			if (!(children[i] instanceof I18NNode))
				continue;

			I18NNode node = (I18NNode) children[i];

			// Skip exclude node
			if (node == excludeNode)
				continue;

			// Node persistent?
			// Node name equal?
			if (node.isPersistent() && node.getName().equals(fullName))
				return node;
		}

		// Not Found
		return null;
	}

	/**
	 * Find the Properties Node with Package Name and Properties Name. Find in the parent node's
	 * children. Skip the excludeNode.
	 * 
	 * @param excludeNode
	 *            Properties Node will be skipped
	 * @param packageName
	 *            Properties Node's package name
	 * @param propertiesName
	 *            Properties's name
	 * @return Properties Node, null if not found
	 */
	public static I18NNode findOtherNode(Node excludeNode, String packageName, String propertiesName)
	{
		// This builds the same join as findNode and writeProperties, so all three compare the same
		// full name.
		String fullName = (packageName.length() == 0) ? propertiesName : packageName + "." + propertiesName;

		// Enum children of the parent node
		Node[] children = excludeNode.getParent().getChildren();

		for (int i = 0; i < children.length; i++)
		{
			// Skip non 'properties' nodes
			if (!(children[i] instanceof I18NNode))
				continue;

			I18NNode node = (I18NNode) children[i];

			// Skip exclude node
			if (node == excludeNode)
				continue;

			// Node persistent?
			// Full name equal?
			if (node.isPersistent() && node.getFullName().equals(fullName))
				return node;
		}

		// Not Found
		return null;
	}

	/**
	 * Return the default locale node of the locale nodes.
	 * 
	 * @return the default locale node of the locale nodes.
	 */
	public I18NLocaleNode getDefaultLocaleNode()
	{
		return I18NLocaleNode.findDefaultLocaleNode(I18NLocaleNode.getLocaleNodes(this));
	}

	/**
	 * Return the node icon, depending on whether insight is enabled.
	 * 
	 * @return the node icon
	 */
	public Icon getDisplayIcon()
	{
		// The insight toggle action shows the opposite icon, that is, the state a click would
		// switch to.
		return isInsightEnabled() ? Resource.NODE16 : Resource.NODE_INSIGHT_DISABLED16;
	}

	/**
	 * Return the display sequence.
	 * 
	 * @return the display sequence
	 */
	public int getDisplaySequence()
	{
		return 300;
	}

	/**
	 * Return the full name property.
	 * 
	 * @return the properties' full name
	 */
	public String getFullName()
	{
		// The full name is stored as a project property. It is independent of the node name that
		// getName returns and that rename changes.
		return I18NPropertyGroup.PROPERTIES_NAME.getValue(this);
	}

	/**
	 * Return the Properties child nodes of the parent node specified.
	 * 
	 * @param parent
	 *            Properties Node's parent node
	 * @return Properties child nodes
	 */
	public static I18NNode[] getI18NNodes(Node parent)
	{
		// Enum children
		Node[] children = parent.getChildren();

		// Member I18N Properties Nodes
		ArrayList nodes = new ArrayList();

		for (int i = 0; i < children.length; i++)
		{
			// Only persistent I18N children are returned.
			if (children[i] instanceof I18NNode && children[i].isPersistent())
				nodes.add(children[i]);
		}

		// Array result
		return (I18NNode[]) nodes.toArray(new I18NNode[0]);
	}

	/**
	 * Return I18N Insight Locale Node.
	 * 
	 * @return the insight locale node of the locale nodes, null if insight is disabled
	 */
	public I18NLocaleNode getInsightLocaleNode()
	{
		// Returns null while insight is disabled, even if locale nodes exist.
		if (isInsightEnabled())
			return I18NLocaleNode.findInsightLocaleNode(I18NLocaleNode.getLocaleNodes(this));
		else
			return null;
	}

	/**
	 * Return the long display name.
	 * 
	 * @return the I18N Properties Node's long display name
	 */
	public String getLongDisplayName()
	{
		return getFullName();
	}

	/**
	 * Return I18N Properties Node's packageName.
	 * 
	 * @return I18N Properties Node's package name
	 */
	public String getPackageName()
	{
		return JavaNames.getPackage(getFullName());
	}

	/**
	 * Return name of I18N Properties.
	 * 
	 * @return the properties' name
	 */
	public String getPropertiesName()
	{
		return JavaNames.getClassName(getFullName());
	}

	/**
	 * Initialize I18N Nodes.
	 * 
	 * @param major
	 *            JBuilder's major version
	 * @param minor
	 *            JBuilder's minor version
	 */
	public static void initOpenTool(byte major, byte minor)
	{
		// Not enabled then return
		if (!MOTSuite.isEnabled(SUB_PROD_NAME))
			return;

		System.out.println("MOTSuite2006 --> Properties(i18n)");

		// Register node and locale node
		LightweightNode.registerLightweightNodeClass(NAME, I18NNode.class);
		// The locale node class is registered under "Properties(i18n) Locale".
		LightweightNode.registerLightweightNodeClass(NAME + " Locale", I18NLocaleNode.class);
	}

	/**
	 * Return true if I18N Properties Node may insight.
	 * 
	 * @return true - I18N Properties Node may insight
	 */
	public boolean isInsightEnabled()
	{
		return I18NPropertyGroup.INSIGHT_NODE.getBoolean(this);
	}

	/**
	 * Return true if I18N Properties Node is modified.
	 * 
	 * @return true - I18N Properties Node is modified
	 */
	public boolean isModified()
	{
		return modified;
	}

	/**
	 * Indicate I18N Properties Node is non-read-only.
	 * 
	 * @return false - non-read-only
	 */
	public boolean isReadOnly()
	{
		return false;
	}

	/**
	 * Indicate I18N Properties Node is renamable by the user.
	 * 
	 * @return true - re-nameable
	 */
	public boolean isUserRenamable()
	{
		return true;
	}

	/**
	 * Removes a listener for property change notifications.
	 * 
	 * @param listener
	 *            The PropertyChangeListener to be removed
	 */
	public void removePropertyChangeListener(PropertyChangeListener listener)
	{
		propertyChangeSupport.removePropertyChangeListener(listener);
	}

	/**
	 * Set true if I18N Properties Node may insight.
	 * 
	 * @param insightEnabled
	 *            The new setting value of the insight enabled flag
	 */
	public void setInsightEnabled(boolean insightEnabled)
	{
		// Writes the setting and fires nodeChanged only when the value actually changes.
		if (insightEnabled != isInsightEnabled())
		{
			// Store value for insight
			I18NPropertyGroup.INSIGHT_NODE.setBoolean(this, insightEnabled);

			// Notify change
			getProject().fireNodeChanged(this);
		}
	}

	/**
	 * Modified flag. If 'true', modified Properties node
	 */
	public void setModified(boolean modified)
	{
		// No event is fired here. canSave and doSave read this flag directly.
		this.modified = modified;
	}

	/**
	 * Set new name to I18N Properties Node
	 * 
	 * @param newName
	 *            Properties New name
	 */
	public void setName(String newName)
	{
		Project project = getProject();
		// The old name must be read before super.setName. The view settings below are stored under
		// the node name and are moved to the new name first.
		String oldName = this.getName();

		// Save properties rename
		I18NPropertyGroup.SPLIT_PANE_MAIN_DIV_X.rename(project, oldName, newName);
		I18NPropertyGroup.SPLIT_PANE_SUB_DIV_Y.rename(project, oldName, newName);
		I18NPropertyGroup.KEY_TABLE_COLUMN_WIDTH.rename(project, oldName, newName);
		I18NPropertyGroup.VALUE_TABLE_COLUMN_WIDTH.rename(project, oldName, newName);
		I18NPropertyGroup.VALUE_TABLE_COLUMN_ORDER.rename(project, oldName, newName);
		I18NPropertyGroup.KEY_FONT_NAME.rename(project, oldName, newName);
		I18NPropertyGroup.KEY_FONT_STYLE.rename(project, oldName, newName);
		I18NPropertyGroup.KEY_FONT_SIZE.rename(project, oldName, newName);
		I18NPropertyGroup.KEY_ROW_HEIGHT.rename(project, oldName, newName);
		I18NPropertyGroup.VALUE_FONT_NAME.rename(project, oldName, newName);
		I18NPropertyGroup.VALUE_FONT_STYLE.rename(project, oldName, newName);
		I18NPropertyGroup.VALUE_FONT_SIZE.rename(project, oldName, newName);
		I18NPropertyGroup.VALUE_ROW_HEIGHT.rename(project, oldName, newName);
		I18NPropertyGroup.COMMENT_FONT_NAME.rename(project, oldName, newName);
		I18NPropertyGroup.COMMENT_FONT_STYLE.rename(project, oldName, newName);
		I18NPropertyGroup.COMMENT_FONT_SIZE.rename(project, oldName, newName);

		// Set New Name
		super.setName(newName);
	}

	/**
	 * Set I18N Properties Node parent node. If the parent is set to null, the stored properties
	 * are cleared and the properties files are deleted optionally.
	 * 
	 * @param parentNode
	 *            I18N Properties Node's parent node
	 */
	public void setParent(Node parentNode)
	{
		// A null parent means the node is being removed from the project.
		if (parentNode == null)
		{
			I18NLocaleNode[] localeNodes = null;

			// Ask whether to delete all properties files
			int result = JOptionPane.showConfirmDialog(Browser.getActiveBrowser(), Resource.getString("message.deletePropertiesFiles"), Resource.getString("message.title.delete"), JOptionPane.YES_NO_CANCEL_OPTION);

			// Cancel leaves the node attached, because super.setParent is skipped. Closing the
			// dialog returns CLOSED_OPTION and proceeds like No.
			if (result == JOptionPane.CANCEL_OPTION)
				return;

			localeNodes = I18NLocaleNode.getLocaleNodes(this);

			for (int i = 0; i < localeNodes.length; i++)
				localeNodes[i].remove(result == JOptionPane.YES_OPTION);

			// Refresh project pane
			if (result == JOptionPane.YES_OPTION)
				Browser.getActiveBrowser().getProjectView().refreshTree();

			// Clear all properties
			I18NPropertyGroup.SPLIT_PANE_MAIN_DIV_X.setValue(this, null);
			I18NPropertyGroup.SPLIT_PANE_SUB_DIV_Y.setValue(this, null);
			I18NPropertyGroup.KEY_TABLE_COLUMN_WIDTH.setValues(this, (String[]) null);
			I18NPropertyGroup.VALUE_TABLE_COLUMN_WIDTH.setValues(this, (String[]) null);
			I18NPropertyGroup.VALUE_TABLE_COLUMN_ORDER.setValues(this, (String[]) null);
			I18NPropertyGroup.KEY_FONT_NAME.setValue(this, null);
			I18NPropertyGroup.KEY_FONT_STYLE.setValue(this, null);
			I18NPropertyGroup.KEY_FONT_SIZE.setValue(this, null);
			I18NPropertyGroup.KEY_ROW_HEIGHT.setValue(this, null);
			I18NPropertyGroup.VALUE_FONT_NAME.setValue(this, null);
			I18NPropertyGroup.VALUE_FONT_STYLE.setValue(this, null);
			I18NPropertyGroup.VALUE_FONT_SIZE.setValue(this, null);
			I18NPropertyGroup.VALUE_ROW_HEIGHT.setValue(this, null);
			I18NPropertyGroup.COMMENT_FONT_NAME.setValue(this, null);
			I18NPropertyGroup.COMMENT_FONT_STYLE.setValue(this, null);
			I18NPropertyGroup.COMMENT_FONT_SIZE.setValue(this, null);
		}

		super.setParent(parentNode);
	}

	/**
	 * Return I18N Properties Node does not support delete.
	 * 
	 * @return false - delete not supported
	 */
	public boolean supportsDelete()
	{
		return false;
	}
}
