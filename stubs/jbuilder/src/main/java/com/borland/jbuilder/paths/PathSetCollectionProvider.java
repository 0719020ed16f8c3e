// Stand-in for the IDE's OpenTools API: the library collections a wizard may add to.
package com.borland.jbuilder.paths;

public interface PathSetCollectionProvider {
  PathSetCollection[] getPathSetCollections();
  PathSetCollection getSelectedPathSetCollection();
}
