// Stand-in for the IDE's OpenTools API: Java source model (JOT), the body of a method or
// constructor, as source text with its braces.
package com.borland.jbuilder.jot;

import com.github.javaparser.StaticJavaParser;
import com.github.javaparser.ast.body.CallableDeclaration;
import com.github.javaparser.ast.body.ConstructorDeclaration;
import com.github.javaparser.ast.body.MethodDeclaration;
import com.github.javaparser.ast.stmt.BlockStmt;
import com.github.javaparser.printer.lexicalpreservation.LexicalPreservingPrinter;

public class JotCodeBlock {

  private final CallableDeclaration declaration;

  JotCodeBlock(CallableDeclaration declaration) {
    this.declaration = declaration;
  }

  private BlockStmt getBlock() {
    return declaration instanceof ConstructorDeclaration ? ((ConstructorDeclaration) declaration).getBody() :
        (BlockStmt) ((MethodDeclaration) declaration).getBody().orElse(null);
  }

  public String getText() {
    BlockStmt block = getBlock();
    return block == null ? null : JotSourceFile.print(block);
  }

  /** Replaces the body by the text, kept as written. */
  public void setText(String text) {
    // Parsed as a constructor's body, so that this(...) and super(...) calls are allowed.
    ConstructorDeclaration holder = (ConstructorDeclaration) StaticJavaParser.parseBodyDeclaration("X() " + text);
    LexicalPreservingPrinter.setup(holder);
    BlockStmt block = holder.getBody();
    if (declaration instanceof ConstructorDeclaration)
      ((ConstructorDeclaration) declaration).setBody(block);
    else
      ((MethodDeclaration) declaration).setBody(block);
  }
}
