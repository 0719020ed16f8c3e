// Stand-in for the IDE's OpenTools API: the editor kit of plain text files.
package com.borland.primetime.editor;

import javax.swing.text.DefaultEditorKit;

public class TextEditorKit extends DefaultEditorKit {
}
