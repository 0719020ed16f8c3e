package tw.net.garnera.jbtool.signutil;

import com.borland.jbuilder.wizard.archive.ArchiveNode;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;

/**
 * 結果總管按螢幕右鍵選單中的 Always sign archive when building the project
 */
public class SignEnableAction implements Action {
	ArchiveNode archiveNode;

	/**
	 * 此 SignEnableAction 的建構子
	 * @param node ArchiveNode 打包檔節點
	 */
	public SignEnableAction(ArchiveNode node) {
		archiveNode = node;
	}

	/*
	 * @see Action#actionPerformed(ActionEvent)
	 */
	public void actionPerformed(ActionEvent actionEvent) {
		SignPropertyGroup.signEnabled.setBoolean(archiveNode, !SignPropertyGroup.signEnabled.getBoolean(archiveNode));
	}

	/*
	 * @see Action#addPropertyChangeListener(PropertyChangeListener)
	 */
	public void addPropertyChangeListener(PropertyChangeListener propertyChangeListener) {
	}

	/*
	 * @see Action#getValue
	 */
	public Object getValue(String s) {
		if (s.equals("SmallIcon")) {
			return SignPropertyGroup.signEnabled.getBoolean(archiveNode) ? Resource.signIcon
					: Resource.signDisabledIcon;
		} else {
			return null;
		}
	}

	/*
	 * @see Action#isEnabled()
	 */
	public boolean isEnabled() {
		return true;
	}

	/*
	 * @see Action#putValue
	 */
	public void putValue(String s, Object obj) {
	}

	/*
	 * @see Action#removePropertyChangeListener()
	 */
	public void removePropertyChangeListener(PropertyChangeListener propertyChangeListener) {
	}

	/*
	 * @see Action#setEnabled
	 */
	public void setEnabled(boolean b) {
	}

	/*
	 * @see java.lang.Object#toString
	 */
	public String toString() {
		return "Always Sign archive when building the project";
	}

}
