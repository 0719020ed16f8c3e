// Stand-in for the IDE's OpenTools API: the right-aligned row of a dialog's OK, Cancel and Help buttons.
package com.borland.primetime.ui;

import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

public class ButtonStrip extends JPanel {

  public ButtonStrip() {
    super(new FlowLayout(FlowLayout.RIGHT));
  }

  private JButton create(String text, boolean add) {
    JButton button = new JButton(text);
    if (add)
      add(button);
    return button;
  }

  public JButton createOkButton(boolean add) {
    return create("OK", add);
  }

  public JButton createCancelButton(boolean add) {
    return create("Cancel", add);
  }

  public JButton createHelpButton(boolean add) {
    return create("Help", add);
  }
}
