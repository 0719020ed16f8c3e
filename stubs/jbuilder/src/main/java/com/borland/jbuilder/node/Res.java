// Stand-in for the IDE's OpenTools API: the IDE's texts for its node types.
package com.borland.jbuilder.node;

public class Res {
  public static final String _ClassFileDescription = "Java class file";
}
