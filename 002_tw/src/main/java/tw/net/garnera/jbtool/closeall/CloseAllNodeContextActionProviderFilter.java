package tw.net.garnera.jbtool.closeall;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.ContentManager;
import com.borland.primetime.ide.ContextActionProviderFilter;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import javax.swing.Action;

import tw.net.garnera.jbtool.MOTSuite;

/**
 * Implementation of the close all files contextual menu.
 */
public class CloseAllNodeContextActionProviderFilter
    implements ContextActionProviderFilter, Action {
  static final String SUB_PROD_NAME = "Close All";
  private boolean enabled = false;

  /**
   * This context menu will only consider nodes that are from the active
   * project. This method returns those nodes from the already opened nodes.
   */
  private Node[] getProjectNodeOpened (Browser browser) {
    // Nodes are matched by identity with the active project's object, so open files of other
    // projects are never counted or closed.
    Project project = browser.getActiveProject();
    Node[] nodesBlank = new Node[0];
    Node[] nodes = browser.getOpenNodes();
    ArrayList projectNodes = new ArrayList();

    for (int i = 0; i < nodes.length; i++) {
      if (nodes[i].getProject() == project) {
        projectNodes.add(nodes[i]);
      }
    }
    return (Node[]) projectNodes.toArray(nodesBlank);
  }

  /**
   * Triggered when the user clicks the menu item. Closes the opened nodes of
   * the active project.
   */
  public void actionPerformed(ActionEvent e) {
    // Any failure is printed.
    try {
      Browser browser = Browser.getActiveBrowser();
      Node[] nodes = getProjectNodeOpened(browser);

      // A single open file is left alone. This uses the same "more than one" threshold as the menu
      // enabling below.
      if (nodes.length > 1) {
        browser.closeNodes(nodes);
      }
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Listeners are ignored, so enabled-state changes are never broadcast. The menu reads isEnabled
   * after the filter has run.
   */
  public void addPropertyChangeListener(PropertyChangeListener listener) {
  }

  /**
   * This method is called before displaying the menu items. It is responsible
   * for enabling/disabling the menu items.
   */
  public void filterActionProviderList(ArrayList providers, ArrayList filters,
                                       Browser browser, Node[] node) {
    if (getProjectNodeOpened(browser).length > 1) {
      setEnabled(true);
    }
    else {
      setEnabled(false);
    }
  }

  public Object getValue(String key) {
    return null;
  }

  public boolean isEnabled() {
    return this.enabled;
  }

  public void putValue(String key, Object value) {
  }

  public void removePropertyChangeListener(PropertyChangeListener listener) {
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public String toString() {
    return SUB_PROD_NAME;
  }

  /**
   * Initialization method for JBuilder
   *
   * @param major byte
   * @param minor byte
   */
  public static void initOpenTool(byte major, byte minor) {
    // Nothing is registered unless the suite has "Close_All" switched on.
    if (!MOTSuite.isEnabled("Close_All")) {
      return;
    }
    System.out.println("MOTSuite2006 --> Close All");

    CloseAllNodeContextActionProviderFilter closeAllNodeAction = new
        CloseAllNodeContextActionProviderFilter();

    // The item is inserted at position 3 of the node context group.
    ContentManager.GROUP_NodeContext1.add(3, closeAllNodeAction);
    ContentManager.registerContextActionProviderFilter(closeAllNodeAction);
  }
}
