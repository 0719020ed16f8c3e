// Stand-in for the IDE's OpenTools API: the file system of file: urls, the local disk.
package com.borland.primetime.vfs;

public class FileFilesystem extends Filesystem {
}
