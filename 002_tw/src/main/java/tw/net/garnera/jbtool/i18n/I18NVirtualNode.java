/*
 * Wraps a per-project file in the Properties(i18n) folder as an IDE file node standing in for an
 * I18NNode, with key/value settings held in an in-memory Properties loaded at construction. A node
 * built with an I18NNode counts as valid through isValidNode. Valid nodes refuse delete, rename,
 * revert and save-as, and take their icon and names from the I18NNode. A buffer save calls save(),
 * which saves every I18NLocaleNode between SAVING and SAVED property events. Renaming the I18NNode
 * renames this node's file through the node listener.
 */
package tw.net.garnera.jbtool.i18n;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.DuplicateNodeException;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.NodeListener;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.Buffer;
import com.borland.primetime.vfs.BufferListener;
import com.borland.primetime.vfs.BufferUpdater;
import com.borland.primetime.vfs.InvalidUrlException;
import com.borland.primetime.vfs.Url;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.swing.Icon;

import tw.net.garnera.util.PropertiesUtil;

public class I18NVirtualNode extends FileNode implements BufferListener {

	public static final String EXTENSION = "Properties(i18n)";
	public static final String FOLDER = "Properties(i18n)";
	public static final String DESCRIPTION = "Properties(i18n) file";
	public static final String SAVING_PROPERTY = "i18nVirtualNodeSaving";
	public static final String SAVED_PROPERTY = "i18nVirtualNodeSaved";

	/**
	 * Settings read and written by the property methods; only saveProperty writes them to disk,
	 * and save() leaves them alone.
	 */
	private Properties properties = new Properties();
	private JBProject project = null;
	private I18NNode i18nNode = null;
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public I18NVirtualNode(Project project, I18NNode i18nNode) throws DuplicateNodeException {
		super(project, null, null);
		this.project = (JBProject) project;
		this.i18nNode = i18nNode;
		Url tempUrl = null;
		File file = null;
		// Path comes from getSuggestedFile, e.g. name Messages gives <project
		// dir>/Properties(i18n)/Messages.Properties(i18n); mkdirs and createNewFile leave an
		// existing folder or file in place, so earlier settings survive.
		file = getSuggestedFile(project, i18nNode.getName());
		file.getParentFile().mkdirs();
		try {
			file.createNewFile();
		} catch (Exception ex) {
		}
		tempUrl = new Url(file);
		setUrl(tempUrl);
		try {
			// Registering here is what routes buffer saves into save(); a failure is ignored and
			// leaves the node without that hook.
			getBuffer().addBufferListener(this);
		} catch (Exception ex) {
		}
		InputStream input = null;
		// Load failures leave properties empty; if opening the stream failed, input is null and
		// the close in finally throws, which the inner catch absorbs.
		try {
			input = new FileInputStream(file);
			properties.load(input);
		} catch (Exception ex) {
		} finally {
			try {
				input.close();
			} catch (Exception ex) {
			}
		}
		// nodeListener is declared below the constructor, but field initializers run before the
		// constructor body, so it is already set here.
		i18nNode.addNodeListener(nodeListener);
	}

	/**
	 * Builds a node from an existing Url with no I18NNode, so isValidNode is false: it can be
	 * deleted and renamed, shows Resource.NODE16 and takes its names from the Url.
	 */
	public I18NVirtualNode(Project project, Node node, Url url) throws DuplicateNodeException {
		super(project, null, url);
		this.project = null;
		i18nNode = null;
	}
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		this.changeSupport.addPropertyChangeListener(listener);
	}
	public void bufferChanged(Buffer buffer, BufferUpdater bufferUpdater) {
	}
	public void bufferLoaded(Buffer buffer) {
	}
	public void bufferSaving(Buffer buffer) {
		try {
			save();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}
	public void bufferStateChanged(Buffer buffer, int oldState, int newState) {
	}
	public boolean canDelete() {
		return !isValidNode(this);
	}
	public boolean canRename() {
		return !isValidNode(this);
	}
	public boolean canRevert() {
		return !isValidNode(this);
	}
	public boolean canSaveAs() {
		return !isValidNode(this);
	}
	public boolean canSaveCopyAs() {
		return !isValidNode(this);
	}
	/**
	 * Both listeners are detached first so no rename or buffer-save callback reaches a node whose
	 * file is gone; the modified flag is cleared before each open browser closes the node, and the
	 * backing file is deleted last.
	 */
	public void delete() {
		Browser[] browsers = null;
		if (i18nNode != null) {
			i18nNode.removeNodeListener(nodeListener);
		}
		try {
			getBuffer().removeBufferListener(this);
		} catch (Exception ex) {
		}
		browsers = Browser.getBrowsers();
		setModified(false);
		for (int i = 0; i < browsers.length; i++) {
			if (browsers[i].isOpenNode(this)) {
				try {
					browsers[i].closeNode(this);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
		this.getUrl().getFileObject().delete();
	}
	public void doSave() throws Exception {
		save();
	}
	public Icon getDisplayIcon() {
		if (isValidNode(this)) {
			return i18nNode.getDisplayIcon();
		} else {
			return Resource.NODE16;
		}
	}
	public String getDisplayName() {
		int index = -1;
		String name = null;
		if (this.isValidNode(this)) {
			return i18nNode.getDisplayName();
		}
		name = this.getUrl().getName();
		// Drops the dot and extension: for Messages.Properties(i18n) lastIndexOf gives 9, minus
		// one is 8, so the result is Messages.
		index = name.lastIndexOf(EXTENSION) - 1;
		return name.substring(0, index);
	}
	public I18NNode getI18NNode() {
		return this.i18nNode;
	}
	public int getIntegerProperty(String key) {
		return getIntegerProperty(key, 0);
	}
	/**
	 * A missing key yields null and a non-numeric value fails parsing; both return defaultInt,
	 * e.g. "12" gives 12 but "x" gives the default.
	 */
	public int getIntegerProperty(String key, int defaultInt) {
		int result = -1;
		try {
			result = Integer.parseInt(this.getProperty(key));
		} catch (Exception ex) {
			return defaultInt;
		}
		return result;
	}
	public String getLongDisplayName() {
		return (i18nNode == null) ? getUrl().getFullName() : i18nNode.getLongDisplayName();
	}
	/**
	 * Keeps the file name in step with the I18NNode: a rename of that node renames this one to the
	 * suggested Url for the new name.
	 */
	private NodeListener nodeListener = new NodeListener() {
			public void nodeRenamed(Node node) {
				if (node == I18NVirtualNode.this.i18nNode) {
					I18NVirtualNode.this.rename(((I18NNode) node).getName());
				}
			}
		};
	public String getProperty(String key) {
		return this.properties.getProperty(key);
	}
	public String getProperty(String key, String def) {
		return this.properties.getProperty(key, def);
	}
	public static File getSuggestedFile(Project proj, String name) {
		File projDir = proj.getProjectPath().getFileObject();
		File vnodeDir = null;
		File result = null;
		vnodeDir = new File(projDir, FOLDER);
		result = new File(vnodeDir, name + "." + EXTENSION);
		vnodeDir = null;
		projDir = null;
		return result;
	}
	public static Url getSuggestedUrl(Project proj, String name) {
		return new Url(getSuggestedFile(proj, name));
	}
	public boolean isFixed() {
		return isValidNode(this);
	}
	/**
	 * Follows the editor buffer's flag, not the in-memory properties; if the buffer cannot be
	 * obtained this reports false, which makes save() return at once.
	 */
	public boolean isModified() {
		try {
			return getBuffer().isModified();
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
	}
	public static boolean isValidNode(Node node) {
		if (node instanceof I18NVirtualNode) {
			return (((I18NVirtualNode) node).getI18NNode() != null);
		} else {
			return false;
		}
	}
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		this.changeSupport.removePropertyChangeListener(listener);
	}
	public void rename(String name) {
		try {
			super.rename(getSuggestedUrl(project, name));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	/**
	 * Listeners get SAVING_PROPERTY before the locale files are written and SAVED_PROPERTY after
	 * the flag is cleared; both values are null, which PropertyChangeSupport still delivers.
	 */
	public synchronized void save() throws IOException, InvalidUrlException {
		I18NLocaleNode[] localeNodes = null;
		Browser[] browsers = null;
		if (!isModified()) {
			return;
		}
		changeSupport.firePropertyChange(SAVING_PROPERTY, null, null);
		localeNodes = I18NLocaleNode.getLocaleNodes(i18nNode);
		for (int i = 0; i < localeNodes.length; i++) {
			localeNodes[i].saveProperties();
		}
		// The flag is cleared only after every locale node saved; an IOException from one leaves
		// the node modified and skips the SAVED event and tree refresh.
		setModified(false);
		changeSupport.firePropertyChange(SAVED_PROPERTY, null, null);
		browsers = Browser.getBrowsers();
		for (int i = 0; i < browsers.length; i++) {
			browsers[i].getProjectView().refreshTree();
		}
	}

	/**
	 * Writes the in-memory properties to the suggested file for the I18NNode's current name;
	 * revert runs only after a successful write, and any failure is silently dropped.
	 */
	public void saveProperty() {
		File file = null;
		file = getSuggestedFile(project, i18nNode.getName());
		file.getParentFile().mkdirs();
		try {
			PropertiesUtil.save(file, this.properties, null);
			this.revert();
		} catch (Exception ex) {
		}
	}
	/**
	 * Stored as decimal text so getIntegerProperty can parse it back.
	 */
	public void setIntegerProperty(String key, int value) {
		this.setProperty(key, String.valueOf(value));
	}
	public void setModified(boolean modified) {
		try {
			getBuffer().setModified(modified);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	public void setProperty(String key, String property) {
		this.properties.setProperty(key, property);
	}
	public boolean supportsDelete() {
		return !isValidNode(this);
	}
}
