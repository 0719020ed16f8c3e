// Stand-in for the IDE's OpenTools API: the editor's tab and indent widths (IDE options, editor.tabSize).
package com.borland.primetime.editor.codeformatting;

import com.borland.primetime.node.Project;
import com.borland.primetime.properties.GlobalIntegerProperty;

public class IndentManager {

  public static final GlobalIntegerProperty TAB_SIZE = new GlobalIntegerProperty("editor", "tabSize", 4);

  public static int getTabSize(Project project) {
    return TAB_SIZE.getInteger();
  }
}
