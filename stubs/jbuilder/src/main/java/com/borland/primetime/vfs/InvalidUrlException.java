// Stand-in for the IDE's OpenTools API: a url that names no usable file.
package com.borland.primetime.vfs;

public class InvalidUrlException extends java.io.IOException {
  public InvalidUrlException(String message) {
    super(message);
  }
}
