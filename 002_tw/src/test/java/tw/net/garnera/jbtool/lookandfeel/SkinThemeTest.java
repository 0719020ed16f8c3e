/*
 * Builds small GTK theme packs as zip files and starts the IDE with the Skin look, whose first
 * background comes from the pack under .skinlf. It then adds a red pack as a row in the setup
 * dialog's Skin ThemePack tab and checks that OK repaints the window with that pack's colour.
 * themePack writes the pack index, a gtkrc style and one image, and image writes the style lines
 * that point at that image.
 */
package tw.net.garnera.jbtool.lookandfeel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableModel;

import org.junit.Test;

import com.borland.primetime.ide.Browser;
import com.l2fprod.gui.plaf.skin.SkinLookAndFeel;

public class SkinThemeTest {

  /** A GTK theme pack whose widgets have the given background. */
  static File themePack(File file, String color) throws Exception {
    // Creates the folder first, since a pack may go into .skinlf under the user home, which need
    // not exist yet.
    file.getParentFile().mkdirs();
    try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
      // The index entry names gtkrc, in the same archive, as the skin to load.
      zip.putNextEntry(new ZipEntry("skinlf-themepack.xml"));
      zip.write("<skinlf><skin url=\"gtkrc\"/></skinlf>".getBytes());
      zip.putNextEntry(new ZipEntry("gtkrc"));
      // The style sets the normal background to the colour and gives check and option widgets,
      // both in and out, the p.png overlay; the class "*" line applies the style to every widget
      // class.
      zip.write(("style \"default\" { bg[NORMAL] = \"" + color + "\"\n engine \"pixmap\" {\n"
          + image("CHECK", "IN") + image("CHECK", "OUT") + image("OPTION", "IN") + image("OPTION", "OUT")
          + "}}\nclass \"*\" style \"default\"\n").getBytes());
      zip.putNextEntry(new ZipEntry("p.png"));
      // A blank 8 by 8 ARGB image serves as the p.png overlay that the gtkrc lines refer to.
      ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_ARGB), "png", zip);
    }
    return file;
  }

  /**
   * Returns one pixmap engine image block for a widget function and shadow state, with the overlay
   * kept at its own size.
   */
  static String image(String function, String shadow) {
    return "image { function = " + function + " shadow = " + shadow + " overlay_file = \"p.png\" overlay_stretch = FALSE }\n";
  }

  @Test
  public void choosingAThemePackInTheDialogRepaintsTheWindow() throws Exception {
    // This pack's #c0c0c0 is 192, 192, 192, the background asserted right after start, so startup
    // must load this pack.
    themePack(new File(System.getProperty("user.home"), ".skinlf/themepack.zip"), "#c0c0c0");
    // #ff0000 is 255, 0, 0; this pack lies outside .skinlf and reaches the window only through the
    // dialog.
    final File red = themePack(new File(System.getProperty("user.home"), "red.zip"), "#ff0000");
    Browser browser = LookAndFeelTestSupport.start(new String[] {
        "LookAndFeelExtension.class", "com.l2fprod.gui.plaf.skin.SkinLookAndFeel",
        "browser.lookandfeel", "com.l2fprod.gui.plaf.skin.SkinLookAndFeel"});
    assertTrue(UIManager.getLookAndFeel() instanceof SkinLookAndFeel);
    assertEquals(new Color(192, 192, 192), browser.getContentPane().getBackground());
    LookAndFeelSetupDialog dialog = LookAndFeelTestSupport.openSetupDialog();
    JTabbedPane tabs = LookAndFeelTestSupport.tabs(dialog);
    // Index 3 is the Skin ThemePack tab, the fourth in the tab order the setup dialog test checks.
    final JTable table = (JTable) LookAndFeelTestSupport.first((java.awt.Container) tabs.getComponentAt(3), JTable.class, null);
    // The row is added and the edit started on the event thread, as both change a table that is on
    // screen.
    SwingUtilities.invokeAndWait(() -> {
      ((DefaultTableModel) table.getModel()).addRow(new String[] {"1", red.getPath()});
      // An edit of the file cell left without choosing a file keeps the path.
      table.editCellAt(table.getRowCount() - 1, 2);
    });
    LookAndFeelTestSupport.click(dialog, "OK");
    // The window now shows the red pack's background.
    assertEquals(new Color(255, 0, 0), browser.getContentPane().getBackground());
  }
}
