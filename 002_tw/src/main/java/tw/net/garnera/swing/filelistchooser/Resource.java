/*
 * Loads two icon strips from the classpath once, at class initialization, and exposes four icons
 * from each as constants: indices 0 to 3 are add, remove, up and down.
 */
package tw.net.garnera.swing.filelistchooser;

import javax.swing.ImageIcon;

import tw.net.garnera.awt.image.ImageList;

public class Resource {
	static ImageList actionsImageList = new ImageList(Resource.class.getResource("/tw/net/garnera/swing/filelistchooser/images/actions.png"), 16, 16);

	/**
	 * The _1 constants take the same indices from this second strip, so each pairs with its
	 * unsuffixed twin.
	 */
	static ImageList actionsAltImageList = new ImageList(Resource.class.getResource("/tw/net/garnera/swing/filelistchooser/images/actions_1.png"), 16, 16);
	public static final ImageIcon ICON_ADD = actionsImageList.getImageIcon(0);	public static final ImageIcon ICON_REMOVE = actionsImageList.getImageIcon(1);	public static final ImageIcon ICON_UP = actionsImageList.getImageIcon(2);	public static final ImageIcon ICON_DOWN = actionsImageList.getImageIcon(3);
	public static final ImageIcon ICON_ADD_1 = actionsAltImageList.getImageIcon(0);	public static final ImageIcon ICON_REMOVE_1 = actionsAltImageList.getImageIcon(1);	public static final ImageIcon ICON_UP_1 = actionsAltImageList.getImageIcon(2);	public static final ImageIcon ICON_DOWN_1 = actionsAltImageList.getImageIcon(3);

}
