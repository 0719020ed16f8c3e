/*
 * Shows a modal color picker owned by a frame or dialog and returns the chosen color. A static
 * showDialog builds the dialog, whose constructor lays out the chooser panel and two buttons and
 * preloads the initial color. Because the dialog is modal, show() blocks until OK or Cancel
 * disposes it, and then the selectedColor field is read back. OK returns the panel's color, and
 * Cancel returns the initial color unchanged.
 */
package tw.net.garnera.jbtool.common.util;

import com.borland.jbcl.control.ColorChooserPanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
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
	JButton okButton = new JButton();
	JButton cancelButton = new JButton();
	GridBagLayout layout = new GridBagLayout();
	/**
	 * Stays null unless a button is pressed, so closing the window from its title bar makes
	 * showDialog return null.
	 */
	Color selectedColor = null;
	Color initialColor = null;
	ColorChooserPanel chooserPanel=new ColorChooserPanel();

	public ColorChooserDialog2() {
	}
	public ColorChooserDialog2(Dialog parent, String title, Color initialColor){
		super(parent,title,true);
		init(initialColor);
	}
	public ColorChooserDialog2(Frame parent, String title, Color initialColor) {
		super(parent,title,true);
		init(initialColor);
	}
	void cancel(ActionEvent e) {
		selectedColor = initialColor;
		dispose();
	}
	void ok(ActionEvent e) {
		selectedColor = chooserPanel.getColorValue();
		dispose();
	}
	/**
	 * Starts at c's parent, so c itself is never returned even if it is a Window. With no Window
	 * ancestor, returns null.
	 */
	public static Window findOwnerWindow(Component c) {
		Container parent=c.getParent();
		if (parent==null) return null;
		return (parent instanceof Window) ? (Window) parent : findOwnerWindow(parent);
	}
	private void init(Color initialColor) {
		try  {
			buildUI();
			pack();
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		this.initialColor=initialColor;
		// A null initial color shows white in the panel, but Cancel still returns null.
		chooserPanel.setColorValue((initialColor==null) ? Color.white:initialColor);
		setLocationRelativeTo(getOwner());
	}
	private void buildUI() throws Exception {
		this.getContentPane().setLayout(layout);
		okButton.setText("OK");
		okButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				ok(e);
			}
		});
		cancelButton.setText("Cancel");
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cancel(e);
			}
		});
		chooserPanel.setBevelInner(1);
		chooserPanel.setBevelOuter(2);
		// The panel spans both columns, and column 0 takes all extra width with OK anchored east,
		// so the two buttons sit together on the right.
		getContentPane().add(chooserPanel, 								new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		getContentPane().add(okButton, 								new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0));
		getContentPane().add(cancelButton, 								new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
	}
	public static Color showDialog(Component c,String title, Color initialColor) {
		// Any owner that is not a Dialog takes the Frame path, and with no Window ancestor a null
		// Frame is passed on.
		Window window=findOwnerWindow(c);
		return (window instanceof Dialog) ? showDialog((Dialog)window,title,initialColor) : showDialog((Frame)window,title,initialColor);
	}
	public static Color showDialog(Frame parent, String title, Color initialColor) {
		ColorChooserDialog2 dialog = new ColorChooserDialog2(parent, title, initialColor);
		dialog.show();
		return dialog.selectedColor;
	}
	public static Color showDialog(Dialog parent, String title, Color initialColor) {
		ColorChooserDialog2 dialog = new ColorChooserDialog2(parent, title, initialColor);
		dialog.show();
		return dialog.selectedColor;
	}
}
