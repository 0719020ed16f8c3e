// Stand-in for the IDE's OpenTools API: a long task the user waits for; the window shows the wait
// cursor and its title bar the task's message while it runs.
package com.borland.primetime.util;

import java.awt.Cursor;

import com.borland.primetime.ide.Browser;

public class ModalTask {

  private final String message;
  private String oldTitle;

  public ModalTask(String message, boolean cancelable) {
    this.message = message;
  }

  public void start() {
    Browser browser = Browser.getActiveBrowser();
    if (browser != null) {
      oldTitle = browser.getTitle();
      browser.setTitle(oldTitle + " - " + message);
      browser.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }
  }

  public void stop() {
    Browser browser = Browser.getActiveBrowser();
    if (browser != null && oldTitle != null) {
      browser.setTitle(oldTitle);
      browser.setCursor(Cursor.getDefaultCursor());
    }
  }

  /** The stand-in's window offers no Cancel, so the task is never asked to stop. */
  public boolean isCancelRequested() {
    return false;
  }

  public static void yield() {
    Thread.yield();
  }
}
