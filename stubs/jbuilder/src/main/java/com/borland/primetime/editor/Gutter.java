// Stand-in for the IDE's OpenTools API: the line-number strip beside an editor.
package com.borland.primetime.editor;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class Gutter extends JComponent implements ChangeListener {

  private EditorPane editor;

  public void setEditor(EditorPane editor) {
    this.editor = editor;
  }

  public Dimension getPreferredSize() {
    int lines = editor == null ? 1 : editor.getDocument().getDefaultRootElement().getElementCount();
    return new Dimension(40, editor == null ? 0 : Math.max(editor.getPreferredSize().height, lines * editor.getFontHeight()));
  }

  protected void paintComponent(Graphics g) {
    if (editor == null)
      return;
    g.setFont(editor.getFont());
    FontMetrics fm = g.getFontMetrics();
    Rectangle clip = g.getClipBounds();
    int count = editor.getDocument().getDefaultRootElement().getElementCount();
    for (int line = 1; line <= count; line++) {
      try {
        Rectangle r = editor.modelToView(editor.calcCaretPosition(line, 1));
        if (r != null && (clip == null || r.y + r.height >= clip.y && r.y <= clip.y + clip.height))
          g.drawString(String.valueOf(line), 36 - fm.stringWidth(String.valueOf(line)), r.y + fm.getAscent());
      } catch (Exception ex) {
        return;
      }
    }
  }

  public void stateChanged(ChangeEvent e) {
    revalidate();
    repaint();
  }
}
