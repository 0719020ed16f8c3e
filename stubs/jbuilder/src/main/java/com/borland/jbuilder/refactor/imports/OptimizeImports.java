// Stand-in for the IDE's OpenTools API: the import optimizer, plainly. It drops the single-type
// imports whose class the file never names and the repeated ones, and sorts the rest.
package com.borland.jbuilder.refactor.imports;

import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.borland.jbuilder.node.JavaFileNode;
import com.borland.primetime.vfs.Buffer;

public class OptimizeImports {

  private static final Pattern IMPORT = Pattern.compile("(?m)^[ \\t]*import[ \\t]+(static[ \\t]+)?([\\w.]+(\\.\\*)?)[ \\t]*;[ \\t]*\\r?\\n?");

  private final JavaFileNode node;

  public OptimizeImports(JavaFileNode node) {
    this.node = node;
  }

  public void compressImports() throws Exception {
    Buffer buffer = node.getBuffer();
    String encoding = node.getEncoding() == null || "<default>".equals(node.getEncoding()) ? System.getProperty("file.encoding") : node.getEncoding();
    String text = new String(buffer.getContent(), encoding);
    Matcher m = IMPORT.matcher(text);
    int start = -1;
    int end = -1;
    ArrayList imports = new ArrayList();
    while (m.find()) {
      if (start < 0)
        start = m.start();
      end = m.end();
      String line = "import " + (m.group(1) != null ? "static " : "") + m.group(2) + ";";
      if (!imports.contains(line))
        imports.add(line);
    }
    if (start < 0)
      return;
    String body = text.substring(0, start) + text.substring(end);
    ArrayList kept = new ArrayList();
    for (int i = 0; i < imports.size(); i++) {
      String line = (String) imports.get(i);
      String name = line.substring(line.lastIndexOf('.') + 1, line.length() - 1);
      if (name.equals("*") || Pattern.compile("\\b" + Pattern.quote(name) + "\\b").matcher(body).find())
        kept.add(line);
    }
    Collections.sort(kept);
    StringBuilder block = new StringBuilder();
    for (int i = 0; i < kept.size(); i++)
      block.append(kept.get(i)).append('\n');
    String result = text.substring(0, start) + block + text.substring(end);
    if (!result.equals(text))
      buffer.setContent(result.getBytes(encoding));
  }
}
