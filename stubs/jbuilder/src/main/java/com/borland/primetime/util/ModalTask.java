// Stand-in for the IDE's OpenTools API: a long task run between start() and stop(), with a small
// window that shows its status and can ask it to stop.
package com.borland.primetime.util;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;

import com.borland.primetime.ide.Browser;

public class ModalTask {

  private final String title;
  private final boolean cancelable;
  private volatile boolean cancelRequested;
  private JDialog dialog;
  private final JLabel status = new JLabel(" ");

  public ModalTask(String title, boolean cancelable) {
    this.title = title;
    this.cancelable = cancelable;
  }

  public void start() {
    dialog = new JDialog(Browser.getActiveBrowser(), title, false);
    dialog.getContentPane().add(status, BorderLayout.CENTER);
    if (cancelable) {
      JButton cancel = new JButton("Cancel");
      cancel.addActionListener(e -> cancelRequested = true);
      dialog.getContentPane().add(cancel, BorderLayout.SOUTH);
    }
    dialog.setSize(480, 110);
    dialog.setLocationRelativeTo(dialog.getOwner());
    dialog.setVisible(true);
  }

  public void stop() {
    if (dialog != null)
      dialog.dispose();
    dialog = null;
  }

  public void setStatus(String text) {
    status.setText(text);
    status.paintImmediately(status.getVisibleRect());
  }

  public boolean isCancelRequested() {
    return cancelRequested;
  }

  /** Lets other threads run a moment. */
  public static void yield() {
    Thread.yield();
  }
}
