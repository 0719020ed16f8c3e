/*
 * A busy dialog that cycles hourglass frames on a timer while shown. When opened through
 * show(Runnable), it starts the runnable on a new thread once the dialog appears. A component
 * listener ties the timer's start and stop and the task launch to the shown and hidden events. The
 * Cancel button is packed into the layout only when the runnable is a WaitTask, and it forwards to
 * that task's cancel. The window close control does nothing, so the dialog stays up until
 * setVisible(false) is called.
 */
package tw.net.garnera.swing.dialog;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import tw.net.garnera.awt.image.ImageList;

public class WaitDialog extends JDialog {
	/**
	 * Built once and shared by every dialog; animate indexes its frames.
	 */
	private static ImageList waitImageList = new ImageList(
				WaitDialog.class.getResource(
		  "/tw/net/garnera/swing/dialog/images/hourglas.png"), 32, 32);
	private static int time=100;//in ms
	private Runnable runnable = null;
	/**
	 * A Swing Timer fires on the event dispatch thread, so animate can change labelIcon directly.
	 */
	private Timer animateTimer = new Timer(time, new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			animate();
		}
	});
	private JPanel panelMain = new JPanel();
	private GridBagLayout gridBagLayout = new GridBagLayout();
	private JLabel labelIcon = new JLabel();
	private JLabel labelMessage = new JLabel();

	JButton buttonCancel = new JButton();
	private int index = 0;
	private String message = null;

	public WaitDialog(Dialog dialog, String title, String message) {
		this(dialog, title, message, true);
	}
	public WaitDialog(Frame frame, String title, String message) {
		this(frame, title, message, true);
	}
	public WaitDialog(Dialog dialog, String title, String message, boolean modal) {
		super(dialog, title, modal);
		init(message);
	}
	public WaitDialog(Frame frame, String title, String message, boolean modal) {
		super(frame, title, modal);
		init(message);
	}
	private void init(String message){
		this.message = message;
		try {
			jbInit();
			// Hidden before pack so the first size leaves no room for the button; show re-packs
			// when it reveals it.
			buttonCancel.setVisible(false);
			pack();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		panelMain.setLayout(gridBagLayout);
		labelIcon.setOpaque(true);
		labelIcon.setIcon(waitImageList.getImageIcon(0));

		labelMessage.setText(message);

		// Clicking the close control is ignored, so the user cannot dismiss the dialog while a
		// task runs.
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		addComponentListener(new ComponentAdapter() {
			public void componentShown(ComponentEvent e) {
				this_componentShown(e);
			}
			public void componentHidden(ComponentEvent e) {
				this_componentHidden(e);
			}
		});

		buttonCancel.setText("Cancel");
		buttonCancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				buttonCancel_actionPerformed(e);
			}
		});
		getContentPane().add(panelMain, java.awt.BorderLayout.CENTER);
		panelMain.add(labelIcon, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
			, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 30, 10, 10), 0, 0));
		panelMain.add(labelMessage, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
			, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 30), 0, 0));
		panelMain.add(buttonCancel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
			, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 20, 10, 20), 0, 0));
	}
	void buttonCancel_actionPerformed(ActionEvent e) {
		// Any exception thrown by cancel is discarded.
		if(runnable!=null && runnable instanceof WaitTask){
			try{
				((WaitTask)runnable).cancel();
			}catch(Exception ee){}
		}
	}
	void this_componentHidden(ComponentEvent e) {
		animateTimer.stop();
	}

	void this_componentShown(ComponentEvent e) {
		// Each showing restarts the animation from the first frame.
		index=0;
		animateTimer.start();
		if (runnable != null) {
			// Deferred to a later event and then run on its own thread, so the task never blocks
			// the event thread that drives the animation.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					new Thread(runnable).start();
				}
			});
		}
	}

	public void animate() {
		// Frames are not advanced while the dialog is hidden.
		if (isVisible()) {
			// The modulo wraps the ever-growing index; with 8 frames, index 9 shows frame 1.
			labelIcon.setIcon(waitImageList.getImageIcon(index % waitImageList.getImageCount()));
			index++;
		}
	}
	public void setVisible(boolean visible) {
		// Each showing centres the dialog over its owner.
		if (visible && getOwner()!=null) {
			setLocationRelativeTo(getOwner());
		}
		super.setVisible(visible);
	}
	public void show(Runnable runnable) {
		this.runnable = runnable;
		// Once revealed, the button stays visible on later calls; its handler ignores runnables
		// that are not a WaitTask.
		if(runnable instanceof WaitTask && !buttonCancel.isVisible()){
			buttonCancel.setVisible(true);
			pack();
		}
		// For a modal dialog this blocks until the dialog is hidden, and componentShown launches
		// the task meanwhile.
		setVisible(true);
	}

}
