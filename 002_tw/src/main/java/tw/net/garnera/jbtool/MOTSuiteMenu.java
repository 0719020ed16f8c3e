/*
 * Collects tool actions into one static ActionGroup kept in alphabetical order. Each
 * addToolMenuAction call appends the action, sorts all actions by short description and refills
 * the group. initOpenTool attaches the group to JBuilderMenu.GROUP_ToolsOptions only if
 * MOTSuite.isEnabled is already true, so MOTSuite must be initialized first.
 */
package tw.net.garnera.jbtool;

import com.borland.jbuilder.JBuilderMenu;
import com.borland.primetime.actions.ActionGroup;

import java.util.Arrays;
import java.util.Comparator;

import javax.swing.Action;

public class MOTSuiteMenu {

    private static final ActionGroup TOOL_MENU_ACTION_GROUP = new ActionGroup();


    public static void addToolMenuAction(Action action)
    {
        TOOL_MENU_ACTION_GROUP.add(action);

        // With a single action there is nothing to sort.
        if (TOOL_MENU_ACTION_GROUP.getActionCount() < 2) return;

        /*
         * Sort the menu items by short description.
         */
        Action[] actions = TOOL_MENU_ACTION_GROUP.getActions();
        Arrays.sort(actions,new Comparator() {
            public int compare(Object obj1, Object obj2)
            {
                Action a1 = (Action)obj1;
                Action a2 = (Action)obj2;

                // An action with no SHORT_DESCRIPTION sorts by its toString text instead.
                String s1 = (a1.getValue(Action.SHORT_DESCRIPTION) == null) ? a1.toString() : a1.
                    getValue(Action.SHORT_DESCRIPTION).toString();
                String s2 = (a2.getValue(Action.SHORT_DESCRIPTION) == null) ? a2.toString() : a2.getValue(Action.SHORT_DESCRIPTION).toString();

                return (s1.compareTo(s2));
            }

            public boolean equals(Object obj)
            {
                return (equals(obj));
            }
        });

        // Update the action group.
        TOOL_MENU_ACTION_GROUP.removeAll();
        for (int i = 0; i < actions.length; ++i)
            TOOL_MENU_ACTION_GROUP.add(actions[i]);


    }


    public static void initOpenTool(byte major, byte minor)
    {
        if (MOTSuite.isEnabled())
            JBuilderMenu.GROUP_ToolsOptions.add(TOOL_MENU_ACTION_GROUP);
    }


    public static void removeTooMenuAction(Action action)
    {
        // No re-sort is done after a removal.
        TOOL_MENU_ACTION_GROUP.remove(action);
    }

}
