/*
 * Loads the FolderSync images from the class path once, at class initialization, into shared
 * icons; FolderSyncAction uses FOLDERSYNC_ICON as its small icon.
 */
package tw.net.garnera.jbtool.starteamfoldersync;

import javax.swing.ImageIcon;

public class Resource
{	
	public static ImageIcon FOLDERSYNC_ICON = 
		new ImageIcon(Resource.class.getResource("/tw/net/garnera/jbtool/starteamfoldersync/images/foldersync.png"));
		
	public static ImageIcon STARTEAM_CLIENT_ICON = 
		new ImageIcon(Resource.class.getResource("/tw/net/garnera/jbtool/starteamfoldersync/images/starteam_client.gif"));
}
