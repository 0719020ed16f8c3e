// Stand-in for the IDE's OpenTools API: the IDE's text pane.
package com.borland.primetime.editor;

import javax.swing.JEditorPane;

public class EditorPane extends JEditorPane {
}
