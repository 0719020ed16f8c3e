/*
 * Opens the keystore generator over the active IDE browser when invoked, and reports a fixed label
 * and small icon. It is always enabled, since setEnabled does nothing, and it drops all values and
 * listeners given to it.
 */
package tw.net.garnera.jbtool.signutil;

import com.borland.primetime.ide.Browser;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;

/**
 * Tools 選單中開啟 Keystore 產生器的動作
 */
public class KeyGeneratorAction implements Action {

	/*
	 * @see Action#actionPerformed(ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		// A new generator is built on every invocation, given whichever browser is active at that
		// moment.
		new KeyGenerator(Browser.getActiveBrowser()).setVisible(true);
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
	}

	public Object getValue(String key) {
		// Only the small icon key gets an answer, because "SmallIcon" is the value of
		// Action.SMALL_ICON. Every other key returns null, and a null key throws
		// NullPointerException.
		if (key.equals("SmallIcon"))
			return Resource.signIcon;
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
		return "Keystore Generator";
	}
}
