package tw.net.garnera.jbtool.proguardutil;

import com.borland.jbuilder.wizard.archive.ArchiveNode;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;

/**
 * Turns "always ProGuard the archive when building the project" on and off; the icon shows the
 * current state.
 */
public class ProGuardEnableAction implements Action
{
    private ArchiveNode archiveNode;

    public ProGuardEnableAction(ArchiveNode archiveNode)
    {
        this.archiveNode = archiveNode;
    } // end of ProGuardEnableAction

    public void actionPerformed(ActionEvent actionEvent)
    {
        ProGuardPropertyGroup.ENABLE.setBoolean(archiveNode, !ProGuardPropertyGroup.ENABLE.getBoolean(archiveNode));
    } // end of actionPerformed

    public void addPropertyChangeListener(PropertyChangeListener propertyChangeListener)
    {
    }

    public Object getValue(String key)
    {
        if (key.equals(Action.SMALL_ICON))
        {
            return ProGuardPropertyGroup.ENABLE.getBoolean(archiveNode) ? Resource.PROGUARD_ICON : Resource.DISABLE_ICON;
        }
        return null;
    } // end of getValue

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
        return "Always ProGuard archive when building the project";
    } // end of toString
} // end of ProGuardEnableAction
