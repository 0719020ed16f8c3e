// Stand-in for the IDE's OpenTools API: a node for the same file already exists.
package com.borland.primetime.node;

public class DuplicateNodeException extends Exception {

  public DuplicateNodeException(String message) {
    super(message);
  }
}
