/*
 * Tools-menu Action that opens the look-and-feel settings dialog, modal, over the active IDE
 * browser window. initOpenTool adds the action to the menu only when the suite reports
 * LookAndFeel_Extension enabled. Property listeners, putValue and setEnabled do nothing; the
 * action always reports itself enabled and returns a value only for the small-icon key.
 */
package tw.net.garnera.jbtool.lookandfeel;

import com.borland.primetime.ide.Browser;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;

import tw.net.garnera.jbtool.MOTSuite;
import tw.net.garnera.jbtool.MOTSuiteMenu;

public class LookAndFeelToolAction implements Action {

	public void actionPerformed(ActionEvent e) {
		(new LookAndFeelSetupDialog(Browser.getActiveBrowser(),
				"LookAndFeel Extension Setting", true)).setVisible(true);
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
	}

	public Object getValue(String key) {
		// "SmallIcon" is the string value of Action.SMALL_ICON; every other key returns null.
		if (key.equals("SmallIcon"))
			return Resource.TOOLS_ACTION_ICON;
		else
			return null;
	}

	public boolean isEnabled() {
		return true;
	}

	public void putValue(String key, Object value) {
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
	}

	public void setEnabled(boolean b) {
	}

	public String toString() {
		return "LookAndFeel Extension";
	}

	public static void initOpenTool(byte majorVersion, byte minorVersion) {
		if (!MOTSuite.isEnabled("LookAndFeel_Extension"))
			return;
		MOTSuiteMenu.addToolMenuAction(new LookAndFeelToolAction());
	}
}
