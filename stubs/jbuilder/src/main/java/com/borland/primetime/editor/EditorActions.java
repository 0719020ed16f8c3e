// Stand-in for the IDE's OpenTools API: the editor's actions and the list of IDE actions a key can
// be bound to.
package com.borland.primetime.editor;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.Action;

public class EditorActions {

  public static final String GROUP_MISCELLANEOUS = "Miscellaneous";

  private static final Map bindableIdeActions = new LinkedHashMap();

  /** Lists an IDE action under an id in a keymap group. */
  public static synchronized void addBindableIdeAction(Action action, Object group, String id) {
    bindableIdeActions.put(id, new Object[] {group, action});
  }

  public static synchronized void removeBindableIdeAction(Action action) {
    bindableIdeActions.values().removeIf(entry -> ((Object[]) entry)[1] == action);
  }

  /** The action bound to an id, or null. */
  public static synchronized Action getBindableIdeAction(String id) {
    Object[] entry = (Object[]) bindableIdeActions.get(id);
    return entry != null ? (Action) entry[1] : null;
  }

  public static synchronized String[] getBindableIdeActionIds() {
    return (String[]) bindableIdeActions.keySet().toArray(new String[0]);
  }

  public static final String GROUP_CODE_INSIGHT = "Code Insight";

  /** Runs the text component's own action of the name (from its action map). */
  public static class NamedAction extends javax.swing.text.TextAction {
    public NamedAction(String name) {
      super(name);
    }

    public void actionPerformed(java.awt.event.ActionEvent e) {
      javax.swing.text.JTextComponent c = getTextComponent(e);
      Action action = c == null ? null : c.getActionMap().get(getValue(NAME));
      if (action != null)
        action.actionPerformed(e);
    }
  }

  public static class DownAction extends NamedAction {
    public DownAction() {
      super(javax.swing.text.DefaultEditorKit.downAction);
    }
  }

  public static class UpAction extends NamedAction {
    public UpAction() {
      super(javax.swing.text.DefaultEditorKit.upAction);
    }
  }

  public static class PageUpAction extends NamedAction {
    public PageUpAction() {
      super(javax.swing.text.DefaultEditorKit.pageUpAction);
    }
  }

  public static class PageDownAction extends NamedAction {
    public PageDownAction() {
      super(javax.swing.text.DefaultEditorKit.pageDownAction);
    }
  }

  public static class BeginLineAction extends NamedAction {
    public BeginLineAction() {
      super(javax.swing.text.DefaultEditorKit.beginLineAction);
    }
  }

  public static class EndLineAction extends NamedAction {
    public EndLineAction() {
      super(javax.swing.text.DefaultEditorKit.endLineAction);
    }
  }

  /** An action on the focused editor. */
  abstract static class FocusedEditorAction extends javax.swing.AbstractAction {
    public void actionPerformed(java.awt.event.ActionEvent e) {
      EditorPane editor = EditorAction.getFocusedEditor();
      if (editor != null)
        perform(editor);
    }

    abstract void perform(EditorPane editor);
  }

  private static Action onEditor(final java.util.function.Consumer work) {
    return new FocusedEditorAction() {
      void perform(EditorPane editor) {
        work.accept(editor);
      }
    };
  }

  private static void find(EditorPane editor, String text) {
    SearchManager.getSavedOptions().setSearchText(text);
    if (text == null || text.length() == 0)
      return;
    try {
      String all = editor.getDocument().getText(0, editor.getDocument().getLength());
      int at = all.indexOf(text, editor.getSelectionEnd());
      if (at < 0)
        at = all.indexOf(text);
      if (at >= 0)
        editor.select(at, at + text.length());
    } catch (Exception ex) {
      // no text
    }
  }

  public static final Action ACTION_Undo = onEditor(e -> {
    if (((EditorPane) e).canUndo())
      ((EditorPane) e).undo();
  });
  public static final Action ACTION_Redo = onEditor(e -> {
    if (((EditorPane) e).canRedo())
      ((EditorPane) e).redo();
  });
  public static final Action ACTION_Cut = onEditor(e -> ((EditorPane) e).cut());
  public static final Action ACTION_Copy = onEditor(e -> ((EditorPane) e).copy());
  public static final Action ACTION_Paste = onEditor(e -> ((EditorPane) e).paste());
  public static final Action ACTION_SelectAll = onEditor(e -> ((EditorPane) e).selectAll());
  public static final Action ACTION_DeleteSelection = onEditor(e -> ((EditorPane) e).replaceSelection(""));
  public static final Action ACTION_SearchDialog = onEditor(e -> find((EditorPane) e,
      javax.swing.JOptionPane.showInputDialog((EditorPane) e, "Find:", SearchManager.getSavedOptions().getSearchText())));
  public static final Action ACTION_SearchCombo = ACTION_SearchDialog;
  public static final Action ACTION_IncrementalSearch = ACTION_SearchDialog;
  public static final Action ACTION_SearchAgain = onEditor(e -> find((EditorPane) e, SearchManager.getSavedOptions().getSearchText()));
  public static final Action ACTION_ReplaceDialog = onEditor(e -> {
    EditorPane editor = (EditorPane) e;
    String text = javax.swing.JOptionPane.showInputDialog(editor, "Replace:", SearchManager.getSavedOptions().getSearchText());
    String with = text == null ? null : javax.swing.JOptionPane.showInputDialog(editor, "With:");
    if (with != null && text.length() > 0)
      editor.setText(editor.getText().replace(text, with));
  });
  public static final Action ACTION_GotoLineDialog = onEditor(e -> {
    EditorPane editor = (EditorPane) e;
    String line = javax.swing.JOptionPane.showInputDialog(editor, "Line number:");
    try {
      editor.setCaretPosition(editor.calcCaretPosition(Integer.parseInt(line.trim()), 1));
    } catch (Exception ex) {
      // no such line
    }
  });

  public static final String GROUP_BROWSER = "Browser";

  public static final String GROUP_BUILD = "Build";
}
