// Stand-in for the IDE's OpenTools API: the IDE window. A menu bar from the menu groups, the project
// tree, tabs for the open nodes with their registered viewers, and the message view. The key-bindable
// actions get the key strokes set in ide.properties (keymap.<id>=<key stroke>, e.g. "ctrl shift P").
package com.borland.primetime.ide;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import com.borland.jbuilder.JBuilderMenu;
import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.ActionMenus;
import com.borland.primetime.editor.EditorActions;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.Node;
import com.borland.primetime.node.Project;
import com.borland.primetime.properties.GlobalProperty;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.vfs.Url;

public class Browser extends JFrame {

  private static final ArrayList browsers = new ArrayList();
  private static final ArrayList staticListeners = new ArrayList();
  private static final ArrayList shutdownListeners = new ArrayList();
  private static final ArrayList viewerFactories = new ArrayList();
  private static Browser activeBrowser;
  private static Project defaultProject;

  private final ProjectView projectView = new ProjectView(this);
  private final ContentManager contentManager = new ContentManager(this);
  private final MessageView messageView = new MessageView();
  private final HashMap viewers = new HashMap();
  private Project activeProject;
  private Node activeNode;
  private NodeViewer activeViewer;
  private boolean closing;

  public Browser() {
    super("OpenTools IDE");
    browsers.add(this);
    activeBrowser = this;
    JMenuBar bar = new JMenuBar();
    ActionGroup[] groups = JBuilderMenu.getMenuBarGroups();
    for (int i = 0; i < groups.length; i++)
      bar.add(createMenu(groups[i]));
    setJMenuBar(bar);
    JSplitPane top = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, projectView, contentManager);
    top.setDividerLocation(260);
    JSplitPane main = new JSplitPane(JSplitPane.VERTICAL_SPLIT, top, messageView);
    main.setResizeWeight(0.75);
    main.setDividerLocation(480);
    getContentPane().add(main, BorderLayout.CENTER);
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        exit();
      }

      public void windowActivated(WindowEvent e) {
        activeBrowser = Browser.this;
        Object[] list = staticListeners.toArray();
        for (int i = 0; i < list.length; i++)
          ((BrowserListener) list[i]).browserActivated(Browser.this);
      }
    });
    setSize(1100, 760);
  }

  /** A menu of the bar, laid out anew each time it opens so that late registrations show. */
  private JMenu createMenu(final ActionGroup group) {
    final JMenu menu = new JMenu(group.getShortText());
    menu.addMenuListener(new MenuListener() {
      public void menuSelected(MenuEvent e) {
        menu.removeAll();
        ActionMenus.fill(menu, group, Browser.this);
      }

      public void menuDeselected(MenuEvent e) {
      }

      public void menuCanceled(MenuEvent e) {
      }
    });
    return menu;
  }

  public static Browser getActiveBrowser() {
    return activeBrowser;
  }

  public static Browser[] getBrowsers() {
    return (Browser[]) browsers.toArray(new Browser[browsers.size()]);
  }

  public static void addStaticBrowserListener(BrowserListener listener) {
    staticListeners.add(listener);
  }

  public static void removeStaticBrowserListener(BrowserListener listener) {
    staticListeners.remove(listener);
  }

  public static void addBrowserShutdownListener(ShutdownListener listener) {
    shutdownListeners.add(listener);
  }

  public static void registerNodeViewerFactory(NodeViewerFactory factory) {
    registerNodeViewerFactory(factory, false);
  }

  /** Registers a viewer factory; first puts it before those already registered. */
  public static void registerNodeViewerFactory(NodeViewerFactory factory, boolean first) {
    if (first)
      viewerFactories.add(0, factory);
    else
      viewerFactories.add(factory);
  }

  /** The project the IDE opens when none is named: ~/.jbuilder2006/default/default.jpx. */
  public static synchronized Project getDefaultProject() {
    if (defaultProject == null) {
      File dir = new File(new File(System.getProperty("user.home"), ".jbuilder2006"), "default");
      dir.mkdirs();
      defaultProject = new com.borland.jbuilder.node.JBProject(new Url(new File(dir, "default.jpx")));
    }
    return defaultProject;
  }

  public ProjectView getProjectView() {
    return projectView;
  }

  public ContentManager getContentManager() {
    return contentManager;
  }

  public MessageView getMessageView() {
    return messageView;
  }

  public Project getActiveProject() {
    return activeProject;
  }

  public void setActiveProject(Project project) {
    activeProject = project;
    projectView.setProject(project);
    Object[] list = staticListeners.toArray();
    for (int i = 0; i < list.length; i++)
      ((BrowserListener) list[i]).browserProjectActivated(this, project);
  }

  /** Binds the keymap's keys, shows the window and tells the listeners it is open. */
  public void open() {
    String[] ids = EditorActions.getBindableIdeActionIds();
    for (int i = 0; i < ids.length; i++) {
      KeyStroke key = KeyStroke.getKeyStroke(new GlobalProperty("keymap", ids[i]).getValue());
      if (key != null) {
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(key, ids[i]);
        getRootPane().getActionMap().put(ids[i], EditorActions.getBindableIdeAction(ids[i]));
      }
    }
    setVisible(true);
    Object[] list = staticListeners.toArray();
    for (int i = 0; i < list.length; i++)
      ((BrowserListener) list[i]).browserOpened(this);
  }

  public Node getActiveNode() {
    return activeNode;
  }

  public Node[] getOpenNodes() {
    return contentManager.getNodes();
  }

  public NodeViewer getActiveViewer() {
    return activeViewer;
  }

  public NodeViewer[] getViewers(Node node) {
    ArrayList list = (ArrayList) viewers.get(node);
    return list == null ? new NodeViewer[0] : (NodeViewer[]) list.toArray(new NodeViewer[list.size()]);
  }

  /** Opens the node in a tab (with a viewer from each factory that can show it) and makes it active. */
  public void setActiveNode(Node node, boolean requestFocus) {
    if (!viewers.containsKey(node)) {
      ArrayList list = new ArrayList();
      JTabbedPane tabs = new JTabbedPane(JTabbedPane.BOTTOM);
      Object[] factories = viewerFactories.toArray();
      for (int i = 0; i < factories.length; i++) {
        NodeViewerFactory factory = (NodeViewerFactory) factories[i];
        if (factory.canDisplayNode(node)) {
          NodeViewer viewer = factory.createNodeViewer(new Context(this, node));
          if (viewer != null) {
            list.add(viewer);
            tabs.addTab(viewer.getViewerTitle(), viewer.getViewerIcon(), viewer.getViewerComponent(), viewer.getViewerDescription());
          }
        }
      }
      if (list.isEmpty() && node instanceof FileNode) {
        NodeViewer viewer = new com.borland.primetime.viewer.TextView(new Context(this, node));
        list.add(viewer);
        tabs.addTab(viewer.getViewerTitle(), viewer.getViewerIcon(), viewer.getViewerComponent(), viewer.getViewerDescription());
      }
      viewers.put(node, list);
      final Node tabNode = node;
      tabs.addChangeListener(e -> {
        int index = tabs.getSelectedIndex();
        NodeViewer[] shown = getViewers(tabNode);
        if (index >= 0 && index < shown.length)
          setActiveViewer(tabNode, shown[index], false);
      });
      contentManager.addNode(node, tabs);
    }
    activeNode = node;
    contentManager.selectNode(node);
    Object[] list = staticListeners.toArray();
    for (int i = 0; i < list.length; i++)
      ((BrowserListener) list[i]).browserNodeActivated(this, node);
    NodeViewer[] shown = getViewers(node);
    if (shown.length > 0)
      setActiveViewer(node, shown[0], requestFocus);
  }

  private static String readText(FileNode node) {
    try {
      return new String(java.nio.file.Files.readAllBytes(node.getUrl().getFileObject().toPath()));
    } catch (Exception ex) {
      return "";
    }
  }

  public void setActiveViewer(Node node, NodeViewer viewer, boolean requestFocus) {
    if (activeViewer == viewer)
      return;
    Object[] list = staticListeners.toArray();
    if (activeViewer != null) {
      try {
        for (int i = 0; i < list.length; i++)
          ((BrowserListener) list[i]).browserViewerDeactivating(this, activeNode, activeViewer);
        activeViewer.viewerDeactivating();
      } catch (VetoException ex) {
        return;
      }
      activeViewer.viewerDeactivated();
    }
    activeViewer = viewer;
    JTabbedPane tabs = contentManager.getViewerTabs(node);
    if (tabs != null && viewer != null && tabs.indexOfComponent(viewer.getViewerComponent()) >= 0)
      tabs.setSelectedComponent(viewer.getViewerComponent());
    viewer.viewerActivated(requestFocus);
    for (int i = 0; i < list.length; i++)
      ((BrowserListener) list[i]).browserViewerActivated(this, node, viewer);
  }

  public void closeNodes(Node[] nodes) {
    for (int n = 0; n < nodes.length; n++) {
      NodeViewer[] list = getViewers(nodes[n]);
      for (int i = 0; i < list.length; i++)
        list[i].releaseViewer();
      if (activeNode == nodes[n]) {
        activeNode = null;
        activeViewer = null;
      }
      viewers.remove(nodes[n]);
      contentManager.removeNode(nodes[n]);
      Object[] listeners = staticListeners.toArray();
      for (int i = 0; i < listeners.length; i++)
        ((BrowserListener) listeners[i]).browserNodeClosed(this, nodes[n]);
    }
  }

  public boolean isBrowserClosing() {
    return closing;
  }

  /** Closes the window unless a listener vetoes, tells the shutdown listeners, and saves the settings. */
  public boolean exit() {
    Object[] list = staticListeners.toArray();
    try {
      for (int i = 0; i < list.length; i++)
        ((BrowserListener) list[i]).browserClosing(this);
    } catch (VetoException ex) {
      return false;
    }
    closing = true;
    closeNodes(getOpenNodes());
    if (activeProject != null) {
      for (int i = 0; i < list.length; i++)
        ((BrowserListener) list[i]).browserProjectClosed(this, activeProject);
      try {
        activeProject.save();
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
    dispose();
    for (int i = 0; i < list.length; i++)
      ((BrowserListener) list[i]).browserClosed(this);
    browsers.remove(this);
    if (activeBrowser == this)
      activeBrowser = null;
    list = shutdownListeners.toArray();
    for (int i = 0; i < list.length; i++)
      ((ShutdownListener) list[i]).browserExit(0);
    try {
      PropertyManager.saveSettings();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return true;
  }

  /** The default project, when it is of the given class (null otherwise). */
  public static Project getDefaultProject(Class projectClass) {
    Project project = getDefaultProject();
    return projectClass.isInstance(project) ? project : null;
  }

  public static final com.borland.primetime.actions.DelegateAction DELEGATE_Undo = new com.borland.primetime.actions.DelegateAction("Undo", 'U', "Undo the last change");
  public static final com.borland.primetime.actions.DelegateAction DELEGATE_Redo = new com.borland.primetime.actions.DelegateAction("Redo", 'R', "Redo the last undone change");
  public static final com.borland.primetime.actions.DelegateAction DELEGATE_Cut = new com.borland.primetime.actions.DelegateAction("Cut", 't', "Cut the selection");
  public static final com.borland.primetime.actions.DelegateAction DELEGATE_Copy = new com.borland.primetime.actions.DelegateAction("Copy", 'C', "Copy the selection");
  public static final com.borland.primetime.actions.DelegateAction DELEGATE_Paste = new com.borland.primetime.actions.DelegateAction("Paste", 'P', "Paste the clipboard");
  public static final com.borland.primetime.actions.DelegateAction DELEGATE_Delete = new com.borland.primetime.actions.DelegateAction("Delete", 'D', "Delete the selection");
  public static final com.borland.primetime.actions.DelegateAction DELEGATE_SelectAll = new com.borland.primetime.actions.DelegateAction("Select All", 'A', "Select everything");
  public static final com.borland.primetime.actions.DelegateAction DELEGATE_SearchFind = new com.borland.primetime.actions.DelegateAction("Find...", 'F', "Find text");
  public static final com.borland.primetime.actions.DelegateAction DELEGATE_SearchCombo = new com.borland.primetime.actions.DelegateAction("Search", 'S', "Search text");
  public static final com.borland.primetime.actions.DelegateAction DELEGATE_SearchAgain = new com.borland.primetime.actions.DelegateAction("Search Again", 'g', "Find the next match");
  public static final com.borland.primetime.actions.DelegateAction DELEGATE_SearchReplace = new com.borland.primetime.actions.DelegateAction("Replace...", 'R', "Replace text");
  public static final com.borland.primetime.actions.DelegateAction DELEGATE_SearchIncremental = new com.borland.primetime.actions.DelegateAction("Incremental Search", 'I', "Search as you type");
  public static final com.borland.primetime.actions.DelegateAction DELEGATE_GotoLineAction = new com.borland.primetime.actions.DelegateAction("Go to Line...", 'L', "Go to a line");

  public boolean isOpenNode(Node node) {
    return viewers.containsKey(node);
  }

  public void closeNode(Node node) {
    closeNodes(new Node[] {node});
  }

  /** Opens the file of the project in a tab. */
  public void doOpen(Url fileUrl, Project project, boolean requestFocus) {
    setActiveNode(project.getNode(fileUrl), requestFocus);
  }

  /** The viewer shown in the node's tab (null when the node is not open). */
  public NodeViewer getActiveViewer(Node node) {
    JTabbedPane tabs = contentManager.getViewerTabs(node);
    NodeViewer[] shown = getViewers(node);
    int index = tabs == null ? -1 : tabs.getSelectedIndex();
    return index >= 0 && index < shown.length ? shown[index] : null;
  }
}
