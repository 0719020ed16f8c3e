// Stand-in for the IDE's OpenTools API: the editor kit for plain text files.
package com.borland.primetime.editor;

import javax.swing.text.DefaultEditorKit;
import javax.swing.text.Document;

public class TextEditorKit extends DefaultEditorKit {
  public Document createDefaultDocument() {
    return new EditorDocument();
  }
}
