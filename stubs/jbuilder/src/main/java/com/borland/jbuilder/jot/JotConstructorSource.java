// Stand-in for the IDE's OpenTools API: Java source model (JOT), a constructor written in the
// source.
package com.borland.jbuilder.jot;

import com.github.javaparser.ast.body.ConstructorDeclaration;

public class JotConstructorSource extends JotMethodSource implements JotConstructor {

  JotConstructorSource(ConstructorDeclaration declaration) {
    super(declaration);
  }
}
