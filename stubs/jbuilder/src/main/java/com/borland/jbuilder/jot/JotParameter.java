// Stand-in for the IDE's OpenTools API: Java source model (JOT), a parameter of a method (a varargs
// type ends in "...").
package com.borland.jbuilder.jot;

import com.github.javaparser.ast.body.Parameter;

public class JotParameter {

  private final Parameter parameter;

  JotParameter(Parameter parameter) {
    this.parameter = parameter;
  }

  public int getModifiers() {
    return parameter.isFinal() ? java.lang.reflect.Modifier.FINAL : 0;
  }

  public JotType getType() {
    return new JotType(parameter.getType().asString() + (parameter.isVarArgs() ? "..." : ""));
  }

  public String getName() {
    return parameter.getNameAsString();
  }
}
