// Stand-in for the IDE's OpenTools API: an entry of the Java structure pane: its text and its kind.
package com.borland.jbuilder.node.java;

public class JavaStructureElement {

  private final String text;
  private final int type;

  public JavaStructureElement(String text, int type) {
    this.text = text;
    this.type = type;
  }

  public int getType() {
    return type;
  }

  public String toString() {
    return text;
  }
}
