// Stand-in for the IDE's OpenTools API: the window and node a viewer is made for.
package com.borland.primetime.ide;

import com.borland.primetime.node.Node;

public class Context {

  private final Browser browser;
  private final Node node;

  public Context(Browser browser, Node node) {
    this.browser = browser;
    this.node = node;
  }

  public Browser getBrowser() {
    return browser;
  }

  public Node getNode() {
    return node;
  }

  public boolean equals(Object obj) {
    return obj instanceof Context && ((Context) obj).browser == browser && ((Context) obj).node == node;
  }

  public int hashCode() {
    return System.identityHashCode(browser) * 31 + System.identityHashCode(node);
  }
}
