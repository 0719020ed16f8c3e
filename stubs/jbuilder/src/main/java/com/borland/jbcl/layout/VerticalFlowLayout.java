// Stand-in for the IDE's OpenTools API (JBCL): lays the components out top to bottom at their
// preferred sizes.
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

public class VerticalFlowLayout implements LayoutManager {

  private int hgap = 5;
  private int vgap = 5;

  public void setHgap(int hgap) {
    this.hgap = hgap;
  }

  public void setVgap(int vgap) {
    this.vgap = vgap;
  }

  public void addLayoutComponent(String name, Component comp) {
  }

  public void removeLayoutComponent(Component comp) {
  }

  public Dimension preferredLayoutSize(Container parent) {
    Insets in = parent.getInsets();
    int width = 0;
    int height = vgap;
    for (int i = 0; i < parent.getComponentCount(); i++) {
      Dimension d = parent.getComponent(i).getPreferredSize();
      width = Math.max(width, d.width);
      height += d.height + vgap;
    }
    return new Dimension(width + 2 * hgap + in.left + in.right, height + in.top + in.bottom);
  }

  public Dimension minimumLayoutSize(Container parent) {
    return preferredLayoutSize(parent);
  }

  public void layoutContainer(Container parent) {
    Insets in = parent.getInsets();
    int y = in.top + vgap;
    for (int i = 0; i < parent.getComponentCount(); i++) {
      Component c = parent.getComponent(i);
      Dimension d = c.getPreferredSize();
      c.setBounds(in.left + hgap, y, horizontalFill ? parent.getWidth() - in.left - in.right - 2 * hgap : d.width, d.height);
      y += d.height + vgap;
    }
  }

  private boolean horizontalFill;

  /** On: each component is as wide as the container. */
  public void setHorizontalFill(boolean horizontalFill) {
    this.horizontalFill = horizontalFill;
  }
}
