/*
 * Writes a Tiny theme file holding one back colour and starts the IDE with the Tiny look. It then
 * adds the file as a row in the Tiny Theme tab and checks that OK repaints the window in that
 * colour.
 */
package tw.net.garnera.jbtool.lookandfeel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.io.File;
import java.io.FileWriter;

import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableModel;

import org.junit.Test;

import com.borland.primetime.ide.Browser;

import de.muntjak.tinylookandfeel.TinyLookAndFeel;

public class TinyThemeTest {

  @Test
  public void choosingAThemeFileInTheDialogRepaintsTheWindow() throws Exception {
    // The theme file lies in the user home and is passed to the table by its full path.
    final File theme = new File(System.getProperty("user.home"), "green.theme");
    theme.getParentFile().mkdirs();
    try (FileWriter out = new FileWriter(theme)) {
      // back holds the red, green and blue parts, 10, 200 and 30, which the window's background is
      // expected to take.
      out.write("back=10,200,30\n");
    }
    Browser browser = LookAndFeelTestSupport.start(new String[] {
        "LookAndFeelExtension.class", "de.muntjak.tinylookandfeel.TinyLookAndFeel",
        "browser.lookandfeel", "de.muntjak.tinylookandfeel.TinyLookAndFeel"});
    assertTrue(UIManager.getLookAndFeel() instanceof TinyLookAndFeel);
    // The background before a theme file is chosen, asserted so the later change is known to come
    // from the file.
    assertEquals(new Color(236, 233, 216), browser.getContentPane().getBackground());
    LookAndFeelSetupDialog dialog = LookAndFeelTestSupport.openSetupDialog();
    JTabbedPane tabs = LookAndFeelTestSupport.tabs(dialog);
    // Index 4 is the Tiny Theme tab, the fifth tab.
    final JTable table = (JTable) LookAndFeelTestSupport.first((java.awt.Container) tabs.getComponentAt(4), JTable.class, null);
    SwingUtilities.invokeAndWait(() -> ((DefaultTableModel) table.getModel()).addRow(new String[] {"1", theme.getPath()}));
    LookAndFeelTestSupport.click(dialog, "OK");
    // Each part of back turns up unchanged in the window's colour.
    assertEquals(new Color(10, 200, 30), browser.getContentPane().getBackground());
  }
}
