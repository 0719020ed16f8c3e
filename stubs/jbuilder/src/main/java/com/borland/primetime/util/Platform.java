// Stand-in for the IDE's OpenTools API: which operating system the IDE runs on.
package com.borland.primetime.util;

public class Platform {

  public static final boolean WIN32 = System.getProperty("os.name", "").toLowerCase().startsWith("win");
}
