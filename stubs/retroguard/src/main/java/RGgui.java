// Stand-in for RetroGuard's script window (not served by any registry): a text area that opens and
// saves a RetroGuard script (.rgs), named as the first argument.
import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class RGgui {

  public static void main(String[] args) throws Exception {
    final File script = new File(args.length > 0 ? args[0] : "script.rgs");
    final JTextArea text = new JTextArea(script.isFile() ? new String(Files.readAllBytes(script.toPath()), "UTF-8") : ".option Application\n", 20, 60);
    JFrame frame = new JFrame("RetroGuard script - " + script.getAbsolutePath());
    frame.getContentPane().add(new JScrollPane(text), BorderLayout.CENTER);
    frame.getContentPane().add(new JButton(new AbstractAction("Save") {
      public void actionPerformed(ActionEvent e) {
        try {
          Files.write(script.toPath(), text.getText().getBytes("UTF-8"));
        } catch (Exception ex) {
          JOptionPane.showMessageDialog(null, ex.getMessage());
        }
      }
    }), BorderLayout.SOUTH);
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    frame.pack();
    frame.setVisible(true);
  }
}
