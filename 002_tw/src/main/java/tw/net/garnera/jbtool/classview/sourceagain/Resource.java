package tw.net.garnera.jbtool.classview.sourceagain;

import javax.swing.ImageIcon;

/**
 * 圖示資源。
 */
public class Resource {
    /**
     * The class is resolved once through resourceClass, and the icon is loaded from the classpath
     * relative to it.
     */
    public static final ImageIcon VIEWER16 = new ImageIcon(
            (Resource.resourceClass == null ?
                resourceClass = classForName("tw.net.garnera.jbtool.classview.sourceagain.Resource") :
                Resource.resourceClass
            ).getResource("/tw/net/garnera/jbtool/classview/sourceagain/images/viewer16.png"));

    static Class resourceClass;

     /**
      * Turns a missing class into NoClassDefFoundError so it can be used inside a static
      * initializer.
      */
     static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException exception) {
            throw new NoClassDefFoundError(exception.getMessage());
        }
    }
}
