// Stand-in for the IDE's OpenTools API: a node of that name is already there.
package com.borland.primetime.node;

public class DuplicateNodeException extends Exception {
  public DuplicateNodeException(String message) {
    super(message);
  }
}
