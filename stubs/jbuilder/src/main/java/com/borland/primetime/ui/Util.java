// Stand-in for the IDE's OpenTools API: small helpers for dialogs and pages.
package com.borland.primetime.ui;

import javax.swing.JButton;

public class Util {

  /** The "..." button that stands beside a path field. */
  public static JButton createBrowseButton() {
    return new JButton("...");
  }
}
