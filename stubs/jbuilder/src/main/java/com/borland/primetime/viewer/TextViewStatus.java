// Stand-in for the IDE's OpenTools API: the status line under an editor (file, line:column, modified,
// insert mode, read-only).
package com.borland.primetime.viewer;

import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import com.borland.primetime.editor.EditorPane;

public class TextViewStatus extends JPanel {

  private final JLabel filename = new JLabel();
  private final JLabel position = new JLabel("1:1");
  private final JLabel modified = new JLabel();
  private final JLabel mode = new JLabel("Insert");
  private final JLabel readOnly = new JLabel();

  public TextViewStatus(final EditorPane editor) {
    super(new FlowLayout(FlowLayout.LEFT));
    add(filename);
    add(position);
    add(modified);
    add(mode);
    add(readOnly);
    editor.addCaretListener(e -> position.setText(editor.getLineNumber(e.getDot()) + ":" + editor.getColumnNumber(e.getDot())));
  }

  public void setFilename(String name) {
    filename.setText(name);
  }

  public void setModified(boolean value) {
    modified.setText(value ? "Modified" : "");
  }

  public void setInsertMode(boolean insert) {
    mode.setText(insert ? "Insert" : "Overwrite");
  }

  public void setReadOnly(boolean value) {
    readOnly.setText(value ? "Read only" : "");
  }
}
