package tw.net.garnera.swing;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Window;

/**
 * Finds the windows that hold components.
 */
public class SwingUtil {

    /** The dialog that is or holds the component, or null. */
    public static Dialog findDialog(Component component) {
        for (Component c = component; c != null; c = c.getParent())
            if (c instanceof Dialog)
                return (Dialog) c;
        return null;
    }

    /** The window that is or holds the component, or null. */
    public static Window findWindow(Component component) {
        for (Component c = component; c != null; c = c.getParent())
            if (c instanceof Window)
                return (Window) c;
        return null;
    }
}
