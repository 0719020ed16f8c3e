package tw.net.garnera.jbtool.archiveutil;

import javax.swing.ImageIcon;

public class Resource {

    static Class resourceClass;

    /**
     * Icons load during class initialization; the first fills resourceClass and the rest reuse it.
     * Paths start with "/", so they resolve from the classpath root.
     */
    static ImageIcon ARCHIVE_ICON = new ImageIcon((resourceClass == null ? (resourceClass = loadClass("tw.net.garnera.jbtool.archiveutil.Resource")) : resourceClass).getResource("/tw/net/garnera/jbtool/archiveutil/images/logo.png"));

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    static ImageIcon DISABLE_ICON = new ImageIcon((resourceClass == null ? (resourceClass = loadClass("tw.net.garnera.jbtool.archiveutil.Resource")) : resourceClass).getResource("/tw/net/garnera/jbtool/archiveutil/images/disable.png"));
    static ImageIcon EXECUTABLE_ICON = new ImageIcon((resourceClass == null ? (resourceClass = loadClass("tw.net.garnera.jbtool.archiveutil.Resource")) : resourceClass).getResource("/tw/net/garnera/jbtool/archiveutil/images/executable.png"));

}
