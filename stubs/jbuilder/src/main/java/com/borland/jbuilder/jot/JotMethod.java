// Stand-in for the IDE's OpenTools API: Java source model (JOT), a method.
package com.borland.jbuilder.jot;

public interface JotMethod {
  String getName();

  int getModifiers();

  JotParameter[] getParameters();
}
