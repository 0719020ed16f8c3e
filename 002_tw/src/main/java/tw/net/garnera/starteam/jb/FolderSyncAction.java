/*
 * Acts as an IDE OpenTool. The IDE calls initOpenTool, which finds the Tools/Options action group
 * by reflection and adds one instance of this action to it. Choosing the action opens MainFrame.
 * getValue supplies only the small icon and toString the label, while the listener and setter
 * methods do nothing and isEnabled always returns true.
 */
package tw.net.garnera.starteam.jb;

import com.borland.primetime.actions.ActionGroup;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Field;

import javax.swing.Action;

import tw.net.garnera.starteam.foldersync.MainFrame;

public class FolderSyncAction implements Action {
    public void actionPerformed(ActionEvent e) {
        // Opens MainFrame with false, whereas the standalone Main passes true.
        new MainFrame(false);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {}

    public Object getValue(String key) {
        // Only SMALL_ICON has a value; NAME and every other key return null.
        if (key.equals(Action.SMALL_ICON))
            return Resource.FOLDERSYNC_ICON;
        return null;
    }

    /**
     * Looking the menu classes up by name avoids a compile-time link to either IDE. When a class
     * or field is absent, the thrown Exception or Error is ignored and the variable keeps its
     * previous value.
     */
    public static void initOpenTool(byte major, byte minor) {
        System.out.println("StarTeam FolderSync build 2006.10.16.001");

        ActionGroup moduleGROUP_ProjectContent = null;

        // Try to locate GROUP_ToolsOptions and add this action inside it.
        // JBuilder
        try {
            Field fieldJBuilder = Class.forName("com.borland.jbuilder.JBuilderMenu")
                    .getField("GROUP_ToolsOptions");
            moduleGROUP_ProjectContent = (ActionGroup) fieldJBuilder.get(null);
        }
        catch (Error error) {
            // Ignore
        }
        catch (Exception exception) {
            // Ignore
        }

        // CBuilder?
        try {
            // Runs after the JBuilder lookup, so when both classes exist the CBuilder group
            // replaces the JBuilder one.
            Field fieldCBuilder = Class.forName("com.borland.cbuilder.CBuilderMenu")
                    .getField("GROUP_ToolsOptions");
            moduleGROUP_ProjectContent = (ActionGroup) fieldCBuilder.get(null);
        }
        catch (Error error) {
            // Ignore
        }
        catch (Exception exception) {
            // Ignore
        }

        // Add this action into GROUP_ToolsOptions.
        moduleGROUP_ProjectContent.add(new FolderSyncAction());
    }

    public boolean isEnabled() {
        return true;
    }

    public void putValue(String key, Object value) {}

    public void removePropertyChangeListener(PropertyChangeListener listener) {}

    public void setEnabled(boolean b) {}

    public String toString() {
        return "Launch StarTeam FolderSync";
    }
}
