// Stand-in for the IDE's OpenTools API: one page of a help book; shown as the page's text.
package com.borland.primetime.help;

import java.io.InputStream;
import java.util.Scanner;

public class ZipHelpTopic implements HelpTopic {

  private final ZipHelpBook book;
  private final String page;

  public ZipHelpTopic(ZipHelpBook book, String page) {
    this.book = book;
    this.page = page;
  }

  /** Shows the page over the given component. */
  public void show(java.awt.Component owner) {
    HelpManager.showHelp(this, owner);
  }

  public String toString() {
    InputStream in = ZipHelpTopic.class.getClassLoader().getResourceAsStream(page);
    if (in == null)
      return book.getJarPath() + "!/" + page;
    try (Scanner scanner = new Scanner(in, "UTF-8")) {
      return scanner.useDelimiter("\\A").hasNext() ? scanner.next().replaceAll("<[^>]*>", "").trim() : "";
    }
  }
}
