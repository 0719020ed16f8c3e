// Stand-in for the IDE's OpenTools API: text helpers.
package com.borland.primetime.util;

import java.text.MessageFormat;

public class Strings {

  /** Fills {0}, {1}, ... of the pattern with the arguments. */
  public static String format(String pattern, Object... args) {
    return MessageFormat.format(pattern, args);
  }
}
