/*
 * Loads the application's image icons from classpath resources under the foldersync images folder
 * and shares them as static fields. All of them are created together when the class is first used.
 */
package tw.net.garnera.starteam.foldersync;

import javax.swing.ImageIcon;

public class Resource {
    /**
     * getResource returns null for a missing image, and the ImageIcon constructor then throws.
     * That failure stops the whole class from initialising, not just this one field.
     */
    public static ImageIcon PROD_ICON = new ImageIcon(
        Resource.class.getResource("/tw/net/garnera/starteam/foldersync/images/logo.png")
    );

    public static ImageIcon LOGON_ICON = new ImageIcon(
        Resource.class.getResource("/tw/net/garnera/starteam/foldersync/images/logon.png")
    );
    public static ImageIcon LOGOFF_ICON = new ImageIcon(
        Resource.class.getResource("/tw/net/garnera/starteam/foldersync/images/logoff.png")
    );
    public static ImageIcon REFRESH_ICON = new ImageIcon(
        Resource.class.getResource("/tw/net/garnera/starteam/foldersync/images/refresh.png")
    );
    public static ImageIcon OK_ICON = new ImageIcon(
        Resource.class.getResource("/tw/net/garnera/starteam/foldersync/images/ok.png")
    );
    public static ImageIcon CANCEL_ICON = new ImageIcon(
        Resource.class.getResource("/tw/net/garnera/starteam/foldersync/images/cancel.png")
    );
    public static ImageIcon BLANK_ICON = new ImageIcon(
        Resource.class.getResource("/tw/net/garnera/starteam/foldersync/images/blank.png")
    );
    public static ImageIcon ADD_ICON = new ImageIcon(
        Resource.class.getResource("/tw/net/garnera/starteam/foldersync/images/add.png")
    );
}
