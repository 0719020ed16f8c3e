// Stand-in for the IDE's OpenTools API: parameter insight, the declarations in the file of the method
// whose call holds the caret, shown under the caret.
package com.borland.jbuilder.insight.java;

import java.awt.event.ActionEvent;

import javax.swing.JPopupMenu;
import javax.swing.text.JTextComponent;
import javax.swing.text.TextAction;

public class ParameterInsight {

  public static ParameterInsightAction ACTION_ParameterInsight = new ParameterInsightAction("Parameter Insight");

  public static class ParameterInsightAction extends TextAction {

    public ParameterInsightAction(String text) {
      super(text);
    }

    public void actionPerformed(ActionEvent e) {
      JTextComponent editor = getTextComponent(e);
      if (editor == null)
        return;
      String text = editor.getText();
      int open = editor.getCaretPosition() - 1;
      for (int depth = 0; open >= 0 && (text.charAt(open) != '(' || depth-- > 0); open--)
        depth += text.charAt(open) == ')' ? 1 : 0;
      int start = open;
      while (start > 0 && Character.isJavaIdentifierPart(text.charAt(start - 1)))
        start--;
      if (open < 0 || start == open)
        return;
      String name = text.substring(start, open);
      JPopupMenu menu = new JPopupMenu();
      for (String line : text.split("\n"))
        if (line.contains(" " + name + "(") && line.trim().endsWith("{"))
          menu.add(line.trim().substring(0, line.trim().length() - 1).trim());
      try {
        java.awt.Rectangle at = editor.modelToView(editor.getCaretPosition());
        menu.show(editor, at.x, at.y + at.height);
      } catch (Exception ex) {
        // the caret is not in view
      }
    }

    public String toString() {
      return (String) getValue(NAME);
    }
  }
}
