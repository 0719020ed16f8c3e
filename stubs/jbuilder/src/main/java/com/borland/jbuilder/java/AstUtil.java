// Stand-in for the IDE's OpenTools API: positions within a parse tree.
package com.borland.jbuilder.java;

import com.sun.tools.javac.v8.tree.Tree;

public class AstUtil {

  /** The offset of the "{" that opens the tree's block (its start when it has none). */
  public static int getStartBlockPosition(Tree tree, SourceInfo info) {
    Tree[] trees = info.getTrees();
    for (int i = 0; i < trees.length; i++)
      if (trees[i].tag == Tree.BLOCK && trees[i].pos > tree.pos && trees[i].pos <= info.getEndPos(tree))
        return trees[i].pos;
    return tree.pos;
  }

  /** The offset of the tree's last character (the "}" of a block statement). */
  public static int getEndBlockPosition(Tree tree, SourceInfo info) {
    return info.getEndPos(tree);
  }
}
