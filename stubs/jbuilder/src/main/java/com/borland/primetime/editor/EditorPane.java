// Stand-in for the IDE's OpenTools API: the IDE's text editor component. Lines and columns count
// from 1. Its keymap binds the cursor keys to the editor's named actions.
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
import javax.swing.text.Element;
import javax.swing.text.JTextComponent;
import javax.swing.text.Keymap;

import com.borland.primetime.editor.emacs.EmacsActions;

public class EditorPane extends JEditorPane implements PropertyChangeListener {

  public EditorPane(TextEditorKit kit) {
    setEditorKit(kit);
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

  private EditorDocument editorDocument() {
    return getDocument() instanceof EditorDocument ? (EditorDocument) getDocument() : null;
  }

  public boolean canUndo() {
    return editorDocument() != null && editorDocument().getUndoManager().canUndo();
  }

  public boolean canRedo() {
    return editorDocument() != null && editorDocument().getUndoManager().canRedo();
  }

  public void startUndoGroup() {
    if (editorDocument() != null)
      editorDocument().startUndoGroup();
  }

  public void endUndoGroup() {
    if (editorDocument() != null)
      editorDocument().endUndoGroup();
  }

  public boolean isSelected() {
    return getSelectionStart() != getSelectionEnd();
  }

  public boolean isPopupEnabled() {
    return true;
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
