// Stand-in for the IDE's OpenTools API: a run of lines the editor's gutter can fold.
package com.borland.primetime.editor.folding;

public class FoldBlock {
  public int foldStartLineNumber;
  public int foldEndLineNumber;
}
