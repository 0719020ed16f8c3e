package tw.net.garnera.jbtool.classview.sourceagain;

import javax.swing.ImageIcon;

/**
 * 圖示資源。
 */
public class Resource {
    /**
     * The icon is loaded from the classpath relative to this class.
     */
    public static final ImageIcon VIEWER16 = new ImageIcon(
            Resource.class.getResource("/tw/net/garnera/jbtool/classview/sourceagain/images/viewer16.png"));
}
