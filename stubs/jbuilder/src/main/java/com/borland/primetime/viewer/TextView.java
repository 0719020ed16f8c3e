// Stand-in for the IDE's OpenTools API: the text viewer of a file, its editor with the editor's
// right-click menu. The editor follows the file's buffer itself (EditorManager).
package com.borland.primetime.viewer;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JScrollPane;
import javax.swing.text.Document;

import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.ActionMenus;
import com.borland.primetime.editor.EditorAction;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.Context;
import com.borland.primetime.insight.Insight;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.node.TextStructure;
import com.borland.primetime.vfs.Buffer;

public class TextView extends AbstractTextNodeViewer {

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

  /** The editor itself, the active text viewer's editor of a window, else the focused editor. */
  public static EditorPane getEditorPane(Object target) {
    if (target instanceof EditorPane)
      return (EditorPane) target;
    if (target instanceof Browser && ((Browser) target).getActiveViewer() instanceof AbstractTextNodeViewer)
      return ((AbstractTextNodeViewer) ((Browser) target).getActiveViewer()).getEditor();
    return EditorAction.getFocusedEditor();
  }

  private final JScrollPane component;

  public TextView(Context context) {
    super(context);
    editor = EditorManager.getEditor(context.getNode());
    component = new JScrollPane(editor);
    addContextMenu(context.getBrowser(), editor);
  }

  /** The editor's right-click menu. */
  public JMenu createContextMenu() {
    return createContextMenu(context.getBrowser());
  }

  /** The editor's own document, which follows the buffer itself (EditorManager). */
  protected BufferNodeList createBufferNodeList(final Buffer buffer, final FileNode node) {
    return new BufferNodeList() {
      public Document getDocument() {
        return editor.getDocument();
      }

      public Insight getInsight() {
        return null;
      }

      public TextStructure getTextStructure() {
        return null;
      }

      public boolean isModified() {
        return buffer.isModified();
      }

      public boolean isReadOnly() {
        return node.isReadOnly();
      }

      public void refresh() {
      }
    };
  }

  public String getViewerTitle() {
    return "Source";
  }

  public String getViewerDescription() {
    return context.getNode().getLongDisplayName();
  }

  public JComponent createViewerComponent() {
    return component;
  }

  public JComponent getStructureComponent() {
    return null;
  }
}
