/*
 * Loads the plug-in's icons once, when the class is first used: a standalone viewer icon plus six
 * icons taken by index from one strip image with 16 by 16 cells.
 */
package tw.net.garnera.jbtool.classview.classcracker;

import javax.swing.ImageIcon;

import tw.net.garnera.awt.image.ImageList;

public class Resource
{
	/**
	 * Must stay above the icon fields: static fields initialize in source order, so moving it
	 * below them would leave it null when getImageIcon runs.
	 */
	static ImageList imageList = new ImageList( Resource.class.getResource( "/tw/net/garnera/jbtool/classview/classcracker/images/modes16.png" ), 16, 16 );
	
	public static final ImageIcon VIEWER16 = new ImageIcon( Resource.class.getResource( "/tw/net/garnera/jbtool/classview/classcracker/images/viewer16.png" ) );
	public static final ImageIcon JDUMP_0  = imageList.getImageIcon( 0 );
	public static final ImageIcon JDUMP_1  = imageList.getImageIcon( 1 );
	public static final ImageIcon JASM_0   = imageList.getImageIcon( 2 );
	public static final ImageIcon JASM_1   = imageList.getImageIcon( 3 );
	public static final ImageIcon JAVA_0   = imageList.getImageIcon( 4 );
	public static final ImageIcon JAVA_1   = imageList.getImageIcon( 5 );
}
