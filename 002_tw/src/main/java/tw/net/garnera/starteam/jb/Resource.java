package tw.net.garnera.starteam.jb;

import javax.swing.ImageIcon;

/**
 * Loads its icons as the foldersync Resource does: a missing image fails class initialisation.
 */
public class Resource {
    public static ImageIcon FOLDERSYNC_ICON = new ImageIcon(
        Resource.class.getResource("/tw/net/garnera/starteam/jb/images/foldersync.png")
    );

    public static ImageIcon STARTEAM_CLIENT_ICON = new ImageIcon(
        Resource.class.getResource("/tw/net/garnera/starteam/jb/images/starteam_client.gif")
    );
}
