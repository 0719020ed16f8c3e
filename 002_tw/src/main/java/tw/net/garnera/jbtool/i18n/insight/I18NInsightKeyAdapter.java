/*
 * Opens the insight popup a settings-defined delay after a double quote is typed in the editor.
 * keyTyped starts a one-shot timer on a quote and cancels it on any other defined character, so
 * typing on past the quote stops the popup from appearing. When the timer fires, it shows the
 * popup unless the popup is already visible.
 */
package tw.net.garnera.jbtool.i18n.insight;

import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ide.Context;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.Timer;

public class I18NInsightKeyAdapter extends KeyAdapter implements ActionListener {
	private static I18NInsightSettings settings = I18NInsightSettings.getInstance();
	private EditorPane editorPane = null;
	private Context context = null;
	private I18NInsight insight = null;
	private Timer timer = null;
	
	public I18NInsightKeyAdapter(EditorPane editorPane, Context context, I18NInsight insight) { 
		timer = new Timer(0, this);
		this.editorPane = editorPane; 		
		this.context = context;

		editorPane.addKeyListener(this);
		// One-shot: each quote leads to at most one attempt to show the popup.
		timer.setRepeats(false);
	}
	
	public void actionPerformed(ActionEvent event) {
		timer.stop();
		// Checked again at firing time because the popup may have opened during the delay.
		if(!I18NInsightPopup.getInstance(context.getBrowser()).isVisible()) {
			I18NInsightPopup.getInstance(context.getBrowser()).showPopup(editorPane, context.getNode().getProject());
		}			
	}	
	
	public void keyPressed(KeyEvent keyEvent) {
	}
	
	public void keyReleased(KeyEvent keyEvent) {
	}
	
	public void keyTyped(KeyEvent keyEvent) {
		// Nothing is scheduled while the AUTO_MEMBERS setting is off.
		if (!settings.getBoolean("AUTO_MEMBERS")) {
			return;
		}
		if (keyEvent.getKeyChar() == '\"') { // a double quote starts the delayed popup
			if(!I18NInsightPopup.getInstance(context.getBrowser()).isVisible()) {
				timer.setInitialDelay(settings.getInteger("MEMBER_DELAY"));
				timer.start();
			}
		} else if (keyEvent.getKeyChar() != KeyEvent.CHAR_UNDEFINED) {
				timer.stop();
		}
	}	
}
