// Stand-in for the IDE's OpenTools API (JBCL): lays components out top to bottom, at their
// preferred heights, stretched to the container's width when horizontal fill is on.
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

public class VerticalFlowLayout extends FlowLayout {

  private boolean horizontalFill;

  public void setHorizontalFill(boolean horizontalFill) {
    this.horizontalFill = horizontalFill;
  }

  public Dimension preferredLayoutSize(Container target) {
    Insets in = target.getInsets();
    int width = 0;
    int height = 0;
    for (int i = 0; i < target.getComponentCount(); i++) {
      Dimension d = target.getComponent(i).getPreferredSize();
      width = Math.max(width, d.width);
      height += d.height + getVgap();
    }
    return new Dimension(width + in.left + in.right + 2 * getHgap(), height + in.top + in.bottom + getVgap());
  }

  public Dimension minimumLayoutSize(Container target) {
    return preferredLayoutSize(target);
  }

  public void layoutContainer(Container target) {
    Insets in = target.getInsets();
    int y = in.top + getVgap();
    int width = target.getWidth() - in.left - in.right - 2 * getHgap();
    for (int i = 0; i < target.getComponentCount(); i++) {
      Component c = target.getComponent(i);
      Dimension d = c.getPreferredSize();
      c.setBounds(in.left + getHgap(), y, horizontalFill ? width : Math.min(d.width, width), d.height);
      y += d.height + getVgap();
    }
  }
}
