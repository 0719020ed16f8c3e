/*
 * Starts the RGgui class in a new JVM that uses the IDE's class path, optionally with a script
 * path as its single argument. RetroGuardBuildTask calls launch with a script that does not exist
 * yet. The menu action calls it with no script. The process is started and returned without being
 * waited on or having its output read.
 */
package tw.net.garnera.jbtool.retroguardutil;

import com.borland.primetime.ide.Browser;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.Action;
import javax.swing.JOptionPane;

import tw.net.garnera.jbtool.signutil.SignBuildTask;

/**
 * Tools menu: opens RetroGuard's script window (RGgui) in its own process.
 */
public class RetroGuardGUIAction implements Action
{
    public void actionPerformed(ActionEvent actionEvent)
    {
        try
        {
            // No script argument, so the window opens empty.
            launch(null);
        }
        catch(Exception e)
        {
            // A failure to start the JVM is shown in a dialog over the active browser rather than
            // thrown.
            JOptionPane.showMessageDialog(Browser.getActiveBrowser(), e.getMessage(), "RetroGuard", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Starts RGgui from the IDE's class path, on the given script when there is one.
     */
    static Process launch(File script) throws java.io.IOException
    {
        // The JDK's java is run with the IDE's own class path, so RGgui is found there.
        ArrayList command = new ArrayList(Arrays.asList(new String[] {SignBuildTask.jdkTool("java"), "-cp", System.getProperty("java.class.path"), "RGgui"}));
        if(script != null)
            command.add(script.getAbsolutePath());
        // Returned at once and not waited for, so the IDE stays responsive while the window is
        // open.
        return new ProcessBuilder(command).start();
    }

    public void addPropertyChangeListener(PropertyChangeListener propertyChangeListener)
    {
    }

    public Object getValue(String key)
    {
        return key.equals(Action.SMALL_ICON) ? Resource.RETROGUARD_ICON : null;
    }

    public boolean isEnabled()
    {
        return true;
    }

    public void putValue(String key, Object value)
    {
    }

    public void removePropertyChangeListener(PropertyChangeListener propertyChangeListener)
    {
    }

    public void setEnabled(boolean b)
    {
    }

    public String toString()
    {
        return "RetroGuard GUI";
    }
}
