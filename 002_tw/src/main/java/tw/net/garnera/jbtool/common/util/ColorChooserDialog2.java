/*
 * A modal color picker that wraps a ColorChooserPanel with OK and Cancel buttons. Each static
 * showDialog builds the dialog on a Dialog or Frame owner and calls setVisible(true), which blocks
 * because the dialog is modal. It then reads colorChosen, which the button handlers set just
 * before dispose. OK yields the panel's color and Cancel yields the color passed in. Closing the
 * window any other way leaves colorChosen null.
 */
package tw.net.garnera.jbtool.common.util;

import com.borland.jbcl.control.ColorChooserPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;

public class ColorChooserDialog2 extends JDialog {
	GridBagLayout gridBagLayoutMain = new GridBagLayout();
	ColorChooserPanel panelColorChooser = new ColorChooserPanel();
	JButton buttonOk = new JButton();
	JButton buttonCancel = new JButton();
	/**
	 * Result read by showDialog; stays null until a button is pressed.
	 */
	Color colorChosen = null;
	/**
	 * Kept as passed, null included, so Cancel hands back exactly what the caller gave.
	 */
	Color initialColor = null;

	/**
	 * Builds no content: only the owner constructors call init, so this instance has no panel or
	 * buttons.
	 */
	public ColorChooserDialog2() {
    }
    
    public ColorChooserDialog2(Dialog owner, String title, Color initialColor) {
		// The true flag makes the dialog modal, so showDialog can read colorChosen as soon as
		// setVisible returns.
		super(owner, title, true);
		init(initialColor);
	}

    public ColorChooserDialog2(Frame owner, String title, Color initialColor) {
		super(owner, title, true);
		init(initialColor);
	}

	private void init(Color initialColor) {
		try {
			jbInit();
			// pack runs before setLocationRelativeTo, so centring uses the real size. A failure in
			// jbInit is only printed, and the dialog carries on with whatever was built.
			pack();
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		this.initialColor = initialColor;
		// A null initial color shows white in the panel, but initialColor stays null, so Cancel
		// still returns null.
		this.panelColorChooser.setColorValue(initialColor == null ? Color.white : initialColor);
		this.setLocationRelativeTo(this.getOwner());
	}

	private void jbInit() throws Exception {
		this.getContentPane().setLayout( this.gridBagLayoutMain);
		this.buttonOk.setText("OK");
		this.buttonOk.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					ColorChooserDialog2.this.buttonOk_actionPerformed(e);
				}
			}
		);
		this.buttonCancel.setText("Cancel");
		this.buttonCancel.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					ColorChooserDialog2.this.buttonCancel_actionPerformed(e);
				}
			}
		);
		this.panelColorChooser.setBevelInner(1);
		this.panelColorChooser.setBevelOuter(2);
		// The panel spans both columns of row 0. OK has weight 1.0 and anchors EAST, so the spare
		// width sits to its left and both buttons end up at the right.
		this.getContentPane().add(
			this.panelColorChooser,
			new GridBagConstraints(
				0, 0, 2, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0
			)
		);
		this.getContentPane().add(
			this.buttonOk,
			new GridBagConstraints(
				0, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE,
				new Insets(5, 0, 5, 0), 0, 0
			)
		);
		this.getContentPane().add(
			this.buttonCancel,
			new GridBagConstraints(
				1, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(5, 5, 5, 5), 0, 0
			)
		);
	}

	void buttonCancel_actionPerformed(ActionEvent e) {
		this.colorChosen = this.initialColor;
		this.dispose();
	}

	void buttonOk_actionPerformed(ActionEvent e) {
		this.colorChosen = this.panelColorChooser.getColorValue();
		this.dispose();
	}
	
	/**
	 * Searching starts at the parent, so a Window passed in is not returned itself. The component
	 * must have a Window ancestor, because a null parent is dereferenced on the next call.
	 */
	public static Window findOwnerWindow(Component component) {
		Component owner = component.getParent();
		return owner instanceof Window ?
				(Window) owner : findOwnerWindow(owner);
	}

	public static Color showDialog(
			Component component,
			String title,
			Color oldColor
	) {
		// The nearest Window must be a Dialog or a Frame, because anything else is cast to Frame.
		Window owner = findOwnerWindow(component);
		return (owner instanceof Dialog) ?
				showDialog((Dialog) owner, title, oldColor) :
				showDialog((Frame) owner, title, oldColor);
	}

	public static Color showDialog(
			Dialog owner,
			String title,
			Color oldColor
	) {
		ColorChooserDialog2 dialog = new ColorChooserDialog2(owner, title, oldColor);
		dialog.setVisible(true);
		return dialog.colorChosen;
	}
	

	public static Color showDialog(
			Frame owner,
			String title,
			Color oldColor
	) {
		ColorChooserDialog2 dialog = new ColorChooserDialog2(owner, title, oldColor);
		dialog.setVisible(true);
		return dialog.colorChosen;
	}
}
