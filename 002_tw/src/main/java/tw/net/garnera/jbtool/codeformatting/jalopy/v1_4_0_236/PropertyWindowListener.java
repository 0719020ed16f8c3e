/*
 * Passes windowClosed events on to the page's propertyWindow_windowClosed. The target page is
 * fixed when the listener is created.
 */
package tw.net.garnera.jbtool.codeformatting.jalopy.v1_4_0_236;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class PropertyWindowListener extends WindowAdapter {
	private final JalopyPropertyPage page;

	PropertyWindowListener(JalopyPropertyPage page) {
		this.page = page;
	}

	public void windowClosed(WindowEvent e) {page.propertyWindow_windowClosed(e);}
}
