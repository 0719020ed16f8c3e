/*
 * A label that acts as a flat button. A CurveBorder is drawn while the pointer hovers over an
 * enabled button. A press switches the border to the pressed wall color and paints a brighter
 * opaque background. The release restores both and passes an ActionEvent carrying the action
 * command to the listener chain. The four mouse handlers share the hover flag and the saved
 * background and opacity, so the saved look is restored only when a press came before the release.
 * doClick and reset call the same handlers directly.
 */
package tw.net.garnera.swing.button;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import tw.net.garnera.swing.border.CurveBorder;

public class MenuButton extends JLabel {
	/**
	 * Kept so that setEnabled(true) can show the hover border again when the pointer is already
	 * over the button.
	 */
	private boolean isUnderMouse = false;
	private boolean prevOpaque = false;
	/**
	 * The listener chain built by AWTEventMulticaster; null means no listeners, and add or remove
	 * return the new chain.
	 */
	private ActionListener actionListeners = null;
	private String actionCommand = null;
	private Color colorBorderNormal = Color.gray;
	private Color colorBorderPressed = Color.black;
	private Color prevBackground = null;

	/**
	 * One border instance whose painted flag and wall color the handlers toggle in place.
	 */
	private CurveBorder border = new CurveBorder(6, colorBorderNormal);

	public MenuButton() {
		this(null, null);
	}
	public MenuButton(String text, Icon icon) {
		setText(text);
		setIcon(icon);
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	private void jbInit() throws Exception {
		// Hidden at first, so only hovering over the button reveals the border.
		border.setBorderPainted(false);
		setForeground(Color.black);
		setBorder(border);
		setHorizontalAlignment(SwingConstants.CENTER);
		addMouseListener(new MouseAdapter() {
			public void mouseEntered(MouseEvent e) {
				MenuButton.this.this_mouseEntered(e);
			}
			public void mouseExited(MouseEvent e) {
				MenuButton.this.this_mouseExited(e);
			}
			public void mouseReleased(MouseEvent e) {
				MenuButton.this.this_mouseReleased(e);
			}
			public void mousePressed(MouseEvent e) {
				MenuButton.this.this_mousePressed(e);
			}
		});
	}

	final void this_mouseEntered(MouseEvent e) {
		isUnderMouse = true;
		// The hover flag is recorded even while disabled, but a disabled button never shows the
		// border.
		if (isEnabled()) {
			border.setBorderPainted(true);
		}
		else {
			border.setBorderPainted(false);
		}
		// Called after each border or color change so the label is redrawn with the new look.
		updateUI();
	}
	final void this_mouseExited(MouseEvent e) {
		isUnderMouse = false;
		border.setBorderPainted(false);
		updateUI();
	}
	final void this_mousePressed(MouseEvent e) {
		if (!isEnabled()) {
			return;
		}
		border.setWallColor(colorBorderPressed);
		// Saved so the release can restore it; while this is non-null, a press is pending.
		prevBackground = getBackground();
		// brighter() divides each channel by 0.7, capped at 255, so gray (128,128,128) becomes
		// (182,182,182).
		setBackground(prevBackground.brighter());
		prevOpaque = isOpaque();
		// A JLabel paints its background only when opaque, so the brighter color would not show
		// otherwise.
		setOpaque(true);
		updateUI();
	}
	final void this_mouseReleased(MouseEvent e) {
		if (!isEnabled()) {
			return;
		}
		// prevBackground is null unless an enabled press is pending, so a release without one, as
		// from doClick, keeps the current background and opacity.
		if (prevBackground != null) {
			setBackground(prevBackground);
			setOpaque(prevOpaque);
			prevBackground = null;
		}
		border.setWallColor(colorBorderNormal);
		updateUI();
		if (actionListeners == null) {
			return;
		}
		// The event id is 0, and the command is null unless setActionCommand was called.
		ActionEvent action = new ActionEvent(this, 0, actionCommand);
		actionListeners.actionPerformed(action);
	}

	public void addActionListener(ActionListener listener) {
		actionListeners = AWTEventMulticaster.add(actionListeners, listener);
	}
	/** a helper method to release the mouse for simulating click programmatically. */
	public void doClick() {
		// The release handler never reads its event, so null is passed.
		this_mouseReleased(null);
	}
	public String getActionCommand() {
		return actionCommand;
	}
	public void removeActionListener(ActionListener listener) {
		actionListeners = AWTEventMulticaster.remove(actionListeners, listener);
	}
	/** a helper method to clear the hover state programmatically. */
	public void reset() {
		this_mouseExited(null);
	}
	public void setActionCommand(String actionCommand) {
		this.actionCommand = actionCommand;
	}

	/**
	 * Disabling always hides the border; enabling shows it only if the pointer is still over the
	 * button.
	 */
	public void setEnabled(boolean b) {
		super.setEnabled(b);
		if (b) {
			if (isUnderMouse) {
				border.setBorderPainted(true);
				updateUI();
			}
		}
		else {
			border.setBorderPainted(false);
			updateUI();
		}
	}
}
