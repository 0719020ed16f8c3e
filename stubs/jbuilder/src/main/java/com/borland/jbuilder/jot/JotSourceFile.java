// Stand-in for the IDE's OpenTools API: Java source model (JOT), a Java source file, read from its
// buffer by JavaParser; commit writes the edited classes back into the buffer, keeping the text of
// what was not changed.
package com.borland.jbuilder.jot;

import java.util.ArrayList;

import com.github.javaparser.ParseProblemException;
import com.github.javaparser.StaticJavaParser;
import com.github.javaparser.ast.CompilationUnit;
import com.github.javaparser.ast.Node;
import com.github.javaparser.ast.body.TypeDeclaration;
import com.github.javaparser.printer.lexicalpreservation.LexicalPreservingPrinter;

import com.borland.primetime.node.FileNode;

public class JotSourceFile {

  private final FileNode node;
  private CompilationUnit unit;

  JotSourceFile(FileNode node) {
    this.node = node;
  }

  private String encoding() {
    String encoding = node.getEncoding();
    return encoding == null || "<default>".equals(encoding) ? System.getProperty("file.encoding") : encoding;
  }

  /** The top-level classes; throws when the source does not parse, naming the first problem. */
  public JotClass[] getClasses() throws Exception {
    if (unit == null) {
      try {
        unit = StaticJavaParser.parse(new String(node.getBuffer().getContent(), encoding()));
      } catch (ParseProblemException ex) {
        // Its line and text only: JavaParser's message adds the tokens it expected and stack traces.
        throw new Exception(ex.getProblems().get(0).getVerboseMessage().replaceFirst("(?s), expected .*", ""));
      }
      LexicalPreservingPrinter.setup(unit);
    }
    ArrayList list = new ArrayList();
    for (int i = 0; i < unit.getTypes().size(); i++)
      list.add(new JotClassSource((TypeDeclaration) unit.getTypes().get(i)));
    return (JotClass[]) list.toArray(new JotClass[list.size()]);
  }

  static String print(Node node) {
    try {
      return LexicalPreservingPrinter.print(node);
    } catch (RuntimeException ex) {
      return node.toString();
    }
  }

  void commit() throws Exception {
    if (unit != null)
      node.getBuffer().setContent(print(unit).getBytes(encoding()));
  }
}
