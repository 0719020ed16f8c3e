// Stand-in for the IDE's OpenTools API: the structure pane of Java text: its types and, under
// each, its members (the lines that open a block or end a declaration at the type's level).
package com.borland.jbuilder.node.java;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.tree.DefaultMutableTreeNode;

import com.borland.primetime.node.TextStructure;

public class JavaStructure extends TextStructure {

  public void updateStructure(Document document) {
    DefaultMutableTreeNode root = (DefaultMutableTreeNode) treeModel.getRoot();
    root.removeAllChildren();
    try {
      String[] lines = document.getText(0, document.getLength()).split("\n");
      DefaultMutableTreeNode type = root;
      int depth = 0;
      for (int i = 0; i < lines.length; i++) {
        String line = lines[i].trim();
        boolean declaration = !line.startsWith("/") && !line.startsWith("*") && !line.startsWith("@")
            && (line.endsWith("{") || line.endsWith(";")) && !line.startsWith("package ") && !line.startsWith("import ");
        if (declaration && depth == 0 && line.endsWith("{"))
          root.add(type = new DefaultMutableTreeNode(line.substring(0, line.length() - 1).trim()));
        else if (declaration && depth == 1 && type != root)
          type.add(new DefaultMutableTreeNode(line.substring(0, line.length() - 1).trim()));
        for (int c = 0; c < line.length(); c++)
          depth += line.charAt(c) == '{' ? 1 : line.charAt(c) == '}' ? -1 : 0;
      }
    } catch (BadLocationException ex) {
      // an empty tree
    }
    treeModel.reload();
  }
}
