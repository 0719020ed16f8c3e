package tw.net.garnera.jbtool.signutil;

import com.borland.jbuilder.wizard.archive.ArchiveNode;
import com.borland.jbuilder.wizard.archive.ArchivePropertyGroup;
import com.borland.primetime.build.BuildProcess;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Node;
import com.borland.primetime.vfs.Url;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;

/**
 * 打包檔節點右鍵選單中的 Sign 動作
 */
public class SignBuilderAction implements Action {
	ArchiveNode archiveNode;

	/**
	 * 此 SignBuilderAction 的建構子
	 * @param node ArchiveNode 打包檔節點
	 */
	public SignBuilderAction(ArchiveNode node) {
		archiveNode = node;
	}

	/*
	 * @see Action#actionPerformed(ActionEvent)
	 */
	public void actionPerformed(ActionEvent actionEvent) {
		BuildProcess.buildNodes(Browser.getActiveBrowser(), new Node[] {
				archiveNode
		}, true, new String[] {
				SignOnlyBuilder.buildTargetOnlyName
		});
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
			return Resource.signIcon;
		} else {
			return null;
		}
	}

	/*
	 * @see Action#isEnabled()
	 */
	public boolean isEnabled() {
		return targetExists(archiveNode);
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
		return "Sign " + archiveNode.getDisplayName();
	}

	/**
	 * 檢查 archive 節點的 target 是否存在
	 * @param node to check
	 * @return 第一個參數 node 的 target 是否存在
	 */
	public static boolean targetExists(Node node) {
		Url relativeUrl = node.getProject().getProjectPath().getRelativeUrl(
				ArchivePropertyGroup.TARGET_PATH.getValue(node));
		return relativeUrl != null && relativeUrl.getFileObject().exists();
	}
}
