// Stand-in for the IDE's OpenTools API: Java source model (JOT), a method written in the source.
// Its modifiers are java.lang.reflect.Modifier bits (and DEFAULT for an interface's default
// method).
package com.borland.jbuilder.jot;

import java.util.ArrayList;
import java.util.HashMap;

import com.github.javaparser.StaticJavaParser;
import com.github.javaparser.ast.Modifier;
import com.github.javaparser.ast.NodeList;
import com.github.javaparser.ast.body.CallableDeclaration;
import com.github.javaparser.ast.body.MethodDeclaration;
import com.github.javaparser.ast.body.Parameter;
import com.github.javaparser.ast.type.ReferenceType;

public class JotMethodSource implements JotMethod, JotMarker {

  public static final int DEFAULT = 0x10000;

  private static final Object[][] KEYWORDS = {
      {Modifier.Keyword.PUBLIC, 0x1}, {Modifier.Keyword.PROTECTED, 0x4}, {Modifier.Keyword.PRIVATE, 0x2},
      {Modifier.Keyword.ABSTRACT, 0x400}, {Modifier.Keyword.DEFAULT, DEFAULT}, {Modifier.Keyword.STATIC, 0x8},
      {Modifier.Keyword.FINAL, 0x10}, {Modifier.Keyword.SYNCHRONIZED, 0x20}, {Modifier.Keyword.NATIVE, 0x100},
      {Modifier.Keyword.STRICTFP, 0x800}};

  final CallableDeclaration declaration;
  private final HashMap userData = new HashMap();

  JotMethodSource(CallableDeclaration declaration) {
    this.declaration = declaration;
  }

  public String getName() {
    return declaration.getNameAsString();
  }

  public int getModifiers() {
    int bits = 0;
    for (int i = 0; i < KEYWORDS.length; i++)
      if (declaration.hasModifier((Modifier.Keyword) KEYWORDS[i][0]))
        bits |= ((Integer) KEYWORDS[i][1]).intValue();
    return bits;
  }

  public void setModifiers(int bits) {
    ArrayList list = new ArrayList();
    for (int i = 0; i < KEYWORDS.length; i++)
      if ((bits & ((Integer) KEYWORDS[i][1]).intValue()) != 0)
        list.add(KEYWORDS[i][0]);
    declaration.setModifiers((Modifier.Keyword[]) list.toArray(new Modifier.Keyword[list.size()]));
  }

  public JotParameter[] getParameters() {
    NodeList parameters = declaration.getParameters();
    JotParameter[] result = new JotParameter[parameters.size()];
    for (int i = 0; i < result.length; i++)
      result[i] = new JotParameter((Parameter) parameters.get(i));
    return result;
  }

  /** Adds a parameter at the end; the type may start with "final " and end in "...". */
  public void addParameter(JotMarker marker, boolean before, String type, String name) {
    boolean isFinal = type.startsWith("final ");
    if (isFinal)
      type = type.substring(6).trim();
    boolean varArgs = type.endsWith("...");
    if (varArgs)
      type = type.substring(0, type.length() - 3);
    Parameter parameter = new Parameter(StaticJavaParser.parseType(type), name);
    parameter.setFinal(isFinal);
    parameter.setVarArgs(varArgs);
    declaration.addParameter(parameter);
  }

  public JotType[] getThrowSpecifiers() {
    NodeList thrown = declaration.getThrownExceptions();
    JotType[] result = new JotType[thrown.size()];
    for (int i = 0; i < result.length; i++)
      result[i] = new JotType(((ReferenceType) thrown.get(i)).asString());
    return result;
  }

  public void addThrowSpecifier(JotMarker marker, boolean before, String name) {
    // This stub ignores the marker and before arguments and always adds the exception after any
    // already listed, whereas the IDE's model inserts it before or after the given marker.
    declaration.addThrownException(StaticJavaParser.parseClassOrInterfaceType(name));
  }

  /** The body, or null for a method declared without one. */
  public JotCodeBlock getCodeBlock() {
    if (declaration instanceof MethodDeclaration && !((MethodDeclaration) declaration).getBody().isPresent())
      return null;
    return new JotCodeBlock(declaration);
  }

  public JotType getReturnType() {
    return new JotType(declaration instanceof MethodDeclaration ? ((MethodDeclaration) declaration).getType().asString() : "void");
  }

  public void addUserData(String key, Object value) {
    userData.put(key, value);
  }

  public Object getUserData(String key) {
    return userData.get(key);
  }
}
