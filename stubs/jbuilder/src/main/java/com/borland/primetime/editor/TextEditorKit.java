// Stand-in for the IDE's OpenTools API: the editor kit for plain text files.
package com.borland.primetime.editor;

import javax.swing.text.DefaultEditorKit;
import javax.swing.text.Document;
import javax.swing.text.PlainView;
import javax.swing.text.ViewFactory;

public class TextEditorKit extends DefaultEditorKit {
  public Document createDefaultDocument() {
    return new EditorDocument();
  }

  /** Shows each line of the text as plain text. */
  public ViewFactory getViewFactory() {
    return PlainView::new;
  }
}
