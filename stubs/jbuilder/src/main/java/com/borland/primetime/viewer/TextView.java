// Stand-in for the IDE's OpenTools API: the text viewer of a file, its editor with the editor's
// right-click menu.
package com.borland.primetime.viewer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JScrollPane;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.ActionMenus;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.Context;
import com.borland.primetime.ide.NodeViewer;

public class TextView implements NodeViewer {

  /** Extra entries of the text viewer's right-click menu. */
  public static final ActionGroup GROUP_ExtraContext = new ActionGroup();

  /** The right-click menu of the text viewer in the window. */
  public static JMenu createContextMenu(Browser browser) {
    JMenu menu = new JMenu();
    ActionMenus.add(menu, GROUP_ExtraContext, browser);
    return menu;
  }

  /** Shows the menu on a right-click in the viewer's text. */
  public static void addContextMenu(final Browser browser, final JComponent text) {
    text.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        popup(e);
      }

      public void mouseReleased(MouseEvent e) {
        popup(e);
      }

      private void popup(MouseEvent e) {
        if (e.isPopupTrigger())
          createContextMenu(browser).getPopupMenu().show(text, e.getX(), e.getY());
      }
    });
  }

  private final Context context;
  private final EditorPane editor;
  private final JScrollPane component;

  public TextView(Context context) {
    this.context = context;
    editor = EditorManager.getEditor(context.getNode());
    component = new JScrollPane(editor);
    addContextMenu(context.getBrowser(), editor);
  }

  /** The editor's right-click menu. */
  public JMenu createContextMenu() {
    return createContextMenu(context.getBrowser());
  }

  public EditorPane getEditor() {
    return editor;
  }

  public String getViewerTitle() {
    return "Source";
  }

  public Icon getViewerIcon() {
    return null;
  }

  public String getViewerDescription() {
    return context.getNode().getLongDisplayName();
  }

  public JComponent getViewerComponent() {
    return component;
  }

  public JComponent getStructureComponent() {
    return null;
  }

  public void viewerActivated(boolean focus) {
    if (focus)
      editor.requestFocusInWindow();
  }

  public void viewerDeactivating() {
  }

  public void viewerDeactivated() {
  }

  public void viewerNodeChanged() {
  }

  public void browserActivated() {
  }

  public void browserDeactivated() {
  }

  public void releaseViewer() {
  }

  public void addPropertyChangeListener(PropertyChangeListener listener) {
  }

  public void removePropertyChangeListener(PropertyChangeListener listener) {
  }
}
