// Stand-in for the IDE's OpenTools API: the source view of a text file, its editor with the
// editor's right-click menu.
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
import com.borland.primetime.ide.Context;
import com.borland.primetime.ide.NodeViewer;

public class TextView implements NodeViewer {

  /** Entries that plug-ins add to the editor's right-click menu. */
  public static final ActionGroup GROUP_ExtraContext = new ActionGroup();

  private final Context context;
  private final EditorPane editor;
  private final JScrollPane component;

  public TextView(Context context) {
    this.context = context;
    editor = EditorManager.getEditor(context.getNode());
    component = new JScrollPane(editor);
    editor.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        popup(e);
      }

      public void mouseReleased(MouseEvent e) {
        popup(e);
      }
    });
  }

  /** The editor's right-click menu. */
  public JMenu createContextMenu() {
    JMenu menu = new JMenu();
    ActionMenus.fill(menu, GROUP_ExtraContext, context.getBrowser());
    return menu;
  }

  private void popup(MouseEvent e) {
    if (e.isPopupTrigger() && editor.isPopupEnabled())
      createContextMenu().getPopupMenu().show(editor, e.getX(), e.getY());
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
