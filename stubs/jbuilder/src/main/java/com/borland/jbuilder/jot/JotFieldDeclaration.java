// Stand-in for the IDE's OpenTools API: Java source model (JOT), a field declaration in the source.
package com.borland.jbuilder.jot;

import com.github.javaparser.ast.body.FieldDeclaration;

public class JotFieldDeclaration implements JotField, JotMarker {

  final FieldDeclaration field;

  JotFieldDeclaration(FieldDeclaration field) {
    this.field = field;
  }

  public String getName() {
    return field.getVariable(0).getNameAsString();
  }
}
