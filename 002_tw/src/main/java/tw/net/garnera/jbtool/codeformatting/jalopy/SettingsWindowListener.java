/*
 * Forwards the settings frame's windowClosed event to the JalopyToolAction that created it, which
 * saves the profile and clears its frame reference.
 */
package tw.net.garnera.jbtool.codeformatting.jalopy;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class SettingsWindowListener extends WindowAdapter
{
    private final JalopyToolAction toolAction;

    SettingsWindowListener(JalopyToolAction action)
    {
        this.toolAction = action;
    }

    @Override
    public void windowClosed(WindowEvent e)
    {
        this.toolAction.setingWindow_windowClosed(e);
    }
}
