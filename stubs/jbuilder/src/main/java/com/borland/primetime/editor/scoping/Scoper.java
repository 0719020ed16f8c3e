// Stand-in for the IDE's OpenTools API: finds the scopes around a place of an editor's file type.
package com.borland.primetime.editor.scoping;

import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.node.FileNode;

public abstract class Scoper {

  /** The scopes holding the line and column, innermost first. */
  public abstract ScopeBlock[] getEntireScope(int line, int column, FileNode node, EditorPane editor);

  /** Scope headers are worth showing once the editor is scrolled past its first line. */
  public boolean shouldScoperBeActivated(EditorPane editor, int offset) {
    return editor.getTopLine() > 1;
  }
}
