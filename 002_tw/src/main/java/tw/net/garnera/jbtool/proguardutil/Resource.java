package tw.net.garnera.jbtool.proguardutil;

import javax.swing.ImageIcon;

/**
 * Icons loaded once, when the class is initialized, from images packed with these classes.
 */
public class Resource
{
    /**
     * Must be declared above the icons. They read it, and Java forbids reading a static field in
     * an initializer before its declaration.
     */
    static Class resourceClass;
    /**
     * The leading "/" makes the path absolute from the classpath root. If an image is missing,
     * getResource returns null, the ImageIcon constructor throws, and the class fails to
     * initialize.
     */
    static ImageIcon TOOLS_ACTION_ICON = new ImageIcon((resourceClass == null ? resourceClass = classForName("tw.net.garnera.jbtool.proguardutil.Resource") : resourceClass).getResource("/tw/net/garnera/jbtool/proguardutil/images/action.png"));
    static ImageIcon PROGUARD_ICON = new ImageIcon((resourceClass == null ? resourceClass = classForName("tw.net.garnera.jbtool.proguardutil.Resource") : resourceClass).getResource("/tw/net/garnera/jbtool/proguardutil/images/logo.png"));
    static ImageIcon INFO_ICON = new ImageIcon((resourceClass == null ? resourceClass = classForName("tw.net.garnera.jbtool.proguardutil.Resource") : resourceClass).getResource("/tw/net/garnera/jbtool/proguardutil/images/info.png"));
    static ImageIcon ERROR_ICON = new ImageIcon((resourceClass == null ? resourceClass = classForName("tw.net.garnera.jbtool.proguardutil.Resource") : resourceClass).getResource("/tw/net/garnera/jbtool/proguardutil/images/error.png"));
    static ImageIcon OK_ICON = new ImageIcon((resourceClass == null ? resourceClass = classForName("tw.net.garnera.jbtool.proguardutil.Resource") : resourceClass).getResource("/tw/net/garnera/jbtool/proguardutil/images/ok.png"));
    static ImageIcon CANCEL_ICON = new ImageIcon((resourceClass == null ? resourceClass = classForName("tw.net.garnera.jbtool.proguardutil.Resource") : resourceClass).getResource("/tw/net/garnera/jbtool/proguardutil/images/cancel.png"));
    static ImageIcon DISABLE_ICON = new ImageIcon((resourceClass == null ? resourceClass = classForName("tw.net.garnera.jbtool.proguardutil.Resource") : resourceClass).getResource("/tw/net/garnera/jbtool/proguardutil/images/disable.png"));


    /*
     * Looks up a class by name, turning a missing class into NoClassDefFoundError.
     */
    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (java.lang.ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    } // end of classForName

    /*
     * Instance variables, constants, and such.
     */
} // end of Resource
