// Stand-in for the OpenTools API: the IDE's colour chooser panel, here a JColorChooser in a
// bevelled panel.
package com.borland.jbcl.control;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JColorChooser;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

public class ColorChooserPanel extends JPanel {

  private final JColorChooser chooser = new JColorChooser();
  private int bevelInner, bevelOuter;

  public ColorChooserPanel() {
    super(new BorderLayout());
    add(chooser, BorderLayout.CENTER);
  }

  /** 0 flat, 1 lowered, 2 raised. */
  public void setBevelInner(int bevel) {
    bevelInner = bevel;
    updateBorder();
  }

  public void setBevelOuter(int bevel) {
    bevelOuter = bevel;
    updateBorder();
  }

  private void updateBorder() {
    setBorder(BorderFactory.createCompoundBorder(bevel(bevelOuter), bevel(bevelInner)));
  }

  private static javax.swing.border.Border bevel(int bevel) {
    return bevel == 0 ? BorderFactory.createEmptyBorder() :
        BorderFactory.createBevelBorder(bevel == 1 ? BevelBorder.LOWERED : BevelBorder.RAISED);
  }

  public void setColorValue(Color color) {
    chooser.setColor(color);
  }

  public Color getColorValue() {
    return chooser.getColor();
  }
}
