// Stand-in for the IDE's OpenTools API: the text editor of an open file.
package com.borland.primetime.editor;

import javax.swing.JEditorPane;
import javax.swing.text.EditorKit;

public class EditorPane extends JEditorPane {

  public EditorPane(EditorKit kit, javax.swing.text.Document document) {
    setEditorKit(kit);
    setDocument(document);
  }
}
