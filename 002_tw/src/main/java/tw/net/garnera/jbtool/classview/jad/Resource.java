/*
 * Loads the package's icons from classpath images: one standalone viewer icon and six 16x16 icons
 * cut from one strip, two per mode in index order.
 */
package tw.net.garnera.jbtool.classview.jad;

import javax.swing.ImageIcon;

import tw.net.garnera.awt.image.ImageList;

public class Resource {
    /**
     * Cells 0 to 5 of modes16.png are read in pairs for the JDUMP, JASM and JAVA icons.
     */
    static ImageList imageList = new ImageList(Resource.class.getResource("/tw/net/garnera/jbtool/classview/jad/images/modes16.png"), 16, 16);

    public static final ImageIcon VIEWER16 = new ImageIcon(Resource.class.getResource("/tw/net/garnera/jbtool/classview/jad/images/viewer16.png"));
    public static final ImageIcon JDUMP_0 = imageList.getImageIcon(0);
    public static final ImageIcon JDUMP_1 = imageList.getImageIcon(1);
    public static final ImageIcon JASM_0 = imageList.getImageIcon(2);
    public static final ImageIcon JASM_1 = imageList.getImageIcon(3);
    public static final ImageIcon JAVA_0 = imageList.getImageIcon(4);
    public static final ImageIcon JAVA_1 = imageList.getImageIcon(5);
}
