// Stand-in for the IDE's OpenTools API: the editor's text styles by number, and a plain scan that
// tells the style of each character of Java-like text (comment, string, plain word, symbol). This map
// defines no unused-variable style (UNUSED_VARIABLE is -1).
package com.borland.primetime.editor;

import javax.swing.text.Style;
import javax.swing.text.StyleContext;

public class BasicStyleMap {

  public static final int WHITESPACE = 0;
  public static final int COMMENT = 1;
  public static final int STRING = 2;
  public static final int PLAIN = 5;
  public static final int SYMBOL = 8;
  public static int UNUSED_VARIABLE = -1;

  private static final BasicStyleMap instance = new BasicStyleMap();
  private final StyleContext context = new StyleContext();

  public static BasicStyleMap getInstance() {
    return instance;
  }

  public Style getStyle(int number) {
    Style style = context.getStyle("style" + number);
    return style != null ? style : context.addStyle("style" + number, null);
  }

  /** The style number of the character at the offset. */
  static int styleAt(String text, int offset) {
    int i = 0;
    while (i <= offset && i < text.length()) {
      int start = i;
      char c = text.charAt(i);
      int style;
      if (text.startsWith("//", i)) {
        i = text.indexOf('\n', i);
        i = i < 0 ? text.length() : i;
        style = COMMENT;
      } else if (text.startsWith("/*", i)) {
        i = text.indexOf("*/", i + 2);
        i = i < 0 ? text.length() : i + 2;
        style = COMMENT;
      } else if (c == '"' || c == '\'') {
        for (i++; i < text.length() && text.charAt(i) != c && text.charAt(i) != '\n'; i++)
          if (text.charAt(i) == '\\')
            i++;
        i++;
        style = STRING;
      } else {
        i++;
        style = Character.isWhitespace(c) ? WHITESPACE : Character.isJavaIdentifierPart(c) ? PLAIN : SYMBOL;
      }
      if (offset >= start && offset < i)
        return style;
    }
    return WHITESPACE;
  }
}
