// Stand-in for the IDE's OpenTools API: starts an outside command (a command line, words split at
// blanks outside double quotes) without waiting for it.
package com.borland.primetime.util;

import java.io.IOException;
import java.util.ArrayList;

public class CommandRunner {

  public static Process exec(String commandLine) throws IOException {
    ArrayList words = new ArrayList();
    StringBuilder word = new StringBuilder();
    boolean quoted = false, any = false;
    for (int i = 0; i < commandLine.length(); i++) {
      char c = commandLine.charAt(i);
      if (c == '"') {
        quoted = !quoted;
        any = true;
      } else if (c == ' ' && !quoted) {
        if (any)
          words.add(word.toString());
        word.setLength(0);
        any = false;
      } else {
        word.append(c);
        any = true;
      }
    }
    if (any)
      words.add(word.toString());
    return new ProcessBuilder((String[]) words.toArray(new String[words.size()])).inheritIO().start();
  }
}
