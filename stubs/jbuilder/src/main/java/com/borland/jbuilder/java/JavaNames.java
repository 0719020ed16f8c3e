// Stand-in for the IDE's OpenTools API: Java name rules.
package com.borland.jbuilder.java;

public class JavaNames {

  /** A (possibly dotted) name made of Java identifiers. */
  public static boolean isValidClassName(String name) {
    if (name == null || name.length() == 0)
      return false;
    String[] parts = name.split("\\.", -1);
    for (int i = 0; i < parts.length; i++) {
      if (parts[i].length() == 0 || !Character.isJavaIdentifierStart(parts[i].charAt(0)))
        return false;
      for (int j = 1; j < parts[i].length(); j++)
        if (!Character.isJavaIdentifierPart(parts[i].charAt(j)))
          return false;
    }
    return true;
  }

  /** "a.b.C" gives "a.b"; a plain name gives "". */
  public static String getPackage(String name) {
    int dot = name.lastIndexOf('.');
    return dot < 0 ? "" : name.substring(0, dot);
  }

  /** "a.b.C" gives "C". */
  public static String getClassName(String name) {
    return name.substring(name.lastIndexOf('.') + 1);
  }
}
