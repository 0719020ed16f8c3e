/*
 * An Action that flips the archive node's RetroGuard ENABLE property. That is the same property
 * RetroGuardBuilder checks and RetroGuardPropertyPage edits. The icon is read from the property on
 * each getValue call, so it follows changes made elsewhere. The other Action methods are empty or
 * fixed.
 */
package tw.net.garnera.jbtool.retroguardutil;

import com.borland.jbuilder.wizard.archive.ArchiveNode;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;

/**
 * Turns "always RetroGuard the archive when building the project" on and off; the icon shows the
 * current state.
 */
public class RetroGuardEnableAction implements Action
{
    private ArchiveNode archiveNode;

    public RetroGuardEnableAction(ArchiveNode archiveNode)
    {
        this.archiveNode = archiveNode;
    }

    public void actionPerformed(ActionEvent actionEvent)
    {
        // Stores the inverse of the current value, so each click toggles it.
        RetroGuardPropertyGroup.ENABLE.setBoolean(archiveNode, !RetroGuardPropertyGroup.ENABLE.getBoolean(archiveNode));
    }

    public void addPropertyChangeListener(PropertyChangeListener propertyChangeListener)
    {
    }

    public Object getValue(String key)
    {
        if(key.equals(Action.SMALL_ICON))
            return RetroGuardPropertyGroup.ENABLE.getBoolean(archiveNode) ? Resource.RETROGUARD_ICON : Resource.DISABLE_ICON;
        return null;
    }

    public boolean isEnabled()
    {
        // Always available; toggling needs no jar.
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
        return "Always RetroGuard archive when building the project";
    }
}
