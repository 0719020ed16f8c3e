package tw.net.garnera.jbtool.i18n;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Node;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.JOptionPane;

/**
 * remove action on properties(i18n) locale node(s)
 */
public class I18NLocaleNodeRemoveAction implements Action {

	//============ I18NLocaleNodeRemoveAction Attributes =================

	/** properties (i18n) locale node array for removing */
	private Node[] nodes;

	//============ I18NLocaleNodeRemoveAction Constructor =================

	/**
	 * constructor
	 * @param nodes nodes array for removing
	 */
	public I18NLocaleNodeRemoveAction(Node[] nodes) {
		this.nodes = nodes;
	}

	//============ I18NLocaleNodeRemoveAction Methods =================

	//  Action interface method

	public void actionPerformed(ActionEvent e) {

		String msg = null;
		// At least one node is expected, and the message uses nodes[0]'s parent as the parent of
		// all of them.
		if (nodes.length == 1) {
			msg = Resource.getString("message.removeLocale", nodes[0].getDisplayName(), //$NON-NLS-1$
						nodes[0].getParent().getDisplayName());
		} else {
			msg = Resource.getString("message.removeLocales", String.valueOf(nodes.length), //$NON-NLS-1$
						nodes[0].getParent().getDisplayName());
		}

		if (JOptionPane.showConfirmDialog(Browser.getActiveBrowser(),
				msg, Resource.getString("message.title.remove"), //$NON-NLS-1$
				JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {

			// Yes deletes the files and No only removes the nodes from the tree. Cancel aborts.
			// Closing the dialog gives neither Yes nor Cancel, so the nodes are removed without
			// deleting files.
			int option = JOptionPane.showConfirmDialog(Browser.getActiveBrowser(),
					Resource.getString("message.deletePropertiesFiles"), //$NON-NLS-1$
					Resource.getString("message.title.delete"), //$NON-NLS-1$
					JOptionPane.YES_NO_CANCEL_OPTION);

			if (option == JOptionPane.CANCEL_OPTION)
				return;

			// Each entry must be an I18NLocaleNode. resetInsight is true, so removing the insight
			// node hands insight to the default node.
			for (int i=0; i<nodes.length; i++) {
				((I18NLocaleNode) nodes[i]).remove(option == JOptionPane.YES_OPTION, true);
			}

			// 如果有刪除檔案, 重新整理專案樹
			if (option == JOptionPane.YES_OPTION) {
				// The project tree is refreshed only when files were deleted.
				Browser.getActiveBrowser().getProjectView().refreshTree();
			}
		}
	}

	//  Action interface method

	public void addPropertyChangeListener(PropertyChangeListener listener) {
	}

	//  Action interface method

	public Object getValue(String key) {
		if (key.equals(Action.SMALL_ICON))
			return Resource.LOCALE_REMOVE;
		return null;
	}

	//  Action interface method

	public boolean isEnabled() {
		return true;
	}

	//  Action interface method

	public void putValue(String key, Object value) {
	}

	//  Action interface method

	public void removePropertyChangeListener(PropertyChangeListener listener) {
	}

	//  Action interface method

	public void setEnabled(boolean b) {
	}

	//  Action interface method

	public String toString() {
		if (nodes.length == 1) {
			return Resource.getString("action.removeLocale", nodes[0].getDisplayName(), //$NON-NLS-1$
						nodes[0].getParent().getDisplayName());
		} else {
			return Resource.getString("action.removeLocales", String.valueOf(nodes.length), //$NON-NLS-1$
						nodes[0].getParent().getDisplayName());
		}
	}
}
