// Stand-in for the IDE's OpenTools API: a kind of file, known by its extension.
package com.borland.primetime.node;

import java.util.HashMap;

public class FileType {

  private static final HashMap types = new HashMap();

  private final String extension;

  private FileType(String extension) {
    this.extension = extension;
  }

  /** The one file type of an extension. */
  public static synchronized FileType getFileType(String extension) {
    FileType type = (FileType) types.get(extension.toLowerCase());
    if (type == null)
      types.put(extension.toLowerCase(), type = new FileType(extension.toLowerCase()));
    return type;
  }

  public String getExtension() {
    return extension;
  }
}
