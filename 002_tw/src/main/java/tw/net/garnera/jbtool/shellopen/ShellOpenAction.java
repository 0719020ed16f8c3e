/*
 * Opens IDE nodes through the Windows shell. Files open with their associated program, and
 * directory and web-module nodes open as folders in Explorer. A package node opens every existing
 * folder for it under the project's source paths. Two shared instances exist: one acts on every
 * selected node in the project view, the other on the browser's single active node. update
 * rebuilds nodes and the enabled state, and actionPerformed calls it first so it always acts on
 * the current selection.
 */
package tw.net.garnera.jbtool.shellopen;

import com.borland.jbuilder.enterprise.module.web.WebModuleNode;
import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.PackageNode;
import com.borland.jbuilder.paths.PathSet;
import com.borland.jbuilder.paths.ProjectPathSet;
import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.editor.EditorActions;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.AbstractDirectoryNode;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.TypedDirectoryNode;
import com.borland.primetime.vfs.FileFilesystem;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.vfs.VFS;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;

/**
 * Open Files / Project Folders / Package Folders
 */
public class ShellOpenAction extends UpdateAction
{
	/**
	 * This instance reads its selection from the project view tree.
	 */
	static ShellOpenAction instanceProjectView = new ShellOpenAction(true);
	/**
	 * This instance reads the active node of the active browser.
	 */
	static ShellOpenAction instanceContentView = new ShellOpenAction(false);

	/**
	 * Set by update and read by actionPerformed; it stays null whenever nothing can be opened.
	 */
	private Node[] nodes = null;
	private boolean isProjectView = true;
	
	public ShellOpenAction(boolean isProjectView)
	{
		super("Shell Open");
		this.isProjectView = isProjectView;
	
		// Separate keymap ids let each of the two instances be bound to its own key.
		if(isProjectView)
			makeIdeKeymapBindable(EditorActions.GROUP_MISCELLANEOUS, "shell-open");
		else
			makeIdeKeymapBindable(EditorActions.GROUP_MISCELLANEOUS, "shell-open(ContentView)");
	}
	
	public void actionPerformed(ActionEvent e)
	{
		update(e.getSource());
		// Returning here before the loop means a null nodes array is never read.
		if(!isEnabled()) return;

		// In the project view this loops over the whole selection, so nodes that can't be opened
		// reach the loop too; they either match no branch or are dropped by the filesystem checks.
		for(int i = 0; i < nodes.length; i ++)
		{
			if(nodes[i] instanceof FileNode)
				doOpenFileNode(nodes[i]);
			else if(nodes[i] instanceof AbstractDirectoryNode)
				doOpenFolder(((AbstractDirectoryNode)nodes[i]).getDirectory());
			else if(nodes[i] instanceof PackageNode)
				doOpenPackageNode(nodes[i]);
			else if(nodes[i] instanceof WebModuleNode)
				doOpenFolder(((TypedDirectoryNode)((WebModuleNode)nodes[i]).getDirectoryNode()).getDirectory());
		}
	}

	public static boolean canShellOpen(Node node)
	{
		// A file must be on the local filesystem, but directory, package and web-module nodes are
		// accepted without that check.
		if(node instanceof FileNode)
		{
			if(((FileNode)node).getUrl().getFilesystem() instanceof FileFilesystem)
				return true;
		}
		else
		if(node instanceof AbstractDirectoryNode)
			return true;
		else
		if(node instanceof PackageNode)
			return true;
		else
		if(node instanceof WebModuleNode)
			return true;
		return false;
	}

	public void update(Object obj)
	{
		setEnabled(false);

		// Clearing first stops an earlier selection from being acted on after the view changes.
		nodes = null;
		if(isProjectView)
		{
			nodes = Browser.getActiveBrowser().getProjectView().getSelectedNodes();
			// One openable node is enough to enable the action; for example, a local file selected
			// together with a node that matches no case still enables it.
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
	
	private void doOpenFileNode(Node fileNode)
	{
		try
		{
			Url fileUrl = ((FileNode)fileNode).getUrl();
			if(!(fileUrl.getFilesystem() instanceof FileFilesystem))
				return;
			File fileObj = fileUrl.getFileObject();
			// Hands the file to the Windows shell so its associated program opens it, with the
			// file's folder as working directory. Any failure is printed.
			Runtime.getRuntime().exec(new String[]{"rundll32", "shell32.dll,ShellExec_RunDLL", fileObj.getCanonicalPath()}, null, fileObj.getParentFile());
		}
		catch(Exception e){ e.printStackTrace(); }
	}

	/**
	 * Explorer's /e switch opens the folder with the tree pane shown, and the path is added to a
	 * single command string. Folders that are not on the local filesystem are ignored.
	 */
	private void doOpenFolder(Url folderUrl)
	{
		try
		{
			if(!(folderUrl.getFilesystem() instanceof FileFilesystem))
				return;
			File folderObj = folderUrl.getFileObject();
			Runtime.getRuntime().exec("explorer /e," + folderObj.getCanonicalPath());
		}
		catch(Exception e){ e.printStackTrace(); }
	}

	private void doOpenPackageNode(Node packageNode)
	{
		Url packageUrls[] = getPackageNodeDirectoryUrls((PackageNode)packageNode);
		for(int i = 0; i < packageUrls.length; i ++)
			doOpenFolder(packageUrls[i]);
	}
	
	/**
	 * Turns dots into slashes, so "a.b" becomes "a/b", then resolves that path against each source
	 * root and keeps the folders that exist. The folder under the default source path goes first,
	 * and the result is empty when no root holds the package.
	 */
	private static Url[] getPackageNodeDirectoryUrls(PackageNode packageNode)
	{
		ArrayList fileList = new ArrayList();
		JBProject project = (JBProject)packageNode.getProject();
		PathSet pathSet = project.getPaths();
		ProjectPathSet projectPathSet = (ProjectPathSet)pathSet;
		Url sourcePaths[] = projectPathSet.getSourcePath();
		String packageName = packageNode.getName().replace('.', '/');
		for(int i = 0; i < sourcePaths.length; i ++)
		{
			Url p = sourcePaths[i].getRelativeUrl(packageName);
			if(VFS.exists(p))
			{
				// the default source path's folder comes first
				if(sourcePaths[i].equals(projectPathSet.getDefaultSourcePath()))
					fileList.add(0, p);
				else
					fileList.add(p);
			}
		}
		return (Url[])fileList.toArray(new Url[fileList.size()]);
	}
}
