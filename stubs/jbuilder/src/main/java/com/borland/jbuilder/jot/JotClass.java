// Stand-in for the IDE's OpenTools API: Java source model (JOT), a class or interface.
package com.borland.jbuilder.jot;

public interface JotClass {
  String getName();
}
