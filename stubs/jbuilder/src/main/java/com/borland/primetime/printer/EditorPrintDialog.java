// Stand-in for the IDE's OpenTools API: the print dialog of an editor; Print hands the text to the
// system's printing.
package com.borland.primetime.printer;

import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;

import com.borland.primetime.editor.EditorPane;

public class EditorPrintDialog extends JDialog {

  public EditorPrintDialog(Frame owner, String title, boolean modal, final EditorPane editor) {
    super(owner, title, modal);
    getContentPane().setLayout(new FlowLayout());
    getContentPane().add(new JLabel(title));
    JButton print = new JButton("Print");
    print.addActionListener(e -> {
      dispose();
      try {
        editor.print();
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    });
    JButton cancel = new JButton("Cancel");
    cancel.addActionListener(e -> dispose());
    getContentPane().add(print);
    getContentPane().add(cancel);
    pack();
    setLocationRelativeTo(owner);
  }
}
