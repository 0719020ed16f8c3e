// Stand-in for the IDE's OpenTools API: tests on modifier bits (java.lang.reflect.Modifier values).
package com.borland.jbuilder.java;

import java.lang.reflect.Modifier;

public class Modifiers {

  public static boolean isFinal(int modifiers) {
    return Modifier.isFinal(modifiers);
  }
}
