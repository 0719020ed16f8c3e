// Stand-in for Jalopy 1.0's API (de.belvera.jalopy.swing.SettingsDialog): the settings dialog of
// the active profile, its pages being the open-source Jalopy's (served as jalopy:jalopy:1.5rc3).
package de.belvera.jalopy.swing;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class SettingsDialog extends JDialog {

  private final SettingsContainer container;

  private SettingsDialog(Window owner) {
    super(owner, "Jalopy Settings", Dialog.ModalityType.MODELESS);
    container = new SettingsContainer(this);
    JButton ok = new JButton("OK");
    ok.addActionListener(e -> {
      try {
        container.updateSettings();
        close();
      } catch (Exception ex) {
        JOptionPane.showMessageDialog(this, ex.getMessage(), "Jalopy", JOptionPane.ERROR_MESSAGE);
      }
    });
    JButton cancel = new JButton("Cancel");
    cancel.addActionListener(e -> close());
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(ok);
    buttons.add(cancel);
    getContentPane().add(container, BorderLayout.CENTER);
    getContentPane().add(buttons, BorderLayout.SOUTH);
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    addWindowListener(new WindowAdapter() {
      public void windowOpened(WindowEvent e) {
        container.displayPreview();
      }

      public void windowClosing(WindowEvent e) {
        close();
      }
    });
  }

  private void close() {
    container.dispose();
    container.getPreview().dispose();
    dispose();
  }

  public static SettingsDialog create(Window owner) {
    return new SettingsDialog(owner);
  }
}
