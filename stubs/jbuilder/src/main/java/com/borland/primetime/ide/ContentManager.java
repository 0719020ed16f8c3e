// Stand-in for the IDE's OpenTools API: the tabs of the open nodes, each holding the node's viewers,
// with the tab's right-click menu.
package com.borland.primetime.ide;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JMenu;
import javax.swing.JTabbedPane;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.node.Node;

public class ContentManager extends JTabbedPane {

  public static final ActionGroup GROUP_NodeContext = new ActionGroup();
  public static final ActionGroup GROUP_NodeContext1 = new ActionGroup();
  public static final ActionGroup GROUP_NodeContext2 = new ActionGroup();

  private static final ArrayList providers = new ArrayList();
  private static final ArrayList filters = new ArrayList();

  static {
    GROUP_NodeContext.add(GROUP_NodeContext1);
    GROUP_NodeContext.add(GROUP_NodeContext2);
    GROUP_NodeContext1.add(new BrowserAction("Close", 'C', "Close the active file") {
      public void actionPerformed(Browser browser) {
        if (browser.getActiveNode() != null)
          browser.closeNodes(new Node[] {browser.getActiveNode()});
      }
    });
    GROUP_NodeContext1.add(new BrowserAction("Close Others", 'O', "Close all other files") {
      public void actionPerformed(Browser browser) {
        ArrayList others = new ArrayList(java.util.Arrays.asList(browser.getOpenNodes()));
        others.remove(browser.getActiveNode());
        browser.closeNodes((Node[]) others.toArray(new Node[others.size()]));
      }
    });
    GROUP_NodeContext1.add(new BrowserAction("Close Every File", 'E', "Close every open file") {
      public void actionPerformed(Browser browser) {
        browser.closeNodes(browser.getOpenNodes());
      }
    });
  }

  private final Browser browser;
  private final ArrayList nodes = new ArrayList();

  public ContentManager(Browser browser) {
    this.browser = browser;
    addChangeListener(e -> {
      int index = getSelectedIndex();
      if (index >= 0 && index < nodes.size() && ContentManager.this.browser.getActiveNode() != nodes.get(index))
        ContentManager.this.browser.setActiveNode((Node) nodes.get(index), false);
    });
    addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        popup(e);
      }

      public void mouseReleased(MouseEvent e) {
        popup(e);
      }
    });
  }

  public static void registerContextActionProvider(ContextActionProvider provider) {
    providers.add(provider);
  }

  public static void registerContextActionProviderFilter(ContextActionProviderFilter filter) {
    filters.add(filter);
  }

  /** The right-click menu of the active node's tab. */
  public JMenu createContextMenu() {
    Node active = browser.getActiveNode();
    return ProjectView.createContextMenu(browser, active == null ? new Node[0] : new Node[] {active}, providers, filters, GROUP_NodeContext);
  }

  private void popup(MouseEvent e) {
    if (!e.isPopupTrigger())
      return;
    int index = indexAtLocation(e.getX(), e.getY());
    if (index >= 0)
      setSelectedIndex(index);
    createContextMenu().getPopupMenu().show(this, e.getX(), e.getY());
  }

  Node[] getNodes() {
    return (Node[]) nodes.toArray(new Node[nodes.size()]);
  }

  void addNode(Node node, JTabbedPane viewers) {
    nodes.add(node);
    addTab(node.getDisplayName(), node.getDisplayIcon(), viewers, node.getLongDisplayName());
    node.addNodeListener(renamed -> {
      int index = nodes.indexOf(renamed);
      if (index >= 0) {
        setTitleAt(index, renamed.getDisplayName());
        setToolTipTextAt(index, renamed.getLongDisplayName());
      }
    });
  }

  JTabbedPane getViewerTabs(Node node) {
    int index = nodes.indexOf(node);
    return index < 0 ? null : (JTabbedPane) getComponentAt(index);
  }

  void removeNode(Node node) {
    int index = nodes.indexOf(node);
    if (index >= 0) {
      nodes.remove(index);
      removeTabAt(index);
    }
  }

  void selectNode(Node node) {
    int index = nodes.indexOf(node);
    if (index >= 0 && getSelectedIndex() != index)
      setSelectedIndex(index);
  }
}
