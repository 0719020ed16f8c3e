// Stand-in for the IDE's OpenTools API: the local file system (file: urls).
package com.borland.primetime.vfs;

public class FileFilesystem extends Filesystem {
}
