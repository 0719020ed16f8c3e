// Stand-in for the IDE's OpenTools API: the IDE's dialog base, with its default, cancel and help
// buttons (Enter, Escape and F1).
package com.borland.primetime.ui;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public class DefaultDialog extends JDialog {

  public DefaultDialog(Component owner, String title, boolean modal) {
    super(owner == null || owner instanceof Window ? (Window) owner : SwingUtilities.getWindowAncestor(owner), title,
        modal ? ModalityType.APPLICATION_MODAL : ModalityType.MODELESS);
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
  }

  public void centerOnScreen() {
    setLocationRelativeTo(null);
  }

  public void setDefaultButton(JButton button) {
    getRootPane().setDefaultButton(button);
  }

  public void setCancelButton(JButton button) {
    bindKey(KeyEvent.VK_ESCAPE, button);
  }

  public void setHelpButton(JButton button) {
    bindKey(KeyEvent.VK_F1, button);
  }

  private void bindKey(int key, final JButton button) {
    getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(key, 0), button);
    getRootPane().getActionMap().put(button, new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        button.doClick();
      }
    });
  }
}
