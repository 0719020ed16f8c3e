/*
 * Adds a Tools menu action, when the StarTeam_FolderSync option is enabled, that opens one
 * MainFrame shared by every instance. The first click builds the frame on a new thread, and an
 * AtomicBoolean makes sure only one build runs at a time. Later clicks restore the frame if
 * minimized and show it. Of the Action methods, only getValue answers, and only for the small
 * icon.
 */
package tw.net.garnera.jbtool.starteamfoldersync;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.Action;

import tw.net.garnera.jbtool.MOTSuite;
import tw.net.garnera.jbtool.MOTSuiteMenu;
import tw.net.garnera.starteam.foldersync.MainFrame;

public class FolderSyncAction implements Action
{
	/**
	 * Static and shared by all instances; volatile so the builder thread's assignment is seen by
	 * later clicks.
	 */
	private static volatile MainFrame mainFrame =null;
	private static final AtomicBoolean creating =new AtomicBoolean(false);
	
	public FolderSyncAction()
	{
	
	}
	
	public void actionPerformed(ActionEvent e)
	{
		if(mainFrame==null)
		{
			// Only the click that flips the flag starts a build; clicks during a build return
			// silently.
			if(!creating.compareAndSet(false, true))
				return;
			new Thread(new Runnable()
			{
				public void run()
				{
					try
					{
						mainFrame =new MainFrame(false);
					}
					finally
					{
						// Clearing the flag in finally lets a later click retry if construction
						// throws.
						creating.set(false);
					}
				}
			}).start();
		}
		else
		{
			if((mainFrame.getState() & Frame.ICONIFIED) !=0)
				mainFrame.setState(Frame.NORMAL); 
			
			mainFrame.setVisible(true);
		}
	}

	public void addPropertyChangeListener(PropertyChangeListener listener)
	{

	}
	
	public Object getValue(String key)
	{
		if (key.equals(Action.SMALL_ICON))
				return Resource.FOLDERSYNC_ICON;
		else  
			return null;
	}

	public boolean isEnabled()
	{
		return true;
	}

	public void putValue(String key, Object value)
	{
		
	}

	public void removePropertyChangeListener(PropertyChangeListener listener)
	{

	}

	public void setEnabled(boolean enabled)
	{

	}

	public String toString()
	{
		return "StarTeam FolderSync";
	}

	/**
	 * Host entry point; the version bytes are unused. It registers the menu action only when the
	 * StarTeam_FolderSync option is enabled.
	 */
	public static void initOpenTool(byte majorVersion, byte minorVersion)
	{
		if(!MOTSuite.isEnabled("StarTeam_FolderSync"))
			return;
		System.out.println("MOTSuite2006 --> StarTeam FolderSync");
		MOTSuiteMenu.addToolMenuAction(new FolderSyncAction());
	}
}
