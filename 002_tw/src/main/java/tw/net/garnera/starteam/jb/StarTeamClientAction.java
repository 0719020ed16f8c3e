/*
 * Adds an always-enabled action to JBuilder's Tools/Options action group when the IDE calls
 * initOpenTool. The action shows the StarTeam client icon and takes its label from toString.
 */
package tw.net.garnera.starteam.jb;

import com.borland.jbuilder.JBuilderMenu;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;

public class StarTeamClientAction implements Action {
    public void actionPerformed(ActionEvent e) {
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {}

    public Object getValue(String key) {
        if (key.equals(Action.SMALL_ICON))
            return Resource.STARTEAM_CLIENT_ICON;
        return null;
    }

    public static void initOpenTool(byte major, byte minor) {
        // Unlike FolderSyncAction, this refers to JBuilderMenu directly, so that class must be
        // present when this line runs; nothing here catches the failure.
        JBuilderMenu.GROUP_ToolsOptions.add(new StarTeamClientAction());
    }

    public boolean isEnabled() {
        return true;
    }

    public void putValue(String key, Object value) {}

    public void removePropertyChangeListener(PropertyChangeListener listener) {}

    public void setEnabled(boolean b) {}

    public String toString() {
        return "Launch StarTeam";
    }
}
