// Stand-in for the IDE's OpenTools API: the editor kit of Java files.
package com.borland.jbuilder.editor;

import com.borland.primetime.editor.TextEditorKit;

public class JavaEditorKit extends TextEditorKit {

  public String getContentType() {
    return "text/java";
  }
}
