// Stand-in for the IDE's OpenTools API: a text editor on a file node's buffer.
package com.borland.primetime.viewer;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.TextEditorKit;
import com.borland.primetime.ide.Context;
import com.borland.primetime.vfs.Buffer;

public abstract class AbstractTextNodeViewer extends AbstractBufferNodeViewer implements DocumentListener {

  private EditorPane editor;

  public AbstractTextNodeViewer(Context context) {
    super(context);
  }

  public EditorPane getEditor() {
    getViewerComponent();
    return editor;
  }

  public JComponent createViewerComponent() {
    editor = EditorManager.createLinkedEditorPane(EditorManager.getEditorKit(TextEditorKit.class));
    editor.setEditable(!context.getNode().isReadOnly());
    JPanel panel = new JPanel(new BorderLayout());
    panel.add(new JScrollPane(editor), BorderLayout.CENTER);
    panel.add(new TextViewStatus(editor), BorderLayout.SOUTH);
    return panel;
  }

  public JComponent createStructureComponent() {
    return null;
  }

  protected void setBufferContent(byte[] content) {
    editor.getDocument().removeDocumentListener(this);
    int caret = editor.getCaretPosition();
    editor.setText(new String(content));
    editor.setCaretPosition(Math.min(caret, editor.getDocument().getLength()));
    editor.getDocument().addDocumentListener(this);
  }

  public byte[] getBufferContent(Buffer buffer) {
    return editor.getText().getBytes();
  }

  private void changed() {
    getBuffer().setModified(true);
    try {
      getBuffer().setContent(this);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public void insertUpdate(DocumentEvent e) {
    changed();
  }

  public void removeUpdate(DocumentEvent e) {
    changed();
  }

  public void changedUpdate(DocumentEvent e) {
  }
}
