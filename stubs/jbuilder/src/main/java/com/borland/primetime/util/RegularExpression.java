// Stand-in for the IDE's OpenTools API: a file-name mask where * is any text and ? one character.
package com.borland.primetime.util;

import java.util.regex.Pattern;

public class RegularExpression {

  private final Pattern pattern;

  public RegularExpression(String mask) {
    StringBuilder regex = new StringBuilder();
    for (int i = 0; i < mask.length(); i++) {
      char c = mask.charAt(i);
      regex.append(c == '*' ? ".*" : c == '?' ? "." : Pattern.quote(String.valueOf(c)));
    }
    pattern = Pattern.compile(regex.toString());
  }

  public boolean exactMatch(String text) {
    return pattern.matcher(text).matches();
  }
}
