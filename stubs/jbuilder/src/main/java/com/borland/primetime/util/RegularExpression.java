// Stand-in for the IDE's OpenTools API: a file name pattern with * and ? wildcards.
package com.borland.primetime.util;

import java.util.regex.Pattern;

public class RegularExpression {

  private final Pattern pattern;

  public RegularExpression(String wildcard) {
    StringBuilder regex = new StringBuilder();
    for (int i = 0; i < wildcard.length(); i++) {
      char c = wildcard.charAt(i);
      regex.append(c == '*' ? ".*" : c == '?' ? "." : Pattern.quote(String.valueOf(c)));
    }
    pattern = Pattern.compile(regex.toString());
  }

  public boolean exactMatch(String text) {
    return pattern.matcher(text).matches();
  }
}
