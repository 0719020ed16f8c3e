package tw.net.garnera.jbtool.signutil;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Sign 工具用的圖示
 */
public class Resource {
    /** Sign 動作與 JarSigner console 的圖示 */
    public static Icon signIcon = new ImageIcon(Resource.class.getResource("/tw/net/garnera/jbtool/signutil/images/sign.png"));
    /** 未開啟 Sign 時的圖示 */
    public static Icon signDisabledIcon = new ImageIcon(Resource.class.getResource("/tw/net/garnera/jbtool/signutil/images/disable.png"));
}
