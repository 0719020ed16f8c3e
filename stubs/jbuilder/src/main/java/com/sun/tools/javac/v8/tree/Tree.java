// Stand-in for the IDE's OpenTools API: the IDE's own Java parse trees (javac v8), as SourceInfo
// hands them out. A tree has a kind (tag) and a start offset (pos); tags as their users read them.
package com.sun.tools.javac.v8.tree;

public class Tree {

  public static final int IMPORT = 2;
  public static final int CLASSDEF = 3;
  public static final int METHODDEF = 4;
  public static final int BLOCK = 7;
  public static final int WHILELOOP = 9;
  public static final int FORLOOP = 10;
  public static final int SWITCH = 12;
  public static final int SYNCHRONIZED = 14;
  public static final int TRY = 15;
  public static final int CATCH = 16;
  public static final int IF = 18;

  public int tag;
  public int pos;

  public Tree(int tag, int pos) {
    this.tag = tag;
    this.pos = pos;
  }

  public static class Import extends Tree {
    public Import(int pos) {
      super(IMPORT, pos);
    }
  }

  public static class ClassDef extends Tree {
    public ClassDef(int pos) {
      super(CLASSDEF, pos);
    }
  }

  public static class MethodDef extends Tree {
    public Block body;

    public MethodDef(int pos) {
      super(METHODDEF, pos);
    }
  }

  /** A block from its "{" (pos) to its "}" (endpos). */
  public static class Block extends Tree {
    public int endpos;

    public Block(int pos, int endpos) {
      super(BLOCK, pos);
      this.endpos = endpos;
    }
  }

  public static class If extends Tree {
    public Tree thenpart;
    public Tree elsepart;

    public If(int pos) {
      super(IF, pos);
    }
  }

  public static class Try extends Tree {
    public Block finalizer;

    public Try(int pos) {
      super(TRY, pos);
    }
  }
}
