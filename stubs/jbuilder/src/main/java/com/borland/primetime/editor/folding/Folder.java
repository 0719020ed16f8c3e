// Stand-in for the IDE's OpenTools API: finds the foldable runs of lines of an editor's file type.
package com.borland.primetime.editor.folding;

import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.node.NodeInfoEvent;

public abstract class Folder {
  public abstract FoldBlock[] getAllFolds(EditorPane editor, NodeInfoEvent event);
}
