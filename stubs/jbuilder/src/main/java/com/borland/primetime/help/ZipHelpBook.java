// Stand-in for the IDE's OpenTools API: a book of help pages packed in a jar (the path is kept; the
// pages are read from the class path that carries the jar).
package com.borland.primetime.help;

public class ZipHelpBook {

  private final String jarPath;

  public ZipHelpBook(String jarPath) {
    this.jarPath = jarPath;
  }

  public String getJarPath() {
    return jarPath;
  }
}
