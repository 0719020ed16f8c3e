package tw.net.garnera.jbtool.retroguardutil;

import javax.swing.ImageIcon;

/**
 * Icons of the RetroGuard actions, loaded once from images packed with these classes.
 */
public class Resource
{
    static ImageIcon RETROGUARD_ICON = new ImageIcon(Resource.class.getResource("/tw/net/garnera/jbtool/retroguardutil/images/logo.png"));
    static ImageIcon DISABLE_ICON = new ImageIcon(Resource.class.getResource("/tw/net/garnera/jbtool/retroguardutil/images/disable.png"));
}
