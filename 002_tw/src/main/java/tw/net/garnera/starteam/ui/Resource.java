/*
 * Holds the shared tree icons used by the renderers in this package, each fetched by index from an
 * ImageList built from one bundled PNG resource.
 */
package tw.net.garnera.starteam.ui;

import javax.swing.ImageIcon;

import tw.net.garnera.awt.image.ImageList;

public class Resource {
	/**
	 * Loaded once when the class initializes, and declared before the icon fields, which need it
	 * to exist when they are initialized.
	 */
	static ImageList imageList = new ImageList(Resource.class.getResource("/tw/net/garnera/starteam/ui/images/item_16.png"),16,16);
	
    public static ImageIcon LOGON_ICON = imageList.getImageIcon(0);
    public static ImageIcon LOGOFF_ICON = imageList.getImageIcon(1);
    public static ImageIcon PROJECT_ICON = imageList.getImageIcon(2);
    public static ImageIcon VIEW_ICON = imageList.getImageIcon(3);
    public static ImageIcon VIEWFOLDER_ICON = imageList.getImageIcon(4);
    public static ImageIcon LOCALFOLDER_ICON = imageList.getImageIcon(5);
    public static ImageIcon LOCALFOLDER_ADD_ICON = imageList.getImageIcon(6);
}
