// Stand-in for the IDE's OpenTools API: Java source model (JOT), a place in a class's source: a
// member or a comment.
package com.borland.jbuilder.jot;

public interface JotMarker {
}
