/*
 * Text field that remembers the text last passed to setText, so edits made since then can be
 * detected.
 */
package tw.net.garnera.jbtool.i18n;

import java.awt.Color;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JTextField;

class ChangeTrackingTextField extends JTextField {
	String savedText = null;

	ChangeTrackingTextField() {
		setBorder(BorderFactory.createLineBorder(Color.darkGray, 1));
	}

	public String getToolTipText(MouseEvent me) {
		return getText();
	}

	public boolean isModified() {
		// Reports modified until setText is first called, since savedText starts as null.
		return !getText().equals(savedText);
	}

	public void setText(String text) {
		savedText = text;
		super.setText(text);
	}
}
