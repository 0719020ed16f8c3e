// Stand-in for the IDE's OpenTools API: the settings dialog, a tree of pages with OK and Cancel.
package com.borland.primetime.properties;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.util.ArrayList;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.node.Node;

public class PropertyDialog extends JDialog {

  /** Project > Properties on the node selected in the project tree. */
  public static final Action ACTION_NodeProperties = new BrowserAction("Properties...", 'P', "Edit the selected node's properties") {
    public void actionPerformed(Browser browser) {
      Node node = browser.getProjectView().getSelectedNode();
      if (node == null)
        node = browser.getActiveProject();
      if (node != null)
        PropertyManager.showPropertyDialog(browser, node.getDisplayName() + " Properties", node);
    }
  };

  private static String lastSelectedPage;

  private final ArrayList pages = new ArrayList();
  private final CardLayout cards = new CardLayout();
  private final JPanel pagePanel = new JPanel(cards);
  private final Object topic;
  private boolean accepted;

  public PropertyDialog(Browser browser, String title, PropertyPageFactory[] factories, Object topic) {
    super(browser, title, true);
    this.topic = topic;
    DefaultMutableTreeNode root = new DefaultMutableTreeNode(title);
    addPages(root, factories);
    final JTree tree = new JTree(root);
    tree.setRootVisible(false);
    for (int i = 0; i < tree.getRowCount(); i++)
      tree.expandRow(i);
    tree.addTreeSelectionListener(e -> showPage(e.getPath().getLastPathComponent().toString()));
    JButton ok = new JButton("OK");
    ok.addActionListener(e -> {
      if (apply())
        dispose();
    });
    JButton cancel = new JButton("Cancel");
    cancel.addActionListener(e -> dispose());
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(ok);
    buttons.add(cancel);
    getContentPane().add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree), pagePanel), BorderLayout.CENTER);
    getContentPane().add(buttons, BorderLayout.SOUTH);
    setSize(760, 520);
    setLocationRelativeTo(browser);
    if (tree.getRowCount() > 0)
      tree.setSelectionRow(0);
  }

  private void addPages(DefaultMutableTreeNode parent, PropertyPageFactory[] factories) {
    for (int i = 0; i < factories.length; i++) {
      PropertyPage page = factories[i].createPropertyPage();
      DefaultMutableTreeNode item = new DefaultMutableTreeNode(factories[i].getPageName());
      parent.add(item);
      if (page != null) {
        page.readProperties();
        pages.add(page);
        pagePanel.add(page, factories[i].getPageName());
        page.setName(factories[i].getPageName());
      }
      addPages(item, factories[i].getNestedFactories());
    }
  }

  public void showPage(String name) {
    lastSelectedPage = name;
    cards.show(pagePanel, name);
  }

  /** The pages of the dialog, in tree order. */
  public PropertyPage[] getPages() {
    return (PropertyPage[]) pages.toArray(new PropertyPage[pages.size()]);
  }

  /** Writes every page when all are valid, and saves the settings; false when a page is not valid. */
  public boolean apply() {
    PropertyPage[] list = getPages();
    for (int i = 0; i < list.length; i++) {
      if (!list[i].isPageValid()) {
        showPage(list[i].getName());
        return false;
      }
    }
    for (int i = 0; i < list.length; i++)
      list[i].writeProperties();
    try {
      PropertyManager.saveSettings();
      if (topic instanceof Node && ((Node) topic).getProject() != null)
        ((Node) topic).getProject().save();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    accepted = true;
    return true;
  }

  public boolean showDialog() {
    setVisible(true);
    return accepted;
  }

  public static String getLastSelectedPage() {
    return lastSelectedPage;
  }
}
