// Stand-in for the IDE's OpenTools API: the folders registered for file types.
package com.borland.primetime.editor.folding;

import java.util.HashMap;

import com.borland.primetime.node.FileType;

public class FoldManager {

  private static final HashMap folders = new HashMap();

  public static synchronized void registerFolder(FileType type, Folder folder) {
    folders.put(type, folder);
  }

  public static synchronized Folder getFolder(FileType type) {
    return (Folder) folders.get(type);
  }
}
