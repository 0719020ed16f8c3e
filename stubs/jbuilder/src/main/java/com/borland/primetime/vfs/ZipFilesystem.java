// Stand-in for the IDE's OpenTools API: the file system of zip: urls, entries inside an archive.
package com.borland.primetime.vfs;

public class ZipFilesystem extends Filesystem {

  public static final ZipFilesystem FILESYSTEM = new ZipFilesystem();
}
