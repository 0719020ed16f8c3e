// Stand-in for the IDE's OpenTools API: the source editor. Edits made between startUndoGroup and
// endUndoGroup undo as one step. Lines and columns count from 1. Its keymap binds the cursor keys
// to the editor's named actions.
package com.borland.primetime.editor;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.JEditorPane;
import javax.swing.KeyStroke;
import javax.swing.event.UndoableEditEvent;
import javax.swing.text.Element;
import javax.swing.text.JTextComponent;
import javax.swing.text.Keymap;
import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoManager;

import com.borland.primetime.editor.emacs.EmacsActions;

public class EditorPane extends JEditorPane implements PropertyChangeListener {

  private final UndoManager undoManager = new UndoManager();
  private CompoundEdit group;
  private int groupDepth;
  private boolean popupEnabled = true;

  public EditorPane() {
    this(new TextEditorKit());
  }

  public EditorPane(TextEditorKit kit) {
    setEditorKit(kit);
    getDocument().addUndoableEditListener(this::undoableEditHappened);
    addPropertyChangeListener("document", e -> {
      undoManager.discardAllEdits();
      getDocument().addUndoableEditListener(this::undoableEditHappened);
    });
    Keymap keymap = JTextComponent.addKeymap(null, getKeymap());
    bind(keymap, KeyEvent.VK_DOWN, 0, new EditorActions.DownAction());
    bind(keymap, KeyEvent.VK_UP, 0, new EditorActions.UpAction());
    bind(keymap, KeyEvent.VK_PAGE_UP, 0, new EditorActions.PageUpAction());
    bind(keymap, KeyEvent.VK_PAGE_DOWN, 0, new EditorActions.PageDownAction());
    bind(keymap, KeyEvent.VK_HOME, 0, new EditorActions.BeginLineAction());
    bind(keymap, KeyEvent.VK_END, 0, new EditorActions.EndLineAction());
    bind(keymap, KeyEvent.VK_HOME, InputEvent.CTRL_MASK, new EmacsActions.BeginBufferAction());
    bind(keymap, KeyEvent.VK_END, InputEvent.CTRL_MASK, new EmacsActions.EndBufferAction());
    bind(keymap, KeyEvent.VK_ESCAPE, 0, new EmacsActions.KeyboardQuitAction());
    setKeymap(keymap);
    addFocusListener(new FocusAdapter() {
      public void focusGained(FocusEvent e) {
        EditorAction.focusedEditor = EditorPane.this;
      }
    });
  }

  private static void bind(Keymap keymap, int key, int modifiers, Action action) {
    keymap.addActionForKeyStroke(KeyStroke.getKeyStroke(key, modifiers), action);
  }

  private void undoableEditHappened(UndoableEditEvent e) {
    if (group != null)
      group.addEdit(e.getEdit());
    else
      undoManager.addEdit(e.getEdit());
  }

  public void startUndoGroup() {
    if (groupDepth++ == 0)
      group = new CompoundEdit();
  }

  public void endUndoGroup() {
    if (groupDepth > 0 && --groupDepth == 0) {
      group.end();
      undoManager.addEdit(group);
      group = null;
    }
  }

  public boolean canUndo() {
    return undoManager.canUndo();
  }

  public void undo() {
    undoManager.undo();
  }

  public boolean canRedo() {
    return undoManager.canRedo();
  }

  public void redo() {
    undoManager.redo();
  }

  public void setPopupEnabled(boolean enabled) {
    popupEnabled = enabled;
  }

  public boolean isPopupEnabled() {
    return popupEnabled;
  }

  public boolean isSelected() {
    return getSelectionStart() != getSelectionEnd();
  }

  public int getLineNumber(int position) {
    return getDocument().getDefaultRootElement().getElementIndex(position) + 1;
  }

  public int getColumnNumber(int position) {
    Element line = getDocument().getDefaultRootElement().getElement(getLineNumber(position) - 1);
    return position - line.getStartOffset() + 1;
  }

  public int calcCaretPosition(int line, int column) {
    return getDocument().getDefaultRootElement().getElement(line - 1).getStartOffset() + column - 1;
  }

  /** The text of the line, without its line end. */
  public String getTextLine(int line) {
    Element e = getDocument().getDefaultRootElement().getElement(line - 1);
    try {
      String text = getDocument().getText(e.getStartOffset(), e.getEndOffset() - e.getStartOffset());
      return text.endsWith("\n") ? text.substring(0, text.length() - 1) : text;
    } catch (Exception ex) {
      return "";
    }
  }

  public int getFontHeight() {
    return getFontMetrics(getFont()).getHeight();
  }

  /** Editor option changes (font) reach every open editor. */
  public void propertyChange(PropertyChangeEvent e) {
    if ("font".equals(e.getPropertyName()))
      setFont((java.awt.Font) e.getNewValue());
  }
}
