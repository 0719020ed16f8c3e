/*
 * Text pane that remembers the text last passed to setText and reports whether it has changed
 * since.
 */
package tw.net.garnera.jbtool.i18n;

import javax.swing.JTextPane;

class ChangeTrackingTextPane extends JTextPane {
	String savedText = null;

	public boolean isModified() {
		return !getText().equals(savedText);
	}

	public void setText(String text) {
		savedText = text;
		super.setText(text);
	}
}
