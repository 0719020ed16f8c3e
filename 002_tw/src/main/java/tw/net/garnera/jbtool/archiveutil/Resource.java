package tw.net.garnera.jbtool.archiveutil;

import javax.swing.ImageIcon;

public class Resource {

    /**
     * Icons load during class initialization.
     * Paths start with "/", so they resolve from the classpath root.
     */
    static ImageIcon ARCHIVE_ICON = new ImageIcon(Resource.class.getResource("/tw/net/garnera/jbtool/archiveutil/images/logo.png"));

    static ImageIcon DISABLE_ICON = new ImageIcon(Resource.class.getResource("/tw/net/garnera/jbtool/archiveutil/images/disable.png"));
    static ImageIcon EXECUTABLE_ICON = new ImageIcon(Resource.class.getResource("/tw/net/garnera/jbtool/archiveutil/images/executable.png"));

}
