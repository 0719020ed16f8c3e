/*
 * Adds the shell-open actions to the IDE, but only on Windows and only when the ShellOpen suite
 * entry is enabled. initOpenTool puts the project-view instances of the four actions into one
 * group and their content-view instances into another. The project-view group is served as a
 * project-view context action by this provider, whose place in the menu is adjusted by a
 * registered filter. The content-view group is added to the text view's extra context menu and to
 * the content manager's node context menu.
 */
package tw.net.garnera.jbtool.shellopen;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.ContentManager;
import com.borland.primetime.ide.ContextActionProvider;
import com.borland.primetime.ide.ProjectView;
import com.borland.primetime.node.Node;
import com.borland.primetime.viewer.TextView;

import javax.swing.Action;

import tw.net.garnera.jbtool.MOTSuite;

public class ShellOpenContextActionProvider implements ContextActionProvider
{
	static final String SUB_PROD_NAME = "ShellOpen";

	static final ActionGroup actionGroupProjectView = new ActionGroup();
	static final ActionGroup actionGroupContentView = new ActionGroup();

	@Override
	public Action getContextAction(Browser browser, Node[] nodes)
	{
		// Returns the same group whatever the nodes are, because each action enables itself in its
		// own update.
		return actionGroupProjectView;
	}

	public static void initOpenTool(byte majorVersion, byte minorVersion)
	{
		if(!MOTSuite.isEnabled(SUB_PROD_NAME))
			return;
		
	    // The name is lowercased so that an os.name starting with "Windows" matches "win".
	    String os = System.getProperty("os.name").toLowerCase();
		if(os.startsWith("win"))
		{
			System.out.println("MOTSuite2006 --> " + SUB_PROD_NAME);
	
			actionGroupProjectView.add(ShellOpenAction.instanceProjectView);
			actionGroupProjectView.add(ShellOpenWithAction.instanceProjectView);
			actionGroupProjectView.add(ShellOpenFileNodeFolderAction.instanceProjectView);		
			actionGroupProjectView.add(ShellOpenProjectFolderAction.instanceProjectView);

			actionGroupContentView.add(ShellOpenAction.instanceContentView);
			actionGroupContentView.add(ShellOpenWithAction.instanceContentView);
			actionGroupContentView.add(ShellOpenFileNodeFolderAction.instanceContentView);
			actionGroupContentView.add(ShellOpenProjectFolderAction.instanceContentView);
		
			ProjectView.registerContextActionProvider(new ShellOpenContextActionProvider());
			ProjectView.registerContextActionProviderFilter(new ShellOpenContextActionProviderFilter());
			TextView.GROUP_ExtraContext.add(actionGroupContentView);
			ContentManager.GROUP_NodeContext.add(actionGroupContentView);
		}
	}
}
