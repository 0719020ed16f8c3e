// Stand-in for the IDE's OpenTools API: gives the entries of a right-click menu for the selected nodes.
package com.borland.primetime.ide;

import javax.swing.Action;

import com.borland.primetime.node.Node;

public interface ContextActionProvider {
  Action getContextAction(Browser browser, Node[] nodes);
}
