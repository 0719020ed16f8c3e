// Stand-in for the IDE's OpenTools API: a viewer's text editor in a scroll pane.
package com.borland.primetime.viewer;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.TextEditorKit;
import com.borland.primetime.ide.Context;

public class TextViewerComponent extends JPanel {

  protected EditorPane editor;

  /** Shows the viewer's document; without a viewer (a designer) only the layout is made. */
  public TextViewerComponent(Context context, AbstractTextNodeViewer viewer, boolean hideGutter, boolean hideRuler) {
    super(new BorderLayout());
    if (viewer != null) {
      BufferNodeList list = viewer.getBufferNodeList();
      editor = new EditorPane(EditorManager.getEditorKit(TextEditorKit.class));
      editor.setDocument(list.getDocument());
      editor.setEditable(!list.isReadOnly());
      viewer.editor = editor;
      add(new JScrollPane(editor), BorderLayout.CENTER);
    }
  }

  public EditorPane getEditor() {
    return editor;
  }
}
