/*
 * Opens the setup dialog from the Tools menu with no stored IDE settings, checks the order of its
 * tabs, then adds a look row and ticks random start on the event thread. The assertions show that
 * these edits reach LookAndFeelManager only when OK is pressed.
 */
package tw.net.garnera.jbtool.lookandfeel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.JCheckBox;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.junit.Test;

public class LookAndFeelSetupDialogTest {

  @Test
  public void toolsMenuOpensTheDialogAndOkStoresTheSettings() throws Exception {
    // An empty array writes an ide.properties with no entries.
    LookAndFeelTestSupport.start(new String[0]);
    LookAndFeelSetupDialog dialog = LookAndFeelTestSupport.openSetupDialog();
    JTabbedPane tabs = LookAndFeelTestSupport.tabs(dialog);
    String titles = "";
    for (int i = 0; i < tabs.getTabCount(); i++)
      titles += tabs.getTitleAt(i) + ",";
    // Every title is followed by a comma, so the expected string ends in one.
    assertEquals("General,LookAndFeels,Alloy Theme,Skin ThemePack,Tiny Theme,", titles);
    final JTable table = (JTable) LookAndFeelTestSupport.first(dialog, JTable.class, null);
    final JCheckBox random = (JCheckBox) LookAndFeelTestSupport.first(dialog, JCheckBox.class, "Random LookAndFeel at startup");
    SwingUtilities.invokeAndWait(() -> {
      ((DefaultTableModel) table.getModel()).addRow(new String[] {"de.muntjak.tinylookandfeel.TinyLookAndFeel", ""});
      random.setSelected(true);
    });
    // Before OK the ticked checkbox has not been stored yet.
    assertFalse(LookAndFeelManager.LookAndFeelRandom.getBoolean());
    LookAndFeelTestSupport.click(dialog, "OK");
    // Clicking OK closes the dialog.
    assertFalse(dialog.isShowing());
    assertTrue(LookAndFeelManager.LookAndFeelRandom.getBoolean());
    // The row's empty second cell leaves no trace: the stored list holds only the class name from
    // the first column.
    assertArrayEquals(new String[] {"de.muntjak.tinylookandfeel.TinyLookAndFeel"}, LookAndFeelManager.LookAndFeelClasses.getValues());
  }
}
