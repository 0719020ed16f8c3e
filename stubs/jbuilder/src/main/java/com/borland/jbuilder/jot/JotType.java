// Stand-in for the IDE's OpenTools API: Java source model (JOT), a type as written in the source.
package com.borland.jbuilder.jot;

public class JotType {

  private final String name;

  JotType(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }
}
