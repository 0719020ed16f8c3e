/*
 * Opens Explorer on the folder of the current project, with the project's own entry selected.
 * update takes the project of the selected node in the project view, or of the active node in the
 * content view. When no node is selected or active, it falls back to the browser's active project,
 * and it enables the action whenever it finds one.
 */
package tw.net.garnera.jbtool.shellopen;

import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.editor.EditorActions;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.vfs.FileFilesystem;
import com.borland.primetime.vfs.Url;

import java.awt.event.ActionEvent;
import java.io.File;

public class ShellOpenProjectFolderAction extends UpdateAction
{
	static ShellOpenProjectFolderAction instanceProjectView = new ShellOpenProjectFolderAction(true);
	static ShellOpenProjectFolderAction instanceContentView = new ShellOpenProjectFolderAction(false);

	private Node node = null;
	private boolean isProjectView = true;

	public ShellOpenProjectFolderAction(boolean isProjectView)
	{
		super("Shell Open Project Folder");
		this.isProjectView = isProjectView;
	
		if(isProjectView)
			makeIdeKeymapBindable(EditorActions.GROUP_MISCELLANEOUS, "shell-open-project-folder");
		else
			makeIdeKeymapBindable(EditorActions.GROUP_MISCELLANEOUS, "shell-open-project-folder(ContentView)");
	}
	
	public void actionPerformed(ActionEvent e)
	{
		update(e.getSource());
		if(!isEnabled()) return;
		// The instanceof test also guards the cast to Project before its Url is used.
		if(node instanceof Project)
			doOpenFileFolder(((Project)node).getUrl());
	}

	public static boolean canShellOpen(Node node)
	{
		if(node instanceof Project)
			return true;
		return false;
	}

	public void update(Object obj)
	{
		setEnabled(false);

		node = null;
		if(isProjectView)
		{
			Node selectedNode = Browser.getActiveBrowser().getProjectView().getSelectedNode();
			// A selected node whose getProject returns null leaves the action disabled; the active
			// project is used only when nothing is selected.
			if(selectedNode != null)
				node = selectedNode.getProject();
			else
				node = Browser.getActiveBrowser().getActiveProject();
		}
		else
		{
			Node activeNode = Browser.getActiveBrowser().getActiveNode();
			if(activeNode != null)
				node = activeNode.getProject();
			else
				node = Browser.getActiveBrowser().getActiveProject();
		}
		if(node != null)
			setEnabled(true);
	}
	
	private void doOpenFileFolder(Url fileUrl)
	{
		try
		{
			if(!(fileUrl.getFilesystem() instanceof FileFilesystem))
				return;
			File fileObj = fileUrl.getFileObject();
			// The project node's own Url is passed, so Explorer opens the folder that contains it
			// and highlights that entry. Projects that are not on the local filesystem return
			// earlier without opening anything.
			Runtime.getRuntime().exec("explorer /e,/select," + fileObj.getCanonicalPath());
		}
		catch(Exception e){ e.printStackTrace(); }
	}
}
