// Stand-in for the IDE's OpenTools API: takes a copy of a library into the named collection.
package com.borland.jbuilder.paths;

public interface IPathSetCopier {
  void addCopiedPathSet(PathSet set, PathSet sourceSet, String collectionName);
}
