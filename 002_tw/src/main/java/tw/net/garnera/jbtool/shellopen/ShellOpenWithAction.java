/*
 * Hands each selected local file to the Windows "Open With" dialog through rundll32. One instance
 * works on the project view's selection and the other on the active node. update recomputes nodes
 * and the enabled state. actionPerformed calls update first, so it always acts on the current
 * selection. Only FileNodes on the local filesystem are opened; others in a mixed selection are
 * skipped.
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

/**
 * Asks the Windows shell which program should open each selected local file ("Open With").
 */
public class ShellOpenWithAction extends UpdateAction
{
	/**
	 * Two shared instances, one for each place the action appears.
	 */
	static ShellOpenWithAction instanceProjectView = new ShellOpenWithAction(true);
	static ShellOpenWithAction instanceContentView = new ShellOpenWithAction(false);

	/**
	 * Filled by update; it holds the project view's whole selection, or just the active node.
	 */
	private Node[] nodes = null;
	private boolean isProjectView = true;

	public ShellOpenWithAction(boolean isProjectView)
	{
		super("Shell Open With...");
		this.isProjectView = isProjectView;
	
		// Each instance needs its own keymap name so the two can be bound to different keys.
		if(isProjectView)
			makeIdeKeymapBindable(EditorActions.GROUP_MISCELLANEOUS, "shell-open-with");
		else
			makeIdeKeymapBindable(EditorActions.GROUP_MISCELLANEOUS, "shell-open-with(ContentView)");
	}
	
	public void actionPerformed(ActionEvent e)
	{
		// Refreshes from the current selection before acting rather than trusting the last update.
		update(e.getSource());
		if(!isEnabled()) return;

		for(int i = 0; i < nodes.length; i ++)
		{
			// Checked again per node, because the project view's selection may mix local files
			// with other nodes.
			if(canShellOpen(nodes[i]))
				doOpenWith(((FileNode)nodes[i]).getUrl());
		}
	}

	public static boolean canShellOpen(Node node)
	{
		// Only FileNodes on the local filesystem pass.
		if((node instanceof FileNode) && ((FileNode)node).getUrl().getFilesystem() instanceof FileFilesystem)
			return true;
		return false;
	}

	public void update(Object obj)
	{
		setEnabled(false);

		nodes = null;
		// Project view: enabled if at least one selected node can be opened, and nodes keeps the
		// whole selection.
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
			// A null active node fails the instanceof test in canShellOpen, so the action just
			// stays disabled.
			if(canShellOpen(node))
			{
				nodes = new Node[] {node};
				setEnabled(true);
			}
		}
	}
	
	private void doOpenWith(Url fileUrl)
	{
		try
		{
			// Each file gets its own process, started in the file's folder; failures are only
			// printed.
			File fileObj = fileUrl.getFileObject();
			// The shell's "Open With" dialog lets the user pick the program for the file.
			Runtime.getRuntime().exec(new String[]{"rundll32", "shell32.dll,OpenAs_RunDLL", fileObj.getCanonicalPath()}, null, fileObj.getParentFile());
		}
		catch(Exception e){ e.printStackTrace(); }
	}
}
