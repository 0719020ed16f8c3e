// Stand-in for the IDE's OpenTools API: thrown by a listener to stop a close.
package com.borland.primetime.util;

public class VetoException extends Exception {

  public VetoException() {
  }

  public VetoException(String message) {
    super(message);
  }
}
