/*
 * Opens Explorer on the folder holding each selected local file, with that file highlighted. One
 * shared instance acts on the project view's whole selection, and one acts on the browser's active
 * node. update refreshes nodes and the enabled state, and actionPerformed calls it before acting.
 */
package tw.net.garnera.jbtool.shellopen;

import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.editor.EditorActions;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.vfs.FileFilesystem;
import com.borland.primetime.vfs.Url;

import java.awt.event.ActionEvent;
import java.io.File;

public class ShellOpenFileNodeFolderAction extends UpdateAction
{
	static ShellOpenFileNodeFolderAction instanceProjectView = new ShellOpenFileNodeFolderAction(true);
	static ShellOpenFileNodeFolderAction instanceContentView = new ShellOpenFileNodeFolderAction(false);

	private Node[] nodes = null;
	private boolean isProjectView = true;

	public ShellOpenFileNodeFolderAction(boolean isProjectView)
	{
		super("Shell Open File Folder");
		this.isProjectView = isProjectView;
	
		if(isProjectView)
			makeIdeKeymapBindable(EditorActions.GROUP_MISCELLANEOUS, "shell-open-file-folder");
		else
			makeIdeKeymapBindable(EditorActions.GROUP_MISCELLANEOUS, "shell-open-file-folder(ContentView)");
	}
	
	public void actionPerformed(ActionEvent e)
	{
		update(e.getSource());
		if(!isEnabled()) return;

		for(int i = 0; i < nodes.length; i ++)
		{
			// Filters again here because a single openable node enables the action, while the rest
			// of the selection may hold directories or non-local files.
			if(canShellOpen(nodes[i]))
				doOpenFileFolder(((FileNode)nodes[i]).getUrl());
		}
	}

	public static boolean canShellOpen(Node node)
	{
		// Only file nodes on the local filesystem qualify, so directory and package nodes never
		// enable this action.
		if((node instanceof FileNode) && ((FileNode)node).getUrl().getFilesystem() instanceof FileFilesystem)
			return true;
		return false;
	}

	public void update(Object obj)
	{
		setEnabled(false);

		// Cleared so that a node from an earlier update can't be opened once nothing qualifies.
		nodes = null;
		if(isProjectView)
		{
			nodes = Browser.getActiveBrowser().getProjectView().getSelectedNodes();
			for(int i = 0; i < nodes.length; i ++)
			{
				if(canShellOpen(nodes[i]))
				{
					setEnabled(true);
					break;
				}
			}
		}
		else
		{
			Node node = Browser.getActiveBrowser().getActiveNode();
			if(canShellOpen(node))
			{
				nodes = new Node[] {node};
				setEnabled(true);
			}
		}
	}
	
	private void doOpenFileFolder(Url fileUrl)
	{
		try
		{
			if(!(fileUrl.getFilesystem() instanceof FileFilesystem))
				return;
			File fileObj = fileUrl.getFileObject();
			// The /select switch opens the file's parent folder with the file highlighted.
			Runtime.getRuntime().exec("explorer /e,/select," + fileObj.getCanonicalPath());
		}
		catch(Exception e){ e.printStackTrace(); }
	}
}
