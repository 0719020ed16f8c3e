// Stand-in for the IDE's OpenTools API: the IDE's own code formatter, plainly. It puts the opening
// braces where the project's brace style (sys.BraceStyle: 0 end of line, 1 next line) wants them
// and indents each line by two spaces per open brace.
package com.borland.primetime.editor.codeformatting;

import java.util.ArrayList;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.node.Project;

public class CodeFormattingManager {

  private static final String INDENT = "  ";

  public static String formatCode(String mimeType, Project project, String text) {
    boolean nextLine = project instanceof JBProject && "1".equals(((JBProject) project).getProperty("sys", "BraceStyle", "0"));
    String[] lines = text.replace("\r\n", "\n").split("\n", -1);
    ArrayList placed = new ArrayList();
    boolean[] inComment = {false};
    for (int i = 0; i < lines.length; i++) {
      String line = lines[i].trim();
      boolean commentLine = inComment[0] || line.startsWith("//") || line.startsWith("/*");
      int[] braces = count(line, new boolean[] {inComment[0]});
      count(line, inComment);
      if (!commentLine && nextLine && line.length() > 1 && line.endsWith("{") && braces[2] == line.length() - 1) {
        placed.add(line.substring(0, line.length() - 1).trim());
        placed.add("{");
      } else if (!commentLine && !nextLine && line.equals("{") && !placed.isEmpty() && isCode((String) placed.get(placed.size() - 1))) {
        placed.set(placed.size() - 1, placed.get(placed.size() - 1) + " {");
      } else {
        placed.add(line);
      }
    }
    StringBuilder out = new StringBuilder();
    int depth = 0;
    inComment[0] = false;
    for (int i = 0; i < placed.size(); i++) {
      String line = (String) placed.get(i);
      boolean commentBody = inComment[0];
      int[] braces = count(line, inComment);
      int level = Math.max(0, depth - (line.startsWith("}") ? 1 : 0));
      if (line.length() > 0) {
        for (int n = 0; n < level; n++)
          out.append(INDENT);
        out.append(commentBody && line.startsWith("*") ? " " : "").append(line);
      }
      if (i < placed.size() - 1)
        out.append('\n');
      depth = Math.max(0, depth + braces[0] - braces[1]);
    }
    return out.toString();
  }

  private static boolean isCode(String line) {
    return line.length() > 0 && !line.startsWith("//") && !line.startsWith("*") && !line.startsWith("/*")
        && !line.endsWith(";") && !line.endsWith("}") && !line.endsWith("{");
  }

  /** {opening braces, closing braces, index of the last brace} in the code of a line. */
  private static int[] count(String line, boolean[] inComment) {
    int[] result = {0, 0, -1};
    char quote = 0;
    for (int i = 0; i < line.length(); i++) {
      char c = line.charAt(i);
      char next = i + 1 < line.length() ? line.charAt(i + 1) : 0;
      if (inComment[0]) {
        if (c == '*' && next == '/') {
          inComment[0] = false;
          i++;
        }
      } else if (quote != 0) {
        if (c == '\\')
          i++;
        else if (c == quote)
          quote = 0;
      } else if (c == '/' && next == '/') {
        break;
      } else if (c == '/' && next == '*') {
        inComment[0] = true;
        i++;
      } else if (c == '"' || c == '\'') {
        quote = c;
      } else if (c == '{') {
        result[0]++;
        result[2] = i;
      } else if (c == '}') {
        result[1]++;
        result[2] = i;
      }
    }
    return result;
  }
}
