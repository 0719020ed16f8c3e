// Stand-in for the IDE's OpenTools API: sees, and may change, the providers of a right-click menu
// before the menu is made.
package com.borland.primetime.ide;

import java.util.ArrayList;

import com.borland.primetime.node.Node;

public interface ContextActionProviderFilter {
  void filterActionProviderList(ArrayList providers, ArrayList filters, Browser browser, Node[] nodes);
}
