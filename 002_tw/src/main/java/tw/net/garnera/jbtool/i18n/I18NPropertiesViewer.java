/*
 * Provides an IDE editor view for properties files, where bytes pass through A2NFilterReader when
 * loaded and N2AFilterWriter when saved. Loading goes from setBufferContent to
 * ViewerPanel.setDocumentText, which installs a fresh document. Each later insert or removal in
 * that document marks the IDE buffer modified and passes the viewer to the buffer's setContent;
 * getBufferContent turns the editor text back into bytes. The static actions wrap the IDE's editor
 * actions and enable only for an editor pane carrying the shared pane name. ViewerPanel exposes
 * them through delegateActions and a right-click menu. From construction until releaseViewer the
 * viewer listens to EditorManager property changes.
 */
package tw.net.garnera.jbtool.i18n;

import com.borland.jbuilder.node.PropertiesFileNode;
import com.borland.primetime.actions.ActionGroup;
import com.borland.primetime.actions.ActionPopupMenu;
import com.borland.primetime.actions.DelegateAction;
import com.borland.primetime.actions.DelegateHandler;
import com.borland.primetime.actions.UpdateAction;
import com.borland.primetime.editor.BraceMatcher;
import com.borland.primetime.editor.EditorAction;
import com.borland.primetime.editor.EditorActions;
import com.borland.primetime.editor.EditorDocument;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.Gutter;
import com.borland.primetime.editor.SearchManager;
import com.borland.primetime.editor.TextEditorKit;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.ide.BrowserFile;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.ide.Context;
import com.borland.primetime.node.Node;
import com.borland.primetime.printer.EditorPrintDialog;
import com.borland.primetime.properties.PropertyDialog;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.util.Strings;
import com.borland.primetime.vfs.Buffer;
import com.borland.primetime.viewer.AbstractBufferNodeViewer;
import com.borland.primetime.viewer.Res;
import com.borland.primetime.viewer.TextView;
import com.borland.primetime.viewer.TextViewStatus;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import tw.net.garnera.io.A2NFilterReader;
import tw.net.garnera.io.N2AFilterWriter;

public class I18NPropertiesViewer extends AbstractBufferNodeViewer implements PropertyChangeListener {
  /**
   * Name given to every editor pane this class creates; the static actions compare a target pane's
   * name with it, so they stay disabled in any pane built elsewhere.
   */
  private static String I18NPropertiesEditorPaneName = "I18NPropertiesEditorPane";
  /**
   * Each wrapper below is shared by all viewers of this class. update resolves the pane from the
   * target it is given and enables the action only for a named pane in the right state;
   * actionPerformed just forwards to the matching EditorActions action.
   */
  private static AbstractAction ACTION_Undo = new UpdateAction(Res._Undo, Res._UndoMnemonic.charAt(0),
      Res._UndoDescription, BrowserIcons.ICON_UNDO) {
    public void update(Object target) {
      EditorPane editorPane = TextView.getEditorPane(target);
      if (editorPane != null && I18NPropertiesEditorPaneName.equals(editorPane.getName())) {
        this.setEnabled(editorPane.canUndo());
      } else {
        this.setEnabled(false);
      }
    }

    public void actionPerformed(ActionEvent e) {
      EditorActions.ACTION_Undo.actionPerformed(e);
    }
  };

  private static AbstractAction ACTION_Redo = new UpdateAction(Res._Redo, Res._RedoMnemonic.charAt(0),
      Res._RedoDescription, BrowserIcons.ICON_REDO) {
    public void update(Object target) {
      EditorPane editorPane = TextView.getEditorPane(target);
      if (editorPane != null && I18NPropertiesEditorPaneName.equals(editorPane.getName())) {
        this.setEnabled(editorPane.canRedo());
      } else {
        this.setEnabled(false);
      }
    }

    public void actionPerformed(ActionEvent e) {
      EditorActions.ACTION_Redo.actionPerformed(e);
    }
  };

  private static AbstractAction ACTION_Cut = new UpdateAction(Res._Cut, Res._CutMnemonic.charAt(0),
      Res._CutDescription, BrowserIcons.ICON_CUT) {
    public void update(Object target) {
      EditorPane editorPane = TextView.getEditorPane(target);
      if (editorPane != null && I18NPropertiesEditorPaneName.equals(editorPane.getName())) {
        // Cut needs both a selection and an editable pane; the second check overrides the first,
        // so a read-only node never enables it.
        this.setEnabled(editorPane.isSelected());
        if (!editorPane.isEditable()) {
          this.setEnabled(false);
        }
      } else {
        this.setEnabled(false);
      }
    }

    public void actionPerformed(ActionEvent e) {
      EditorActions.ACTION_Cut.actionPerformed(e);
    }
  };

  private static AbstractAction ACTION_Copy = new UpdateAction(Res._Copy, Res._CopyMnemonic.charAt(0),
      Res._CopyDescription, BrowserIcons.ICON_COPY) {
    public void update(Object target) {
      EditorPane editorPane = TextView.getEditorPane(target);
      if (editorPane != null && I18NPropertiesEditorPaneName.equals(editorPane.getName())) {
        // Copy only needs a non-empty selection, so it stays enabled in read-only panes.
        this.setEnabled(editorPane.getSelectionStart() != editorPane.getSelectionEnd());
      } else {
        this.setEnabled(false);
      }
    }

    public void actionPerformed(ActionEvent e) {
      EditorActions.ACTION_Copy.actionPerformed(e);
    }
  };

  private static AbstractAction ACTION_Paste = new UpdateAction(Res._Paste, Res._PasteMnemonic.charAt(0),
      Res._PasteDescription, BrowserIcons.ICON_PASTE) {
    public void update(Object target) {
      EditorPane editorPane = TextView.getEditorPane(target);
      if (editorPane != null && I18NPropertiesEditorPaneName.equals(editorPane.getName())) {
        this.setEnabled(editorPane.isEditable());
      } else {
        this.setEnabled(false);
      }
    }

    public void actionPerformed(ActionEvent e) {
      EditorActions.ACTION_Paste.actionPerformed(e);
    }
  };

  private static AbstractAction ACTION_SelectAll = new UpdateAction(Res._SelectSpaceAll,
      Res._SelectSpaceAllMnemonic.charAt(0), Res._SelectSpaceAllDesc) {
    public void update(Object target) {
      EditorPane editorPane = TextView.getEditorPane(target);
      if (editorPane != null && I18NPropertiesEditorPaneName.equals(editorPane.getName())) {
        this.setEnabled(true);
      } else {
        this.setEnabled(false);
      }
    }

    public void actionPerformed(ActionEvent e) {
      EditorActions.ACTION_SelectAll.actionPerformed(e);
    }
  };

  private static AbstractAction ACTION_DeleteSelection = new UpdateAction(Res._Delete, Res._DeleteMnemonic.charAt(0),
      Res._DeleteDescription, BrowserIcons.ICON_DELETE) {
    public void update(Object target) {
      EditorPane editorPane = TextView.getEditorPane(target);
      if (editorPane != null && I18NPropertiesEditorPaneName.equals(editorPane.getName())) {
        // Delete follows the same rule as Cut but tests the selection by its bounds instead of
        // isSelected.
        this.setEnabled(editorPane.getSelectionStart() != editorPane.getSelectionEnd());
        if (!editorPane.isEditable()) {
          this.setEnabled(false);
        }
      } else {
        this.setEnabled(false);
      }
    }

    public void actionPerformed(ActionEvent e) {
      EditorActions.ACTION_DeleteSelection.actionPerformed(e);
    }
  };

  private static AbstractAction ACTION_SearchReplace = new UpdateAction(Res._SearchReplace,
      Res._SearchReplaceMnemonic.charAt(0), Res._SearchReplaceDescription, BrowserIcons.ICON_REPLACE) {
    public void update(Object target) {
      EditorPane editorPane = TextView.getEditorPane(target);
      if (editorPane != null && I18NPropertiesEditorPaneName.equals(editorPane.getName())) {
        this.setEnabled(editorPane.isEditable());
      } else {
        this.setEnabled(false);
      }
    }

    public void actionPerformed(ActionEvent e) {
      EditorActions.ACTION_ReplaceDialog.actionPerformed(e);
    }
  };

  private static AbstractAction ACTION_SearchAgain = new UpdateAction(Res._SearchAgain,
      Res._SearchAgainMnemonic.charAt(0), Res._SearchAgainDescription) {
    // This one does no pane-name check: it is enabled in any pane whenever the saved search
    // options hold non-empty text.
    public void update(Object target) {
      String searchText = SearchManager.getSavedOptions().getSearchText();
      this.setEnabled(searchText != null && searchText.length() > 0);
    }

    public void actionPerformed(ActionEvent e) {
      EditorActions.ACTION_SearchAgain.actionPerformed(e);
    }
  };

  private static AbstractAction ACTION_SearchIncremental = new UpdateAction(Res._SearchIncremental,
      Res._SearchIncrementalMnemonic.charAt(0), Res._SearchIncrementalDescription, BrowserIcons.ICON_FIND) {
    public void update(Object target) {
      EditorPane editorPane = TextView.getEditorPane(target);
      if (editorPane != null && I18NPropertiesEditorPaneName.equals(editorPane.getName())) {
        this.setEnabled(editorPane != null && editorPane.isPopupEnabled());
      } else {
        this.setEnabled(false);
      }
    }

    public void actionPerformed(ActionEvent e) {
      EditorActions.ACTION_IncrementalSearch.actionPerformed(e);
    }
  };

  private static BrowserAction ACTION_Print = new BrowserAction(Res._PrintEllipse,
      Res._PrintMnemonic.charAt(0), Res._PrintActiveFile, BrowserIcons.ICON_PRINT) {
    // Caches the last node name so the labels are reformatted only when the active node changes,
    // not on every update.
    private String lastDisplayName;

    public void update(Browser browser) {
      this.setEnabled(true);
      Node node = browser.getActiveNode();
      if (node != null) {
        String name = node.getDisplayName();
        if (!name.equals(this.lastDisplayName)) {
          this.lastDisplayName = name;
          this.setShortText(Strings.format(Res._PrintFile1, name));
          this.setAltShortText(Strings.format(Res._PrintFile1ToolTip, name));
        }
      } else {
        this.lastDisplayName = null;
        this.setShortText(Res._PrintEllipse);
        this.setAltShortText(Res._PrintEllipse);
      }
    }

    public void actionPerformed(Browser browser) {
      // Prints whatever editor has focus, not necessarily the browser's active node; with no
      // focused editor nothing happens.
      EditorPane editorPane = EditorAction.getFocusedEditor();
      if (editorPane != null) {
        EditorPrintDialog printDialog = new EditorPrintDialog(browser, Res._Print, true,
            editorPane);
        printDialog.show();
      }
    }
  };

  private static BrowserAction ACTION_EditProperties = new BrowserAction(Res._EditProperties,
      Res._EditPropertiesMnemonic.charAt(0), Res._EditPropertiesDescription, BrowserIcons.ICON_EDITOROPTIONS,
      Res._EditPropertiesAlt) {
    public void actionPerformed(Browser browser) {
      PropertyManager.showPropertyDialog(browser, Res._EditorOptionsTitle, EditorManager.EDITOR_TOPIC,
          PropertyDialog.getLastSelectedPage());
      // Repaints the content pane after the modal dialog closes so changed editor options show at
      // once.
      browser.getContentPane().repaint();
    }
  };

  /**
   * Maps the IDE's delegate actions to the action this viewer supplies. ViewerPanel.getAction
   * looks them up here, and a delegate with no entry gets null.
   */
  private static HashMap delegateActions = new HashMap();
  static {
    delegateActions.put(Browser.DELEGATE_Undo, ACTION_Undo);
    delegateActions.put(Browser.DELEGATE_Redo, ACTION_Redo);
    delegateActions.put(Browser.DELEGATE_Cut, ACTION_Cut);
    delegateActions.put(Browser.DELEGATE_Copy, ACTION_Copy);
    delegateActions.put(Browser.DELEGATE_Paste, ACTION_Paste);
    delegateActions.put(Browser.DELEGATE_Delete, ACTION_DeleteSelection);
    delegateActions.put(Browser.DELEGATE_SelectAll, EditorActions.ACTION_SelectAll);
    delegateActions.put(Browser.DELEGATE_SearchFind, EditorActions.ACTION_SearchDialog);
    delegateActions.put(Browser.DELEGATE_SearchCombo, EditorActions.ACTION_SearchCombo);
    delegateActions.put(Browser.DELEGATE_SearchAgain, ACTION_SearchAgain);
    delegateActions.put(Browser.DELEGATE_SearchReplace, ACTION_SearchReplace);
    delegateActions.put(BrowserFile.DELEGATE_Print, ACTION_Print);
    delegateActions.put(Browser.DELEGATE_SearchIncremental, ACTION_SearchIncremental);
    delegateActions.put(Browser.DELEGATE_GotoLineAction, EditorActions.ACTION_GotoLineDialog);

  }

  /**
   * The right-click menu: the four clipboard delegates, then the editor-options action in a
   * separate group.
   */
  private static ActionGroup GROUP_Context = new ActionGroup();
  private static ActionGroup GROUP_Clipboard = new ActionGroup();
  private static ActionGroup GROUP_Properties = new ActionGroup();
  static {
    GROUP_Clipboard.add(Browser.DELEGATE_Cut);
    GROUP_Clipboard.add(Browser.DELEGATE_Copy);
    GROUP_Clipboard.add(Browser.DELEGATE_Paste);
    GROUP_Clipboard.add(Browser.DELEGATE_SelectAll);
    GROUP_Properties.add(ACTION_EditProperties);
    GROUP_Context.add(GROUP_Clipboard);
    GROUP_Context.add(GROUP_Properties);
  }

  /**
   * Instance initializers run after the superclass constructor, so getContext and the context
   * field used by ViewerPanel are already set. They run before the constructor body, which can
   * therefore use viewerPanel.
   */
  private Browser browser = getContext().getBrowser();
  private ViewerPanel viewerPanel = new ViewerPanel(this);
  public I18NPropertiesViewer(Context context) {
    // Uses update mode 2 when no mode is given.
    this(context, 2);
  }

  public I18NPropertiesViewer(Context context, int viewerUpdateMode) {
    super(context, viewerUpdateMode);
    // A read-only node gives a non-editable pane, which in turn disables Cut, Paste, Delete and
    // Replace.
    viewerPanel.editorPane.setEditable(!context.getNode().isReadOnly());
    // Both listeners stay registered until releaseViewer removes them. The pane listens on its
    // own, so it handles its own property updates besides what propertyChange does here.
    EditorManager.addPropertyChangeListener(this);
    EditorManager.addPropertyChangeListener(viewerPanel.editorPane);
  }

  private void jbInit() throws Exception {
  }

  /**
   * Loads the buffer's bytes into the editor. The bytes are decoded with the platform default
   * charset and passed through A2NFilterReader, read until its end: the reader holds back a short
   * escape-like tail for its next read. Any exception is swallowed, which leaves the current
   * document text as it was.
   */
  protected void setBufferContent(byte[] buf) {
    A2NFilterReader r = null;
    try	{
      r = new A2NFilterReader(new InputStreamReader(new ByteArrayInputStream(buf)));
      // Room for the held tail (up to 5 chars) plus at least one new char on every read.
      char[] cs = new char[buf.length + 6];
      StringBuffer text = new StringBuffer();
      for (int len; (len = r.read(cs, 0, cs.length)) != -1; )
        text.append(cs, 0, len);
      // Goes through setDocumentText, so loading neither marks the buffer modified nor adds undo
      // steps.
      viewerPanel.setDocumentText(text.toString());
    } catch (Exception ex)
    {
    } finally
    {
      try { r.close(); } catch(Exception ex2) {}
    }
  }

  /**
   * Mirrors buffer state in the status bar: state 0 clears the modified mark, state 1 sets it, and
   * any other state leaves it as is.
   */
  public void bufferStateChanged(Buffer buffer, int oldState, int newState) {
    super.bufferStateChanged(buffer, oldState, newState);
    if (newState == 0)
    {
      viewerPanel.textViewStatus.setModified(false);
    } else if (newState == 1)
    {
      viewerPanel.textViewStatus.setModified(true);
    }
  }

  public JComponent createStructureComponent() {
    return null;
  }

  public JComponent createViewerComponent() {
    return viewerPanel;
  }

  /**
   * Encodes the editor text with the platform default charset through N2AFilterWriter. Any failure
   * yields an empty array rather than an exception.
   */
  public byte[] getBufferContent(Buffer buffer) {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    N2AFilterWriter w = null;
 
    try {
      w = new N2AFilterWriter(new OutputStreamWriter(out));
      char[] cs = viewerPanel.getDocumentText().toCharArray();
      w.write(cs, 0, cs.length);
      // The writer buffers its output, so it must be flushed before the byte array is read, or
      // trailing text would be lost.
      w.flush();

      return out.toByteArray();
    } catch(Exception ex) {}
    finally {
      try { w.close(); } catch(Exception ex2) {}
    }
    return new byte[0];
  }

  public javax.swing.Icon getViewerIcon() {
    return Resource.NODE16;
  }

  public String getViewerTitle() {
    return "Properties(i18n)";
  }

  public void nodeRenamed(Node node) {
    super.nodeRenamed(node);
    // Keeps the status bar file name in step with the node's new display name.
    viewerPanel.textViewStatus.setFilename(node.getDisplayName());
  }

  public void propertyChange(PropertyChangeEvent event) {
    String prop = event.getPropertyName();
    // Only two properties are handled; any other property name is ignored.
    if (prop.equals("insertMode")) {
      viewerPanel.textViewStatus.setInsertMode(((Boolean) event.getNewValue()).booleanValue());
    } else if (prop.equals("font")) {
      Font font = (Font) event.getNewValue();
      // The new font is applied only to the gutter here; the editor pane receives the same event
      // through its own registration.
      viewerPanel.gutter.setFont(font);

    }
  }

  /**
   * Listeners are removed before the superclass releases the viewer so that no later option change
   * reaches a discarded panel.
   */
  public void releaseViewer() {
    EditorManager.removePropertyChangeListener(this);
    EditorManager.removePropertyChangeListener(viewerPanel.editorPane);
    super.releaseViewer();
  }

  public void viewerActivated(boolean firstTime)
  {
    // Focus is requested only on the first activation; later activations keep whatever focus the
    // user left.
    if (firstTime) viewerPanel.editorPane.requestFocus();
    super.viewerActivated(firstTime);
  }

  /**
   * The Swing component behind the viewer: an editor pane with a line gutter in a scroll pane and
   * a status bar below. It keeps the IDE buffer in step with document edits and supplies actions
   * and the context menu.
   */
  static class ViewerPanel extends JPanel implements DocumentListener, MouseListener, DelegateHandler {
    TextEditorKit editorKit;
    EditorPane editorPane;
    Gutter gutter;
    JScrollPane scrollPaneEditor;
    TextViewStatus textViewStatus;
    ActionPopupMenu pop;
    private final I18NPropertiesViewer viewer;

    public ViewerPanel(I18NPropertiesViewer _viewer) {
        viewer = _viewer;
      // Casts the node to PropertiesFileNode to get its editor kit, so this panel can only be
      // built for such nodes; any other node type throws ClassCastException.
      editorKit = EditorManager.getEditorKit(((PropertiesFileNode) viewer.context.getNode())
                                             .getEditorKitClass());
      editorPane = EditorManager.createLinkedEditorPane(editorKit);
      gutter = new Gutter();
      scrollPaneEditor = new JScrollPane();
      textViewStatus = new TextViewStatus(editorPane);
      pop = new ActionPopupMenu(editorPane, GROUP_Context);

      // Must be set before any action update sees this pane, since all the static actions key on
      // this name.
      editorPane.setName(I18NPropertiesEditorPaneName);
      gutter.setEditor(editorPane);
      // The gutter is the row header and also listens to viewport changes, so its line numbers
      // scroll with the text.
      scrollPaneEditor.setRowHeaderView(gutter);
      scrollPaneEditor.getViewport().add(editorPane, null);
      scrollPaneEditor.getViewport().addChangeListener(gutter);
      this.setLayout(new BorderLayout());
      this.add(scrollPaneEditor, java.awt.BorderLayout.CENTER);
      this.add(textViewStatus, java.awt.BorderLayout.SOUTH);
 
      textViewStatus.setFilename(viewer.getContext().getNode().getDisplayName());
      textViewStatus.setReadOnly(viewer.context.getNode().isReadOnly());

      editorPane.addMouseListener(this);
      BraceMatcher braceMatcher = new BraceMatcher(editorPane);
      editorPane.addCaretListener(braceMatcher);
      braceMatcher.highlightCurrentLine(0);
    }

    /**
     * Returns the full text, or an empty string if reading the document fails.
     */
    String getDocumentText() {
      try {
        return editorPane.getDocument().getText(0, editorPane.getDocument().getLength());
      } catch (Exception ex) {
        return "";
      }
    }

    void setDocumentText(String str) {
      // The listener is removed from the old document first, so installing the new text fires no
      // insert events into the buffer.
      editorPane.getDocument().removeDocumentListener(this);
      int now = editorPane.getCaretPosition();
      // Replace the whole document so the new text does not end up in the undo history
      EditorDocument doc = (EditorDocument) editorKit.createDefaultDocument();
      try {
        doc.insertString(0, str, null);
      } catch (Exception ex) {}
      editorPane.setDocument(doc);
      // Clears the undo history of the new document, so undo cannot step back past the loaded
      // text.
      doc.getUndoManager().discardAllEdits();

      try {
        // Keeps the caret where it was when it still fits; if the new text is shorter, say caret
        // 120 with 80 characters, the call throws and the caret goes to 0.
        editorPane.setCaretPosition(now);
      } catch (Exception ex2) {
        editorPane.setCaretPosition(0);
      }
      // The listener is attached only after the caret is placed, so later user edits reach the
      // buffer but the load does not.
      doc.addDocumentListener(this);
    }

    public void changedUpdate(DocumentEvent e)
    {
    }

    /**
     * Answers the IDE's request for a delegate from the shared static map, the same for every
     * panel.
     */
    public Action getAction(DelegateAction delegateAction)
    {
      return (Action) delegateActions.get(delegateAction);
    }

    public void insertUpdate(DocumentEvent e)
    {
      // Every insertion marks the buffer modified and passes the viewer to the buffer's
      // setContent; errors from that call are ignored.
      Buffer buf = viewer.getBuffer();
      buf.setModified(true);
      try {
        buf.setContent(viewer);
      } catch (Exception ex) {}
    }

    public void mouseClicked(MouseEvent e)
    {
    }

    public void mouseEntered(MouseEvent e)
    {
    }

    public void mouseExited(MouseEvent e)
    {
    }

    /**
     * Both press and release are checked because platforms differ in which of the two is the popup
     * trigger.
     */
    public void mousePressed(MouseEvent e)
    {
      if (e.isPopupTrigger()) {
        showPopup(e.getX(), e.getY());
      }
    }

    public void mouseReleased(MouseEvent e)
    {
      if (e.isPopupTrigger()) {
        showPopup(e.getX(), e.getY());
      }
    }

    public void removeUpdate(DocumentEvent e)
    {
      // Same handling as insertUpdate, so deletions mark the buffer modified too.
      Buffer buf = viewer.getBuffer();
      buf.setModified(true);
      try {
        buf.setContent(viewer);
      } catch (Exception ex) {}
    }

    public void showPopup(int x, int y) {
      // Refreshes the menu's look and feel before each show, so a look-and-feel change made after
      // construction still applies.
      SwingUtilities.updateComponentTreeUI(pop);

      // Once the popup menu is hidden, pop.setInvoker(null) breaks the
      // connection to the invoker so it no longer interacts with the menu.

      if (this.isVisible()) {
        // The listener is added only while the panel is visible and removes itself when the menu
        // hides. Each show therefore adds at most one listener, and it lasts one showing.
        pop.addPopupMenuListener(
            new PopupMenuListener() {
          public void popupMenuWillBecomeVisible(PopupMenuEvent event) {
          }
          public void popupMenuWillBecomeInvisible(PopupMenuEvent event) {
            pop.removePopupMenuListener(this);

            pop.setInvoker(null);
          }
          public void popupMenuCanceled(PopupMenuEvent event) {
          }
        });
      }
      // The menu is shown over the editor pane at the mouse position, whether or not the listener
      // was added.
      pop.show(editorPane, x, y);
    }
  }
}
