// Stand-in for the IDE's OpenTools API: the scopers registered for file types.
package com.borland.primetime.editor.scoping;

import java.util.HashMap;

import com.borland.primetime.node.FileType;

public class ScopeManager {

  private static final HashMap scopers = new HashMap();

  public static synchronized void registerScoper(FileType type, Scoper scoper) {
    scopers.put(type, scoper);
  }

  public static synchronized Scoper getScoper(FileType type) {
    return (Scoper) scopers.get(type);
  }
}
