// Stand-in for the IDE's OpenTools API: the IDE's texts for its viewers.
package com.borland.jbuilder.viewer;

public class Res {
  public static final String _ClassViewerTitle = "Class";
  public static final String _ClassViewerDescription = "Class file viewer";
}
