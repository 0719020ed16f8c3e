/*
 * Makes the IDE's node-properties action bindable in the IDE keymap, under the miscellaneous
 * editor group as "edit-node-properties"; the version arguments are unused.
 */
package tw.net.garnera.jbtool.common.actions;

import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.editor.EditorActions;
import com.borland.primetime.properties.PropertyDialog;

public class BindIdeKeymap {

  public static void initOpenTool (byte major, byte minor) {
    UpdateAction uaNodeProp = (UpdateAction)PropertyDialog.ACTION_NodeProperties;
    uaNodeProp.makeIdeKeymapBindable(
      EditorActions.GROUP_MISCELLANEOUS,
      "edit-node-properties");
  }
}
