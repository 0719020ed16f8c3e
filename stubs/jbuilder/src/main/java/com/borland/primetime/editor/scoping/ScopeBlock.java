// Stand-in for the IDE's OpenTools API: a scope of the text (a class, method or statement block):
// its first and last line, how many lines its header takes, and the offset where it ends.
package com.borland.primetime.editor.scoping;

public class ScopeBlock {
  public int scopeStartLineNumber;
  public int scopeEndLineNumber;
  public int startLineStatementLineCount;
  public int scopeEndCursorPos;
}
