// Stand-in for the IDE's OpenTools API: Java source model (JOT), a class written in the source,
// whose members can be removed and added.
package com.borland.jbuilder.jot;

import java.util.ArrayList;

import com.github.javaparser.StaticJavaParser;
import com.github.javaparser.ast.Node;
import com.github.javaparser.ast.NodeList;
import com.github.javaparser.ast.body.BodyDeclaration;
import com.github.javaparser.ast.body.ClassOrInterfaceDeclaration;
import com.github.javaparser.ast.body.ConstructorDeclaration;
import com.github.javaparser.ast.body.FieldDeclaration;
import com.github.javaparser.ast.body.MethodDeclaration;
import com.github.javaparser.ast.body.TypeDeclaration;
import com.github.javaparser.ast.comments.Comment;

public class JotClassSource implements JotClass {

  private final TypeDeclaration type;

  JotClassSource(TypeDeclaration type) {
    this.type = type;
  }

  public String getName() {
    return type.getNameAsString();
  }

  public boolean isInterface() {
    return type instanceof ClassOrInterfaceDeclaration && ((ClassOrInterfaceDeclaration) type).isInterface();
  }

  private NodeList members() {
    return type.getMembers();
  }

  public JotClass[] getInnerClasses() {
    ArrayList list = new ArrayList();
    for (int i = 0; i < members().size(); i++)
      if (members().get(i) instanceof TypeDeclaration)
        list.add(new JotClassSource((TypeDeclaration) members().get(i)));
    return (JotClass[]) list.toArray(new JotClass[list.size()]);
  }

  public JotMethod[] getDeclaredMethods() {
    ArrayList list = new ArrayList();
    for (int i = 0; i < members().size(); i++)
      if (members().get(i) instanceof MethodDeclaration)
        list.add(new JotMethodSource((MethodDeclaration) members().get(i)));
    return (JotMethod[]) list.toArray(new JotMethod[list.size()]);
  }

  public JotConstructor[] getDeclaredConstructors() {
    ArrayList list = new ArrayList();
    for (int i = 0; i < members().size(); i++)
      if (members().get(i) instanceof ConstructorDeclaration)
        list.add(new JotConstructorSource((ConstructorDeclaration) members().get(i)));
    return (JotConstructor[]) list.toArray(new JotConstructor[list.size()]);
  }

  public JotField[] getDeclaredFields() {
    ArrayList list = new ArrayList();
    for (int i = 0; i < members().size(); i++)
      if (members().get(i) instanceof FieldDeclaration)
        list.add(new JotFieldDeclaration((FieldDeclaration) members().get(i)));
    return (JotField[]) list.toArray(new JotField[list.size()]);
  }

  private static Node nodeOf(JotMarker marker) {
    if (marker instanceof JotMethodSource)
      return ((JotMethodSource) marker).declaration;
    if (marker instanceof JotFieldDeclaration)
      return ((JotFieldDeclaration) marker).field;
    return ((JotComment) marker).owner;
  }

  /**
   * The comment before (before = true) the marker's member. JavaParser gives every comment to the
   * member that follows it, so no comment stands after a member: null for before = false.
   */
  public JotComment getComment(JotMarker marker, boolean before) {
    if (!before || marker instanceof JotComment)
      return null;
    Node node = nodeOf(marker);
    return node.getComment().isPresent() ? new JotComment(node, (Comment) node.getComment().get()) : null;
  }

  public void removeComment(JotComment comment) {
    comment.owner.removeComment();
  }

  public void removeMethod(JotMethodSource method) {
    method.declaration.remove();
  }

  public void removeConstructor(JotConstructorSource constructor) {
    constructor.declaration.remove();
  }

  private int indexOf(Node node) {
    for (int i = 0; i < members().size(); i++)
      if (members().get(i) == node)
        return i;
    return -1;
  }

  /** Puts the member before or after the marker; with no marker, first (before) or last. */
  private void insert(BodyDeclaration member, JotMarker marker, boolean before) {
    int index = marker == null ? (before ? 0 : members().size()) : indexOf(nodeOf(marker)) + (before ? 0 : 1);
    members().add(index, member);
  }

  public JotConstructorSource addConstructor(JotMarker marker, boolean before) {
    ConstructorDeclaration constructor = new ConstructorDeclaration(type.getNameAsString());
    insert(constructor, marker, before);
    return new JotConstructorSource(constructor);
  }

  public JotMethodSource addMethod(JotMarker marker, boolean before, String returnType, String name) {
    MethodDeclaration method = new MethodDeclaration(new NodeList(), StaticJavaParser.parseType(returnType), name);
    insert(method, marker, before);
    return new JotMethodSource(method);
  }

  /** A method without a body (abstract, native or an interface's). */
  public JotMethodSource addMethodDeclaration(JotMarker marker, boolean before, String returnType, String name) {
    JotMethodSource method = addMethod(marker, before, returnType, name);
    ((MethodDeclaration) method.declaration).removeBody();
    return method;
  }

  /** Members are written with a blank line between them anyway. */
  public void addBlankLine(JotMarker marker, boolean before) {
  }

  /** A comment before (or after) the marker's member; its text is given by setText. */
  public JotComment addComment(JotMarker marker, boolean before, int type, String text) {
    Node node = nodeOf(marker);
    if (!before && indexOf(node) + 1 < members().size())
      node = members().get(indexOf(node) + 1);
    JotComment comment = new JotComment(node, null);
    if (text.length() > 0)
      comment.setText(text);
    return comment;
  }
}
