// Stand-in for the IDE's OpenTools API: a parse of Java text (by JavaParser) as the IDE's trees, with
// their offsets; lines and columns count from 1.
package com.borland.jbuilder.java;

import java.util.ArrayList;
import java.util.IdentityHashMap;

import com.borland.jbuilder.node.JBProject;
import com.github.javaparser.Position;
import com.github.javaparser.StaticJavaParser;
import com.github.javaparser.ast.ImportDeclaration;
import com.github.javaparser.ast.Node;
import com.github.javaparser.ast.body.CallableDeclaration;
import com.github.javaparser.ast.body.TypeDeclaration;
import com.github.javaparser.ast.stmt.BlockStmt;
import com.github.javaparser.ast.stmt.CatchClause;
import com.github.javaparser.ast.stmt.ForEachStmt;
import com.github.javaparser.ast.stmt.ForStmt;
import com.github.javaparser.ast.stmt.IfStmt;
import com.github.javaparser.ast.body.MethodDeclaration;
import com.github.javaparser.ast.stmt.SwitchStmt;
import com.github.javaparser.ast.stmt.SynchronizedStmt;
import com.github.javaparser.ast.stmt.TryStmt;
import com.github.javaparser.ast.stmt.WhileStmt;
import com.sun.tools.javac.v8.tree.Tree;

public class SourceInfo {

  private final int[] lineStarts;
  private final ArrayList trees = new ArrayList();
  private final IdentityHashMap ends = new IdentityHashMap();
  private final IdentityHashMap made = new IdentityHashMap();

  /** Parses length characters of source from offset; offsets count from there. */
  protected SourceInfo(char[] source, int offset, int length, JBProject project) {
    String text = new String(source, offset, length);
    ArrayList starts = new ArrayList();
    starts.add(Integer.valueOf(0));
    for (int i = 0; i < text.length(); i++)
      if (text.charAt(i) == '\n')
        starts.add(Integer.valueOf(i + 1));
    lineStarts = new int[starts.size()];
    for (int i = 0; i < lineStarts.length; i++)
      lineStarts[i] = ((Integer) starts.get(i)).intValue();
    for (Node node : StaticJavaParser.parse(text).findAll(Node.class)) {
      Tree tree = tree(node);
      if (tree.tag > 0)
        trees.add(tree);
    }
  }

  private int offset(Position p) {
    return lineStarts[p.line - 1] + p.column - 1;
  }

  /** The one tree of a parsed node; kinds the IDE's users do not read get tag 0. */
  private Tree tree(Node node) {
    Tree tree = (Tree) made.get(node);
    if (tree != null)
      return tree;
    int pos = offset(node.getBegin().get());
    int end = offset(node.getEnd().get());
    if (node instanceof ImportDeclaration)
      tree = new Tree.Import(pos);
    else if (node instanceof TypeDeclaration)
      tree = new Tree.ClassDef(pos);
    else if (node instanceof CallableDeclaration) {
      Tree.MethodDef method = new Tree.MethodDef(pos);
      made.put(node, method);
      Node body = node instanceof MethodDeclaration ? ((MethodDeclaration) node).getBody().orElse(null) :
          ((com.github.javaparser.ast.body.ConstructorDeclaration) node).getBody();
      method.body = body == null ? null : (Tree.Block) tree(body);
      tree = method;
    } else if (node instanceof BlockStmt)
      tree = new Tree.Block(pos, end);
    else if (node instanceof IfStmt) {
      Tree.If stmt = new Tree.If(pos);
      made.put(node, stmt);
      stmt.thenpart = tree(((IfStmt) node).getThenStmt());
      stmt.elsepart = ((IfStmt) node).getElseStmt().isPresent() ? tree(((IfStmt) node).getElseStmt().get()) : null;
      tree = stmt;
    } else if (node instanceof TryStmt) {
      Tree.Try stmt = new Tree.Try(pos);
      made.put(node, stmt);
      stmt.finalizer = ((TryStmt) node).getFinallyBlock().isPresent() ? (Tree.Block) tree(((TryStmt) node).getFinallyBlock().get()) : null;
      tree = stmt;
    } else
      tree = new Tree(node instanceof WhileStmt ? Tree.WHILELOOP : node instanceof ForStmt || node instanceof ForEachStmt ? Tree.FORLOOP :
          node instanceof SwitchStmt ? Tree.SWITCH : node instanceof SynchronizedStmt ? Tree.SYNCHRONIZED :
          node instanceof CatchClause ? Tree.CATCH : 0, pos);
    made.put(node, tree);
    ends.put(tree, Integer.valueOf(end));
    return tree;
  }

  /** The trees of a kind, in text order. */
  public Tree[] findAll(int tag) {
    ArrayList list = new ArrayList();
    for (int i = 0; i < trees.size(); i++)
      if (((Tree) trees.get(i)).tag == tag)
        list.add(trees.get(i));
    return (Tree[]) list.toArray(new Tree[list.size()]);
  }

  /** Every tree, in text order, outer ones first. */
  public Tree[] getTrees() {
    return (Tree[]) trees.toArray(new Tree[trees.size()]);
  }

  /** The offset of the tree's last character. */
  public int getEndPos(Tree tree) {
    Integer end = (Integer) ends.get(tree);
    return end != null ? end.intValue() : tree.pos;
  }

  public int getLine(int pos) {
    int line = 1;
    while (line < lineStarts.length && lineStarts[line] <= pos)
      line++;
    return line;
  }

  public int getPosition(int line, int column) {
    return lineStarts[Math.max(0, Math.min(line, lineStarts.length) - 1)] + column - 1;
  }
}
