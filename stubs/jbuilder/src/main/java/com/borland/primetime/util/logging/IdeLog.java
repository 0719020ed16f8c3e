// Stand-in for the IDE's OpenTools API: the IDE's trace log, written to standard error.
package com.borland.primetime.util.logging;

public class IdeLog {

  public static boolean trace(Class source, String message) {
    System.err.println("[" + (source != null ? source.getName() : "") + "] " + message);
    return true;
  }

  public static boolean trace(Class source, Throwable throwable) {
    System.err.println("[" + (source != null ? source.getName() : "") + "]");
    throwable.printStackTrace();
    return true;
  }
}
