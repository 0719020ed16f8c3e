// Stand-in for TinyLaF's control panel (java -jar tinylaf.jar): picks the four theme colours on
// sample widgets painted with them, and opens and saves theme files.
package de.muntjak.tinylookandfeel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class ControlPanel extends JFrame {

  final Color[] colors = new Color[Theme.KEYS.length];
  final JPanel sample = new JPanel(new FlowLayout());

  public ControlPanel() {
    super("TinyLaF Control Panel");
    JPanel choose = new JPanel(new GridLayout(0, 1));
    for (int i = 0; i < colors.length; i++) {
      final int index = i;
      colors[i] = Theme.getColor(Theme.KEYS[i]);
      JButton button = new JButton(Theme.KEYS[i] + " colour...");
      button.addActionListener(e -> {
        Color c = JColorChooser.showDialog(this, Theme.KEYS[index], colors[index]);
        if (c != null) {
          colors[index] = c;
          repaintWith();
        }
      });
      choose.add(button);
    }
    JButton open = new JButton("Open theme...");
    open.addActionListener(e -> {
      JFileChooser chooser = new JFileChooser();
      if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION && Theme.loadTheme(chooser.getSelectedFile(), 3)) {
        Theme.style = 3;
        for (int i = 0; i < colors.length; i++)
          colors[i] = Theme.getColor(Theme.KEYS[i]);
        repaintWith();
      }
    });
    JButton save = new JButton("Save theme...");
    save.addActionListener(e -> {
      JFileChooser chooser = new JFileChooser();
      chooser.setSelectedFile(new File("custom.theme"));
      if (chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
        try {
          Theme.saveTheme(chooser.getSelectedFile(), colors);
        } catch (Exception ex) {
          JOptionPane.showMessageDialog(this, ex.toString(), "Error", JOptionPane.ERROR_MESSAGE);
        }
      }
    });
    choose.add(open);
    choose.add(save);
    sample.add(new JButton("Button"));
    sample.add(new JCheckBox("Check box", true));
    sample.add(new JTextField("Text field", 12));
    getContentPane().add(choose, BorderLayout.WEST);
    getContentPane().add(sample, BorderLayout.CENTER);
    setDefaultCloseOperation(EXIT_ON_CLOSE);
    pack();
  }

  /** Makes the colours the custom style's and paints the window with them. */
  void repaintWith() {
    try {
      File temp = File.createTempFile("tiny", ".theme");
      Theme.saveTheme(temp, colors);
      Theme.loadTheme(temp, 3);
      temp.delete();
      Theme.style = 3;
      TinyLookAndFeel.setCurrentTheme(new TinyDefaultTheme());
      UIManager.setLookAndFeel(new TinyLookAndFeel());
      SwingUtilities.updateComponentTreeUI(this);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public static void main(String[] args) throws Exception {
    UIManager.setLookAndFeel(new TinyLookAndFeel());
    SwingUtilities.invokeLater(() -> new ControlPanel().setVisible(true));
  }
}
