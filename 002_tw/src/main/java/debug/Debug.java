/*
 * Once initOpenTool runs, the source component of every mouse event dispatched through the default
 * toolkit is printed to standard output.
 */
package debug;

import java.awt.AWTEvent;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;

public class Debug implements AWTEventListener {

    public void eventDispatched(AWTEvent awtevent)
    {
        System.out.println(awtevent.getSource());
    }


    public static void initOpenTool(byte major, byte minor)
    {
        Toolkit.getDefaultToolkit().addAWTEventListener(new Debug(), AWTEvent.MOUSE_EVENT_MASK);
    }
}
