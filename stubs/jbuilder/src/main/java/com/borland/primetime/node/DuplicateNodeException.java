// Stand-in for the IDE's OpenTools API: a project already has a node for that file.
package com.borland.primetime.node;

public class DuplicateNodeException extends Exception {

  public DuplicateNodeException(String message) {
    super(message);
  }
}
