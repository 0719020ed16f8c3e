// Stand-in for the IDE's OpenTools API: what the IDE edition offers. The stand-in has no
// enterprise (module) features.
package com.borland.jbuilder.info;

public class JBuilderInfo {

  public static boolean isGenericValueEnabled() {
    return false;
  }
}
