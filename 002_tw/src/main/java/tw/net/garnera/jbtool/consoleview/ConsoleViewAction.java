package tw.net.garnera.jbtool.consoleview;

import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.editor.EditorActions;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;

/**
 * Tool menu action that brings the console window to the front.
 */
public class ConsoleViewAction extends UpdateAction {

    public ConsoleViewAction() {
        super("Console View");
        this.setSmallIcon(Resource.ICON_CONSOLEVIEW);
        this.makeIdeKeymapBindable(EditorActions.GROUP_BROWSER, "console-view");
	}

	public void actionPerformed(ActionEvent e) {
        // setVisible alone leaves an iconified frame minimized, so its state is restored first.
        // instance must be a Frame for this cast.
        if ((((Frame) ConsoleView.instance).getState() & Frame.ICONIFIED) != 0) {
            ((Frame) ConsoleView.instance).setState(Frame.NORMAL);
        }
        ((Component) ConsoleView.instance).setVisible(true);
	}

}
