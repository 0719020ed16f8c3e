// Stand-in for the IDE's OpenTools API: Java source model (JOT), a field.
package com.borland.jbuilder.jot;

public interface JotField {
  String getName();
}
