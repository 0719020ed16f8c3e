/*
 * Loads the package's icons once, when the class is first used, from image files on the classpath.
 * The package-private static fields are shared by the other classes in this package.
 */
package tw.net.garnera.jbtool.proguardutil;

import javax.swing.ImageIcon;

public class Resource
{
    /**
     * The paths are absolute, so the lookup starts at the classpath root rather than at this
     * class's package.
     */
    static ImageIcon TOOLS_ACTION_ICON = new ImageIcon(Resource.class.getResource("/tw/net/garnera/jbtool/proguardutil/images/action.png"));
    static ImageIcon PROGUARD_ICON = new ImageIcon(Resource.class.getResource("/tw/net/garnera/jbtool/proguardutil/images/logo.png"));
    static ImageIcon INFO_ICON = new ImageIcon(Resource.class.getResource("/tw/net/garnera/jbtool/proguardutil/images/info.png"));
    static ImageIcon ERROR_ICON = new ImageIcon(Resource.class.getResource("/tw/net/garnera/jbtool/proguardutil/images/error.png"));
    static ImageIcon OK_ICON = new ImageIcon(Resource.class.getResource("/tw/net/garnera/jbtool/proguardutil/images/ok.png"));
    static ImageIcon CANCEL_ICON = new ImageIcon(Resource.class.getResource("/tw/net/garnera/jbtool/proguardutil/images/cancel.png"));
    static ImageIcon DISABLE_ICON = new ImageIcon(Resource.class.getResource("/tw/net/garnera/jbtool/proguardutil/images/disable.png"));

    /*
     * Instance variables, constants, and such.
     */
} // end of Resource
