// Stand-in for the IDE's OpenTools API: Java source model (JOT), a comment written before a member
// (JavaParser gives each comment to the member it precedes).
package com.borland.jbuilder.jot;

import com.github.javaparser.ast.Node;
import com.github.javaparser.ast.comments.BlockComment;
import com.github.javaparser.ast.comments.Comment;
import com.github.javaparser.ast.comments.JavadocComment;
import com.github.javaparser.ast.comments.LineComment;

public class JotComment implements JotMarker {

  public static final int BLOCK = 0;
  /** A comment standing apart from any member: JavaParser gives none, each goes to the member after it. */
  public static final int STANDALONE = 1;
  public static final int JAVADOC = 2;
  public static final int LINE = 3;

  /** The member the comment stands before. */
  final Node owner;
  private Comment comment;

  JotComment(Node owner, Comment comment) {
    this.owner = owner;
    this.comment = comment;
  }

  public int getType() {
    return comment instanceof LineComment ? LINE : comment instanceof JavadocComment ? JAVADOC : BLOCK;
  }

  /** The comment with its delimiters. */
  public String getText() {
    if (comment == null)
      return "";
    String content = comment.getContent();
    return comment instanceof LineComment ? "//" + content : (comment instanceof JavadocComment ? "/**" : "/*") + content + "*/";
  }

  public void setText(String text) {
    if (text.startsWith("//"))
      comment = new LineComment(text.substring(2));
    else if (text.startsWith("/**"))
      comment = new JavadocComment(text.substring(3, text.length() - 2));
    else if (text.startsWith("/*"))
      comment = new BlockComment(text.substring(2, text.length() - 2));
    else
      comment = new LineComment(" " + text);
    owner.setComment(comment);
  }
}
