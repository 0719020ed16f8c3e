// Stand-in for the IDE's OpenTools API: whether files of a type go into modules by default.
package com.borland.jbuilder.enterprise.module;

import com.borland.primetime.node.FileType;

public class DefaultFileTypeSettings {

  private final FileType fileType;
  private final boolean include;
  private final boolean compress;

  public DefaultFileTypeSettings(FileType fileType, boolean include, boolean compress) {
    this.fileType = fileType;
    this.include = include;
    this.compress = compress;
  }

  public FileType getFileType() {
    return fileType;
  }
}
