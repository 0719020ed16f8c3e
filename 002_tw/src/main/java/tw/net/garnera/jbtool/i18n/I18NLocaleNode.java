package tw.net.garnera.jbtool.i18n;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.LightweightNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.NodeListener;
import com.borland.primetime.node.Project;
import com.borland.primetime.properties.NodeProperty;
import com.borland.primetime.properties.NodePropertyListener;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.vfs.Buffer;
import com.borland.primetime.vfs.BufferListener;
import com.borland.primetime.vfs.BufferUpdater;
import com.borland.primetime.vfs.Url;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Properties;

import javax.swing.Icon;
import javax.swing.JOptionPane;

import tw.net.garnera.util.LocaleUtil;
import tw.net.garnera.util.PropertiesUtil;

/**
 * JBuilder Project i18n Properties files tree node for locale properties
 */
public class I18NLocaleNode extends LightweightNode implements NodeListener {

	//============ I18NLocaleNode Attributes ==========

	/** node type */
	public static final String TYPE = "Properties(i18n) Locale";

	/** default locale from <code>Locale</code> */
	public static final Locale DEFALUT_LOCALE = new Locale("", "", ""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

	/** empty String array */
	private static final String[] stringsBlank = new String[0];

	/** listen for buffer changed of this node fileNode, for mark tree node or notify message */
	private FileNodeBufferListener fileNodeBufferListener = new FileNodeBufferListener();

	/** parent i18n properties node */
	private I18NNode i18nNode = null;

	/** listen for every i18n properties node insight change */
	private InsightNodePropertyListener insightNodePropertyListener = new InsightNodePropertyListener();

	/** JBProject instance */
	private JBProject project = null;

	/** cache of locale property */
	private Locale locale = null;

	/** properties comment */
	private Properties comments = new Properties();

	/** properties values */
	private Properties values = new Properties();

	/** listen for parent i18n properties node properties name changed */
	private PropertiesNameNodePropertyListener propertiesNameNodePropertyListener = new PropertiesNameNodePropertyListener();

	/** is this node in editing mode ? */
	private boolean editing = false;

	/** is properties load ? */
	private boolean loaded = false;

	/** is properties modified ? */
	private boolean modified = false;

	//=========== I18NLocaleNode Constructor ==============

	/**
	 * constructor
	 * @param project JBuilder project this node belong to
	 * @param parent parent node of this node
	 * @param name node name
	 */
	public I18NLocaleNode(Project project, Node parent, String name) {
		// The parent is passed later via setParent because getUrl() below needs both project and
		// i18nNode, so these two fields must be assigned first.
		super(project, null, name);
		this.project = (JBProject) project;
		this.i18nNode = (I18NNode) parent;

		setParent(i18nNode);

		// Every locale node gets a backing file: a missing file and its folders are created, and
		// the project is refreshed. A failure is only printed, and the node is still built.
		File file = getUrl().getFileObject();
		if (!file.exists()) {
			try {
				file.getParentFile().mkdirs();
				file.createNewFile();
				project.refresh();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		addNodeListener(this);

		// These are shared static properties, so every locale node hears every change and its
		// listeners filter by node. remove() unregisters them.
		I18NPropertyGroup.PROPERTIES_NAME.addPropertyListener(propertiesNameNodePropertyListener);
		I18NPropertyGroup.INSIGHT_LOCALE.addPropertyListener(insightNodePropertyListener);

	}

	//========== methoeds ===========================

	/**
	 * get FileNode from properties url
	 * @param project	jbproject
	 * @param name	name of properties
	 * @param locale	locale of properties node
	 * @return fileNode for properties
	 */
	private static FileNode makeFileNode(JBProject project, String name, Locale locale) {
		return project.getNode(makeUrl(project, name, locale));
	}

	/**
	 * get FileNode from properties url
	 * @param project	jbproject
	 * @param name	name of properties
	 * @param localeName localeName of properties node
	 * @return fileNode for properties
	 */
	private static FileNode makeFileNode(JBProject project, String name, String localeName) {
		return project.getNode(makeUrl(project, name, localeName));
	}

	/**
	 * get URL from properties url
	 * @param project	jbproject
	 * @param name	name of properties
	 * @param locale locale of properties node
	 * @return url for properties
	 */
	private static Url makeUrl(JBProject project, String name, Locale locale) {
		// For example, Locale("zh","TW") gives "zh_TW". DEFALUT_LOCALE gives "", which maps to the
		// base file with no suffix.
		return makeUrl(project, name, locale.toString());
	}

	/**
	 * get URL from properties url
	 * @param project	jbproject
	 * @param name	name of properties
	 * @param localeName localeName of properties node
	 * @return url for properties
	 */
	private static Url makeUrl(JBProject project, String name, String localeName) {
		// For example, name "com.foo.Msg" with localeName "zh_TW" resolves to
		// "com/foo/Msg_zh_TW.properties" under the default source path. An empty localeName gives
		// "com/foo/Msg.properties".
		Url url = project.getPaths().getDefaultSourcePath();
		String urlstring =  name.replace('.', '/')
				+ ((localeName.length()==0) ? "" : ("_" + localeName))
				+ ".properties";  //$NON-NLS-1$
		url = url.getRelativeUrl(urlstring);
		return url;
	}


	/**
	 * The rename is vetoed if a persistent sibling already uses newName.
	 */
	public void checkRename(String newName) throws VetoException {
		I18NLocaleNode otherNode = findOtherNode(this, newName);
		if (otherNode != null)
			throw new VetoException(Resource.getString("message.error.localeExist", newName)); //$NON-NLs-1$
		super.checkRename(newName);
	}


	/**
	 * is properties key exist
	 * @param key
	 * @return true if key exist otherwise false
	 */
	public boolean containsPropertyKey(String key) {
		return values.containsKey(key);
	}


	//  Node interface method

	public Icon getDisplayIcon() {
		return isInsight() ? Resource.LOCALE_NODE_INSIGHT16 : Resource.LOCALE_NODE16;
	}

	//  Node interface method

	public String getDisplayName() {
		// The default locale node is the one whose language, country and variant are all empty,
		// i.e. the unsuffixed file.
		if (getLocale().equals(DEFALUT_LOCALE)) {
			return "* - " + Resource.getString("locale.default.name"); //$NON-NLS-1$ //$NON-NLS-2$
		} else {
			return getLocale().toString() + " - " + getLocale().getDisplayName(); //$NON-NLS-1$
		}
	}

	//  Node interface method

	public int getDisplaySequence() {
		// Sequence 0 puts the default locale node before the other locale nodes.
		if (getLocale().equals(DEFALUT_LOCALE))
			return 0;
		return super.getDisplaySequence();
	}

	public FileNode getFileNode() {
		return makeFileNode(project, i18nNode.getFullName(), getName());
	}

	/**
	 * get locale from node name
	 * @return	my own locale
	 */
	public Locale getLocale() {
		// The locale is parsed once from the node name and cached. nodeRenamed recomputes it.
		if (locale == null)
			locale = LocaleUtil.getLocale(getName());
		return locale;
	}

	/**
	 * get locale string of this node. if my locale is default locale, return "*"
	 * @return	my own locale string
	 * @see #getLocale()
	 */
	public String getLocaleDisplay() {
		if (getLocale().equals(DEFALUT_LOCALE)) {
			return "*"; //$NON-NLS-1$
		} else {
			return getLocale().toString();
		}
	}

	/**
	 * get locale name of this node. if my locale is default locale, return string from defualt properties.
	 * @return	my own locale
	 */
	public String getLocaleDisplayName() {
		if (getLocale().equals(DEFALUT_LOCALE)) {
			return Resource.getString("locale.default.name"); //$NON-NLS-1$
		} else {
			return getLocale().getDisplayName();
		}
	}

	/**
	 * get long display name of this node
	 * @return	long display name of node, equal node file name.
	 */
	public String getLongDisplayName() {
		return getUrl().getFile();
	}

	/**
	 * get properties comment from key
	 * @param key
	 * @return
	 */
	public String getPropertyComment(String key) {
		return comments.getProperty(key);
	}

	/**
	 * get properties comment from key
	 * @param key
	 * @return
	 */
	public String getPropertyComment(String key, String defaultValue) {
		return comments.getProperty(key, defaultValue);
	}

	/**
	 * get properties keys in hashtable
	 * @return String[] properties keys
	 */
	public String[] getPropertyKeys() {
		// The result is a new array of all keys in Properties hash order, not sorted.
		return values.keySet().toArray(stringsBlank);
	}

	/**
	 * get properties value from key
	 * @param key
	 * @return String properties value
	 */
	public String getPropertyValue(String key) {
		return values.getProperty(key);
	}

	/**
	 * get properties value from key
	 * @param key
	 * @return String properties value
	 */
	public String getPropertyValue(String key, String defaultValue) {
		return values.getProperty(key, defaultValue);
	}

	public Url getUrl() {
		return makeUrl(project, i18nNode.getFullName(), getName());
	}

	public boolean isEditing() {
		return editing;
	}

	/**
	 * get insight mode of this node
	 * @return true if this node is insight mode
	 */
	public boolean isInsight() {
		return I18NPropertyGroup.INSIGHT_LOCALE.getBoolean(this);
	}

	/**
	 * is properties loaded for this node
	 * @return true if properties loaded otherwise false
	 */
	public boolean isLoaded() {
		return loaded;
	}

	public boolean isProprtiesModified() {
		return modified;
	}

	//  Node interface method

	public boolean isUserRenamable() {
		// The default node's name maps to the unsuffixed file, so it cannot be renamed.
		return !getLocale().equals(DEFALUT_LOCALE);
	}

	/**
	 * load properties for this node
	 */
	public void loadProperties() {

		// Both maps are cleared first so keys no longer in the file do not survive. A failed load
		// ends with loaded false, so saveProperties leaves the file alone.
		values.clear();
		comments.clear();

		this.loaded = false;
		try {
			PropertiesUtil.load(getUrl().getFileObject(), values, comments);
			this.loaded = true;
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		setProprtiesModified(false);
	}

	//  NodeListener interface method

	public void nodeRenamed(Node node) {

		// The cached locale is read before it is recomputed, so the file under the previous name
		// can still be found and moved.
		Locale localeOld = locale;
		locale = LocaleUtil.getLocale(getName());

		FileNode fileNodeOld = makeFileNode(project, i18nNode.getFullName(), localeOld);
		Url urlNew = makeUrl(project, i18nNode.getFullName(), locale);

		// While editing, the buffer listener moves from the old file's buffer to the renamed one,
		// so changes keep being watched. Errors here are ignored.
		if (isEditing()) {
			try {
				fileNodeOld.getBuffer().removeBufferListener(fileNodeBufferListener);
			} catch (Exception ex) {
			}
		}

		try {
			fileNodeOld.rename(urlNew);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		if (isEditing()) {
			try {
				FileNode fileNodeNew = makeFileNode(project, i18nNode.getFullName(), locale);
				fileNodeNew.getBuffer().addBufferListener(fileNodeBufferListener);
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * remove this node. if DeleteFule is true, delete properties file, otherwise only remove this node from I18N . tree
	 * @param deleteFile
	 */
	public void remove(boolean deleteFile) {

		// The order is: detach the listener, revert unsaved buffer changes, close open editors,
		// delete the file. Only then is the node detached and its shared listeners unregistered.
		FileNode fileNode = getFileNode();

		if (isEditing()) {
			try {
				fileNode.getBuffer().removeBufferListener(fileNodeBufferListener);
			} catch (Exception ex) {
			}
		}

		if (deleteFile) {
			if (fileNode.isModified()) {
				try {
					fileNode.revert();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

			// 閉合所有可能還開啟的檔案
			Browser[] browsers = Browser.getBrowsers();
			for (int i = 0; i < browsers.length; i++) {
				if (browsers[i].isOpenNode(fileNode)) {
					try {
						browsers[i].closeNode(fileNode);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}

			// 刪除檔案
			fileNode.getUrl().getFileObject().delete();
		}

		setParent(null);

		I18NPropertyGroup.PROPERTIES_NAME.removePropertyListener(propertiesNameNodePropertyListener);
		I18NPropertyGroup.INSIGHT_LOCALE.removePropertyListener(insightNodePropertyListener);
	}

	/**
	 * remove this node. if DeleteFile is true, delete properties file, otherwise only remove this node from I18N
	 * Properties(i18n) tree
	 * @param deleteFile
	 * @param resetInsight
	 */
	public void remove(boolean deleteFile, boolean resetInsight) {
		// remove runs first. If this node was insight and resetInsight is set, the default locale
		// node takes over insight.
		remove(deleteFile);
		if (resetInsight && isInsight()) {
			i18nNode.getDefaultLocaleNode().setInsight(true);
		}
	}

	/**
	 * rename properties key
	 * @param oldKey
	 * @param newKey
	 */
	public void renamePropertyKey(String oldKey, String newKey) {
		if (oldKey == null || newKey == null)
			return;
		if (oldKey.equals(newKey))
			return;

		// Value and comment are read before removal. An existing newKey entry is overwritten. If
		// oldKey is absent, the null value removes any newKey value.
		String value = getPropertyValue(oldKey);
		String comment = getPropertyComment(oldKey);

		values.remove(oldKey);
		comments.remove(oldKey);

		setPropertyValue(newKey, value);
		setPropertyComment(newKey, comment);

	}

	/**
	 * Nothing is written unless modified. While writing, the listener is detached so this save
	 * does not raise the changed-file warning. The buffer is then reverted to show the written
	 * file. The modified flag is cleared only if the whole save succeeds.
	 */
	public void saveProperties() {

		if (!isProprtiesModified() || !isLoaded()) return;

		FileNode fileNode = getFileNode();

		if (isEditing()) {
			try {
				fileNode.getBuffer().removeBufferListener(fileNodeBufferListener);
			} catch (Exception ex) {
			}
		}

		OutputStream out = null;
		try {
			File file = getUrl().getFileObject();
			out = new FileOutputStream(file);
			PropertiesUtil.save(out, values, comments);
			out.flush();
			out.close();

			fileNode.getBuffer().revert();
			setProprtiesModified(false);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception ex) {
				}
			}
		}

		if (isEditing()) {
			try {
				fileNode.getBuffer().addBufferListener(fileNodeBufferListener);
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * set editing mode for this node and its fileNode
	 * @param editing
	 */
	public void setEditing(boolean editing) {

		FileNode fileNode = getFileNode();
		this.editing = editing;

		try {
			if (editing)
				fileNode.getBuffer().addBufferListener(fileNodeBufferListener);
			else
				fileNode.getBuffer().removeBufferListener(fileNodeBufferListener);
		} catch (Exception ex) {
		}
	}


	/**
	 * set insight mode for this node, and I18N Properties node will synchronize this node locale with its code editor
	 * @param insight
	 */
	public void setInsight(boolean insight) {
		// A node change is fired only when the value really changes, which refreshes the insight
		// icon. Sibling nodes clear their own insight through InsightNodePropertyListener.
		boolean refresh = insight != isInsight();
		I18NPropertyGroup.INSIGHT_LOCALE.setBoolean(this, insight);
		if (refresh)
			project.fireNodeChanged(this);
	}


	/**
	 * set properties comment
	 * @param key
	 * @param comment
	 */
	public void setPropertyComment(String key, String comment) {
		if (key == null)
			return;

		// A null comment removes the key's comment.
		if (comment == null) {
			comments.remove(key);
		} else {
			comments.setProperty(key, comment);
		}
		setProprtiesModified(true);
	}

	/**
	 * set properties value
	 * @param key
	 * @param value
	 */
	public void setPropertyValue(String key, String value) {
		if (key == null)
			return;

		// A null value removes the key together with its comment. The node is marked modified even
		// if nothing was present.
		if (value == null) {
			values.remove(key);
			comments.remove(key);
		} else {
			values.setProperty(key, value);
		}
		setProprtiesModified(true);
	}

	public void setProprtiesModified(boolean modified) {
		// Setting true also marks the parent I18NNode modified. Clearing never clears the parent.
		this.modified = modified;
		if (modified)
			i18nNode.setModified(true);
	}


	//============ Static Methods ============================

	/**
	 * find default locale node from array of I18N properties node
	 * @param nodes
	 * @return default locale node of nodes if found, otherwise null
	 */
	public static I18NLocaleNode findDefaultLocaleNode(I18NLocaleNode[] nodes) {

		for (int i = 0; i < nodes.length; i++) {
			if (isDefaultLocaleNode(nodes[i]))
				return nodes[i];
		}
		return null;
	}


	/**
	 * find insight locale node from array of I18N properties node
	 * @param nodes
	 * @return
	 */
	public static I18NLocaleNode findInsightLocaleNode(I18NLocaleNode[] nodes) {
		I18NLocaleNode insightNode = null;
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i].isInsight())
				return nodes[i];
		}
		// If no node is insight, this falls back to the default node, and returns null if there is
		// none.
		return findDefaultLocaleNode(nodes);
	}


	/**
	 * find locale node from i18n properties node by node locale
	 *
	 * @param parent
	 * @param nodeLocale
	 * @return locale node if found otherwise null
	 */
	public static I18NLocaleNode findNode(Node parent, Locale nodeLocale) {
		Node nodes[] = parent.getChildren();
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] instanceof I18NLocaleNode) {
				I18NLocaleNode node = (I18NLocaleNode) nodes[i];
				// Non-persistent children are ignored, here and in the other find methods.
				if (node.isPersistent())
					if (node.getLocale().equals(nodeLocale))
						return node;
			}
		}
		return null;
	}

	/**
	 * find locale node from i18n properties node by node locale name
	 *
	 * @param parent
	 * @param nodeName
	 * @return locale node if found otherwise null
	 */
	public static I18NLocaleNode findNode(Node parent, String nodeName) {
		Node nodes[] = parent.getChildren();
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] instanceof I18NLocaleNode) {
				I18NLocaleNode node = (I18NLocaleNode) nodes[i];
				if (node.isPersistent())
					if (node.getName().equals(nodeName))
						return node;
			}
		}
		return null;
	}

	/**
	 * find locale node comparing with excludeNode from i18n properties node by node locale
	 *
	 * @param excludeNode
	 * @param nodeLocale
	 * @return locale node if found otherwise null
	 */
	public static I18NLocaleNode findOtherNode(I18NLocaleNode excludeNode, Locale nodeLocale) {
		Node nodes[] = excludeNode.getParent().getChildren();
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] instanceof I18NLocaleNode) {
				I18NLocaleNode node = (I18NLocaleNode) nodes[i];
				if (node != excludeNode && node.isPersistent())
					if (node.getLocale().equals(nodeLocale))
						return node;
			}
		}
		return null;
	}

	/**
	 * find locale node comparing with excludeNode from i18n properties node by node locale name
	 *
	 * @param excludeNode
	 * @param nodeName
	 * @return locale node if found otherwise null
	 */
	public static I18NLocaleNode findOtherNode(I18NLocaleNode excludeNode, String nodeName) {
		Node nodes[] = excludeNode.getParent().getChildren();
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] instanceof I18NLocaleNode) {
				I18NLocaleNode node = (I18NLocaleNode) nodes[i];
				if (node != excludeNode && node.isPersistent())
					if (node.getName().equals(nodeName))
						return node;
			}
		}
		return null;
	}

	/**
	 * get array of I18NLocaleNodes from parent node
	 * @param parent I18N Properties root node
	 * @return I18NLocaleNodes array of nodes
	 */
	public static I18NLocaleNode[] getLocaleNodes(Node parent) {
		Node nodes[] = parent.getChildren();
		ArrayList localeNodes = new ArrayList();
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] instanceof I18NLocaleNode) {
				localeNodes.add(nodes[i]);
			}
		}
		// Unlike the find methods, this includes non-persistent nodes.
		return (I18NLocaleNode[]) localeNodes.toArray(new I18NLocaleNode[0]);
	}

	/**
	 * 判斷是否為預設的 Locale 節點
	 * @param node
	 * @return true if node is default
	 */
	public static boolean isDefaultLocaleNode(I18NLocaleNode node) {
		return node.getLocale().equals(DEFALUT_LOCALE);
	}


	//=================== Sub Class ================================

	/**
	 * listen for every fileNode buffer changed for this locale node
	 */
	class FileNodeBufferListener implements BufferListener {

		//  BufferListener interface method

		public void bufferChanged(Buffer buffer, BufferUpdater bufferUpdater) {
		}

		public void bufferLoaded(Buffer buffer) {
		}

		public void bufferSaving(Buffer buffer) {
		}

		public void bufferStateChanged(Buffer buffer, int oldState, int newState) {
			// 1: buffer 已被修改
			if (newState == 1) {
				// An outside change marks the properties modified. The listener removes itself so
				// the warning is shown once; saveProperties and setEditing add it again.
				setProprtiesModified(true);

				project.getNode(buffer.getUrl());

				// 移除 buffer listener 以避免多次重複收到訊息
				buffer.removeBufferListener(fileNodeBufferListener);

				// 只在編輯模式下顯示警告
				if (isEditing()) {
					String msg = Resource.getString("message.warning.propertiesChanged.msg", //$NON-NLS-1$
								getFileNode().getLongDisplayName(), "\n", "Properties(i18n)", i18nNode.getName()); //$NON-NLS-1$ //$NON-NLS-2$
					JOptionPane.showMessageDialog(Browser.getActiveBrowser(),
								msg,
								Resource.getString("message.warning.propertiesChanged.title", i18nNode.getName()), //$NON-NLS-1$
								JOptionPane.WARNING_MESSAGE);
				}
			}
		}

	}

	/**
	 * listen for I18N Properties root node to watch insight property is changed and recheck insight state of this
	 * properties node.
	 */
	class InsightNodePropertyListener implements NodePropertyListener {

		//  NodePropertyListener interface method

		public void nodePropertyChanged(NodeProperty nodePropertyObj, Node node, String oldValue, String newValue) {

			// 如果是自己, 不用理他
			if (node == I18NLocaleNode.this)
				return;

			// 成為 Insight 節點, 把自己解除設定
			if ((i18nNode == node.getParent()) && newValue.equals("1") && isInsight()) { //$NON-NLS-1$
				// A sibling under the same parent was just set to "1", so this node gives up
				// insight, keeping at most one insight node per parent.
				setInsight(false);
			}
		}
	}

	/**
	 * listen for parent i18n properties node properties name changed, and if changed, rename this node properties file.
	 */
	class PropertiesNameNodePropertyListener implements NodePropertyListener {

		//  NodePropertyListener interface method

		public void nodePropertyChanged(NodeProperty nodePropertyObj, Node node, String oldValue, String newValue) {

			// 只是用來抓與其相屬的 parent i18n properties name 改變後, 該 locale 的 properties 節點也要跟著改變
			if (node != i18nNode) return;

			// oldValue and newValue are the parent's properties names, and the locale suffix stays
			// the same. For example, "a.Msg" to "b.Msg" with name "fr" moves a/Msg_fr.properties
			// to b/Msg_fr.properties.
			FileNode fileNodeOld = makeFileNode(project, oldValue, getName());
			Url urlNew = makeUrl(project, newValue, getName());

			if (isEditing()) {
				try {
					fileNodeOld.getBuffer().removeBufferListener(fileNodeBufferListener);
				} catch (Exception ex) {
				}
			}

			try {
				fileNodeOld.rename(urlNew);
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			// The file node is looked up again after the rename, because fileNodeOld was found by
			// the old URL.
			FileNode fileNodeNew = makeFileNode(project, newValue, getName());

			if (isEditing()) {
				try {
					fileNodeNew.getBuffer().addBufferListener(fileNodeBufferListener);
				} catch (Exception ex) {
				}
			}

		}
	}
}
