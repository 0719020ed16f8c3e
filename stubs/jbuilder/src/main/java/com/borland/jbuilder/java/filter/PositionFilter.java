// Stand-in for the IDE's OpenTools API: the trees that hold an offset, outer ones first.
package com.borland.jbuilder.java.filter;

import java.util.ArrayList;

import com.borland.jbuilder.java.SourceInfo;
import com.sun.tools.javac.v8.tree.Tree;

public class PositionFilter {

  private final int position;
  private final SourceInfo info;

  public PositionFilter(int position, SourceInfo info) {
    this.position = position;
    this.info = info;
  }

  public Tree[] applyFilter() {
    Tree[] trees = info.getTrees();
    ArrayList list = new ArrayList();
    for (int i = 0; i < trees.length; i++)
      if (trees[i].pos <= position && position <= info.getEndPos(trees[i]))
        list.add(trees[i]);
    return (Tree[]) list.toArray(new Tree[list.size()]);
  }
}
