/*
 * Keeps three static registries keyed by category name, shared by every instance: its
 * MessageCategory, its ConsoleCategory, and whether it is cleared before a build. registerConsole
 * fills them. getConsoleCategory registers an unknown name on first use and shows the console as a
 * custom tab in the active browser's message view. Registered as a builder, the class clears the
 * flagged consoles when a build begins. removeCategoryIfNoMessage drops catalogs without messages
 * and removes the tab once none remain.
 */
package tw.net.garnera.jbtool.common.ide.console;

import com.borland.primetime.build.BuildProcess;
import com.borland.primetime.build.Builder;
import com.borland.primetime.build.BuilderManager;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.MessageCategory;
import com.borland.primetime.ide.MessageView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import javax.swing.Icon;

import tw.net.garnera.jbtool.MOTSuite;

public class ConsoleManager extends Builder 
{
	private static HashMap		msgCategorys				=	new HashMap();
	private static HashMap		consoleCategorys		=	new HashMap();
	private static HashSet		clearBeforeBuildCategorys	=	new HashSet();
	
	public static ConsoleCategory getConsoleCategory(String category, boolean activate)
	{
		MessageView		msgView  					= 	null;
		ConsoleCategory	consoleCategory		=	null;
		MessageCategory	msgCategory 			= 	(MessageCategory)msgCategorys.get(category);		
		
		if (msgCategory == null)
		{
			// An unknown category is registered with no icon and is cleared before builds.
			registerConsole(category, null, true);
		}
		
		msgCategory	  = (MessageCategory)msgCategorys.get(category);
		consoleCategory		= (ConsoleCategory)consoleCategorys.get(category);
        
		msgView						= Browser.getActiveBrowser().getMessageView();

		// The console is added as a custom tab on every call, activated or not.
		msgView.addCustomTab(msgCategory, consoleCategory);
		
		if (activate == true)
		{
			msgView.setActiveTab(msgCategory);

		}
		
		return consoleCategory;
	}
	
    /**
     * At the start of each build, the consoles registered with clear-before-build drop their
     * catalogs.
     */
    public void beginUpdateBuildProcess(BuildProcess buildProcess)
    {
        Iterator iterator = clearBeforeBuildCategorys.iterator();

        while (iterator.hasNext())
            ((ConsoleCategory)consoleCategorys.get(iterator.next())).clearAll();
    }

    public static void initOpenTool(byte majorVersion, byte minorVersion)
    {
        // The builder is registered only when MOTSuite.isEnabled returns true.
        if (MOTSuite.isEnabled() == false)
            return;

        BuilderManager.registerBuilder(new ConsoleManager());
    }
    
    public static void registerConsole(String category, Icon icon, boolean clearBeforeBuild)
    {
        // Registering a name again replaces both objects, but a false clearBeforeBuild never
        // removes an earlier true flag.
        msgCategorys.put(category, new MessageCategory(category, icon));
        
        consoleCategorys.put(category, new ConsoleCategory(category));
        
        if (clearBeforeBuild)
            clearBeforeBuildCategorys.add(category);
    }

    public static void removeCategoryIfNoMessage(String category)
    {
    	// Unregistered categories are ignored, so the later lookups never see null.
    	if (msgCategorys.containsKey(category) == false)
    		return;
    	
		MessageCategory		msgCategory			= (MessageCategory)msgCategorys.get(category);
		ConsoleCategory		consoleCategory		= (ConsoleCategory)consoleCategorys.get(category);
		MessageView			msgView				= null;
		
		consoleCategory.removeCatalogsWithoutMessages();
		
		msgView		= Browser.getActiveBrowser().getMessageView();
		
		// If no catalog tab is left, the category's tab is removed and any exception is swallowed;
		// otherwise the category tab is activated.
		if (consoleCategory.getTabCount() == 0)
		{
			try
			{
				msgView = Browser.getActiveBrowser().getMessageView();
				msgView.removeTab(msgCategory);
			}
			catch (Exception ex)
			{
			}
		}
		else
			msgView.setActiveTab(msgCategory);
    }
}
