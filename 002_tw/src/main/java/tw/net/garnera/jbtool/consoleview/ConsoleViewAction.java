/*
 * A menu action that shows the shared ConsoleView.instance window. It carries an icon and a keymap
 * id, so a key can be bound to it.
 */
package tw.net.garnera.jbtool.consoleview;

import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.editor.EditorActions;

import java.awt.Frame;
import java.awt.event.ActionEvent;

public class ConsoleViewAction extends UpdateAction {

    public ConsoleViewAction() {
        super("Console View");
        this.setSmallIcon(Resource.ICON_CONSOLEVIEW);
        // Registered in the browser group under the id "console-view" for key binding.
        this.makeIdeKeymapBindable(EditorActions.GROUP_BROWSER, "console-view");
	}

	public void actionPerformed(ActionEvent e) {
        // setVisible alone leaves an iconified frame minimized, so its state is restored first.
        if ((ConsoleView.instance.getState() & Frame.ICONIFIED) != 0) {
            ConsoleView.instance.setState(Frame.NORMAL);
        }
        ConsoleView.instance.setVisible(true);
	}

}
