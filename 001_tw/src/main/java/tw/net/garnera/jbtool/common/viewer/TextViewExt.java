/*
 * Shows the editor's context menu from TextView's shared static context group, filling that group
 * with the current context actions only for the life of one popup.
 */
package tw.net.garnera.jbtool.common.viewer;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.ActionPopupMenu;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.viewer.TextView;
import com.borland.primetime.viewer.TextViewerComponent;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.Action;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

public class TextViewExt extends TextView {
	public TextViewExt(TextViewerComponent viewerComponent){
		super(viewerComponent);
	}
	public TextViewExt(TextViewerComponent viewerComponent,TextView oldTextView){
		super(viewerComponent,oldTextView);
	}
	static ActionGroup contextGroup() {
    return GROUP_Context;
	}
	public static void showPopup(Component component,
																		  int x, int y) {
		final ActionPopupMenu menu = new ActionPopupMenu(component,
				contextGroup());
		// Applies the current look and feel to the new menu before it is shown.
		SwingUtilities.updateComponentTreeUI(menu);
		// The group is shared, so leftovers from an earlier popup are cleared here; when the
		// component is hidden, nothing is shown and the group stays as it was.
		if (component.isVisible()) {
			contextGroup().removeAll();
			final ArrayList contextActions = EditorManager.getContextActions(
					contextGroup());
			if (contextActions.size() > 0) {
				// drop the added context actions again once the menu closes
				menu.addPopupMenuListener(new PopupMenuListener() {
					public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
					}
					public void popupMenuCanceled(PopupMenuEvent e) {
					}
					public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
						for (int i = 0; i < contextActions.size(); i++) {
							contextGroup().remove((Action) contextActions.get(i));
						}
						menu.removePopupMenuListener(this);
						// Clearing the invoker drops the menu's reference to the component.
						menu.setInvoker(null);
					}
				});
			}
			menu.show(component, x, y);
		}
	}
}
