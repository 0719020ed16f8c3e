// Stand-in for the IDE's OpenTools API: a viewer's text editor in a scroll pane.
package com.borland.primetime.viewer;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import com.borland.primetime.editor.EditorPane;

public class TextViewerComponent extends JPanel {

  protected EditorPane editor;

  public TextViewerComponent(EditorPane editor) {
    super(new BorderLayout());
    this.editor = editor;
    add(new JScrollPane(editor), BorderLayout.CENTER);
  }

  public EditorPane getEditor() {
    return editor;
  }
}
