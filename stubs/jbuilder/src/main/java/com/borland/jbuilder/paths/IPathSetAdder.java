// Stand-in for the IDE's OpenTools API: takes a new library into the named collection.
package com.borland.jbuilder.paths;

public interface IPathSetAdder {
  void addPathSet(PathSet set, String collectionName);
}
