// Stand-in for the IDE's OpenTools API: makes help books and topics for OpenTools.
package com.borland.jbuilder;

import com.borland.primetime.help.ZipHelpBook;
import com.borland.primetime.help.ZipHelpTopic;

public class JBuilderHelp {

  public static ZipHelpBook createBook(String jarPath) {
    return new ZipHelpBook(jarPath);
  }

  public static ZipHelpTopic createTopic(ZipHelpBook book, String page) {
    return new ZipHelpTopic(book, page);
  }
}
