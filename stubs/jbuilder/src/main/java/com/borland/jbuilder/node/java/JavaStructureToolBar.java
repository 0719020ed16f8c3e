// Stand-in for the IDE's OpenTools API: the structure pane's tool bar; refreshTree redraws the
// structure of the window's active viewer.
package com.borland.jbuilder.node.java;

import javax.swing.JComponent;

import com.borland.primetime.ide.Browser;

public class JavaStructureToolBar {

  public static void refreshTree(Browser browser, boolean expand) {
    if (browser == null || browser.getActiveViewer() == null)
      return;
    JComponent structure = browser.getActiveViewer().getStructureComponent();
    if (structure != null)
      structure.repaint();
  }
}
