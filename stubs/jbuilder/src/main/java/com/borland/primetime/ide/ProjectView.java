// Stand-in for the IDE's OpenTools API: the project tree of an IDE window, with the right-click
// menu that the registered context action providers give.
package com.borland.primetime.ide;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import com.borland.primetime.actions.ActionMenus;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;

public class ProjectView extends JPanel {

  private static final ArrayList providers = new ArrayList();
  private static final ArrayList filters = new ArrayList();

  static {
    // The IDE's own entry, ahead of the OpenTools' ones.
    registerContextActionProvider((browser, nodes) -> new BrowserAction("Open", 'O', "Open the selected files") {
      public void update(Browser browser) {
        setEnabled(java.util.Arrays.stream(nodes).anyMatch(node -> node instanceof FileNode));
      }

      public void actionPerformed(Browser browser) {
        for (int i = 0; i < nodes.length; i++)
          if (nodes[i] instanceof FileNode)
            browser.setActiveNode(nodes[i], true);
      }
    });
  }

  private final Browser browser;
  private final JTree tree = new JTree((TreeModel) null);

  public ProjectView(Browser browser) {
    super(new BorderLayout());
    this.browser = browser;
    tree.setRootVisible(true);
    add(new JScrollPane(tree), BorderLayout.CENTER);
    tree.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        popup(e);
      }

      public void mouseReleased(MouseEvent e) {
        popup(e);
      }

      public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2 && getSelectedNode() != null)
          ProjectView.this.browser.setActiveNode(getSelectedNode(), true);
      }
    });
  }

  public static void registerContextActionProvider(ContextActionProvider provider) {
    providers.add(provider);
  }

  public static void registerContextActionProviderFilter(ContextActionProviderFilter filter) {
    filters.add(filter);
  }

  /** The entries of the right-click menu for the nodes, after the filters have seen the providers. */
  public static JMenu createContextMenu(Browser browser, Node[] nodes, ArrayList providerList, ArrayList filterList, Action fixed) {
    ArrayList list = new ArrayList(providerList);
    ArrayList filtersLeft = new ArrayList(filterList);
    for (int i = 0; i < filterList.size(); i++)
      ((ContextActionProviderFilter) filterList.get(i)).filterActionProviderList(list, filtersLeft, browser, nodes);
    JMenu menu = new JMenu();
    ActionMenus.add(menu, fixed, browser);
    for (int i = 0; i < list.size(); i++)
      ActionMenus.add(menu, ((ContextActionProvider) list.get(i)).getContextAction(browser, nodes), browser);
    return menu;
  }

  public JMenu createContextMenu() {
    return createContextMenu(browser, getSelectedNodes(), providers, filters, null);
  }

  private void popup(MouseEvent e) {
    if (!e.isPopupTrigger())
      return;
    TreePath path = tree.getPathForLocation(e.getX(), e.getY());
    if (path != null && !tree.isPathSelected(path))
      tree.setSelectionPath(path);
    createContextMenu().getPopupMenu().show(tree, e.getX(), e.getY());
  }

  /** Shows the project's tree. */
  public void setProject(final Project project) {
    tree.setModel(project == null ? null : new TreeModel() {
      public Object getRoot() {
        return project;
      }

      public Object getChild(Object parent, int index) {
        return ((Node) parent).getDisplayChildren()[index];
      }

      public int getChildCount(Object parent) {
        return ((Node) parent).getDisplayChildren().length;
      }

      public boolean isLeaf(Object node) {
        return !((Node) node).hasDisplayChildren();
      }

      public void valueForPathChanged(TreePath path, Object newValue) {
      }

      public int getIndexOfChild(Object parent, Object child) {
        return java.util.Arrays.asList(((Node) parent).getDisplayChildren()).indexOf(child);
      }

      public void addTreeModelListener(TreeModelListener l) {
      }

      public void removeTreeModelListener(TreeModelListener l) {
      }
    });
  }

  public JTree getTree() {
    return tree;
  }

  public Node getSelectedNode() {
    TreePath path = tree.getSelectionPath();
    return path == null ? null : (Node) path.getLastPathComponent();
  }

  public Node[] getSelectedNodes() {
    TreePath[] paths = tree.getSelectionPaths();
    Node[] nodes = new Node[paths == null ? 0 : paths.length];
    for (int i = 0; i < nodes.length; i++)
      nodes[i] = (Node) paths[i].getLastPathComponent();
    return nodes;
  }

  /** Selects the node, opening the folders above it. */
  public void setSelectedNode(Node node) {
    ArrayList path = new ArrayList();
    for (Node n = node; n != null; n = n.getParent())
      path.add(0, n);
    if (!(path.get(0) instanceof Project) && node.getProject() != null)
      path.add(0, node.getProject());
    TreePath treePath = new TreePath(path.toArray());
    tree.expandPath(treePath.getParentPath());
    tree.setSelectionPath(treePath);
    tree.scrollPathToVisible(treePath);
  }

  /** Lays the tree out again from the nodes, keeping the open folders open. */
  public void refreshTree() {
    TreeModel model = tree.getModel();
    if (model == null)
      return;
    java.util.Enumeration open = tree.getExpandedDescendants(new TreePath(model.getRoot()));
    TreePath[] selected = tree.getSelectionPaths();
    setProject((Project) model.getRoot());
    while (open != null && open.hasMoreElements())
      tree.expandPath((TreePath) open.nextElement());
    tree.setSelectionPaths(selected);
  }

  public static Project[] getOpenProjects() {
    java.util.LinkedHashSet set = new java.util.LinkedHashSet();
    Browser[] browsers = Browser.getBrowsers();
    for (int i = 0; i < browsers.length; i++)
      if (browsers[i].getActiveProject() != null)
        set.add(browsers[i].getActiveProject());
    return (Project[]) set.toArray(new Project[set.size()]);
  }

  public static int getOpenProjectCount() {
    return getOpenProjects().length;
  }
}
