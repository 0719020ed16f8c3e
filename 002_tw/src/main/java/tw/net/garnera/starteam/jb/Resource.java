package tw.net.garnera.starteam.jb;

import javax.swing.ImageIcon;

/**
 * Same lazy class caching as the foldersync Resource: a missing image fails class initialisation.
 */
public class Resource {
    public static ImageIcon FOLDERSYNC_ICON = new ImageIcon(
        (Resource.resourceClass == null ? (Resource.resourceClass = classForName("tw.net.garnera.starteam.jb.Resource")) : Resource.resourceClass).getResource("/tw/net/garnera/starteam/jb/images/foldersync.png")
    );

    static Class classForName(String name) {
        try {
            return Class.forName(name);
        }
        catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    public static ImageIcon STARTEAM_CLIENT_ICON = new ImageIcon(
        (Resource.resourceClass == null ? (Resource.resourceClass = classForName("tw.net.garnera.starteam.jb.Resource")) : Resource.resourceClass).getResource("/tw/net/garnera/starteam/jb/images/starteam_client.gif")
    );
    /**
     * No initialiser, so the cached class is kept.
     */
    static Class resourceClass;
}
