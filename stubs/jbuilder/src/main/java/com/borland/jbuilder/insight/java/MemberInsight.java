// Stand-in for the IDE's OpenTools API: member insight, a list of the words of the file that complete
// the one before the caret; choosing one puts in the rest of it.
package com.borland.jbuilder.insight.java;

import java.awt.event.ActionEvent;
import java.util.TreeSet;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.text.JTextComponent;
import javax.swing.text.TextAction;

public class MemberInsight {

  public static MemberInsightAction ACTION_MemberInsight = new MemberInsightAction("Member Insight");

  public static class MemberInsightAction extends TextAction {

    public MemberInsightAction(String text) {
      super(text);
    }

    public void actionPerformed(ActionEvent e) {
      final JTextComponent editor = getTextComponent(e);
      if (editor == null)
        return;
      String text = editor.getText();
      final int caret = editor.getCaretPosition();
      int start = caret;
      while (start > 0 && Character.isJavaIdentifierPart(text.charAt(start - 1)))
        start--;
      final String prefix = text.substring(start, caret);
      TreeSet words = new TreeSet();
      for (String word : text.split("[^\\p{javaJavaIdentifierPart}]+"))
        if (word.startsWith(prefix) && word.length() > prefix.length())
          words.add(word);
      JPopupMenu menu = new JPopupMenu();
      for (Object word : words) {
        JMenuItem item = menu.add((String) word);
        item.addActionListener(a -> editor.replaceSelection(((String) word).substring(prefix.length())));
      }
      try {
        java.awt.Rectangle at = editor.modelToView(caret);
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
