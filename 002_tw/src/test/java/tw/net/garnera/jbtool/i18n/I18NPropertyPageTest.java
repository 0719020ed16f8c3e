/*
 * Sets the i18n page of IDE Options to insert new keys before the selected one. It checks the
 * stored value, the resource locale and the settings file, then checks that the table editor's Add
 * button follows the setting. The last part switches to the top position and checks that text
 * typed right after Add names the new key and not the key edited before.
 */
package tw.net.garnera.jbtool.i18n;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static tw.net.garnera.jbtool.i18n.I18NTestSupport.*;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Test;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.properties.PropertyDialog;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.properties.PropertyPage;

public class I18NPropertyPageTest {

  @Test(timeout = 90000)
  public void optionsPageStoresInsertPositionAndNewKeysGoBeforeSelection() throws Exception {
    final Browser browser = start("options", new String[] {"options.jpx", I18NViewerTest.JPX,
        "src/app/Msg.properties", "a=1\nb=2\n"});
    run(() -> {
      // A null node asks PropertyManager for the global option pages instead of a node's pages.
      PropertyDialog dialog = new PropertyDialog(browser, "IDE Options", PropertyManager.getPageFactories(null), null);
      PropertyPage[] pages = dialog.getPages();
      for (int i = 0; i < pages.length; i++)
        if (pages[i] instanceof I18NPropertyPage) {
          find(pages[i], JRadioButton.class, r -> "Before the selected key".equals(r.getText())).setSelected(true);
          JComboBox languages = find(pages[i], JComboBox.class, c -> true);
          // Index 0 of the language list is expected to be an empty entry, and that entry is
          // chosen.
          assertEquals("", languages.getItemAt(0));
          languages.setSelectedIndex(0);
        }
      assertTrue(dialog.apply());
      dialog.dispose();
    });
    // Before the selected key is stored as 1. Later in this test 0 puts a new key at the top, and
    // I18NViewerTest restores 2 after its own run.
    assertEquals(1, I18NPropertyGroup.INSERT_POSITION.getInteger());
    // After apply, the bundle held in Resource must already use the locale that was stored.
    assertEquals(I18NPropertyGroup.RESOURCE_LOCALE.getValue(), Resource.resourceBundle.getLocale().toString());
    assertTrue(new String(java.nio.file.Files.readAllBytes(PropertyManager.getSettingsFile().toPath()))
        .contains("properties(i18n).insertPosition=1"));

    final I18NNode node = I18NNode.findNode(browser.getActiveProject(), "Msg");
    run(() -> browser.setActiveNode(node, true));
    final I18NViewer viewer = (I18NViewer) browser.getViewers(node)[0];
    run(() -> {
      JTable keys = find(viewer, JTable.class, t -> t.getModel() instanceof I18NKeyTableModel);
      JButton add = find(viewer, JButton.class, b -> "Add".equals(b.getText()));
      // Keys start as a at row 0 and b at row 1. With insert-before, Add on row 1 puts an empty
      // key at row 1 and pushes b to row 2.
      keys.setRowSelectionInterval(1, 1);
      add.doClick();
      if (keys.isEditing())
        keys.getCellEditor().cancelCellEditing();
      assertEquals("", keys.getValueAt(1, 0));
      assertEquals("b", keys.getValueAt(2, 0));
      keys.clearSelection();
      // The blank key becomes c, and Add is clicked with nothing selected. Only the row count, now
      // 4, is checked for that case.
      keys.setValueAt("c", 1, 0);
      add.doClick();
      if (keys.isEditing())
        keys.getCellEditor().cancelCellEditing();
      assertEquals(4, keys.getRowCount());
      // First: what is typed after Add names the new key, not the one that was being edited.
      I18NPropertyGroup.INSERT_POSITION.setInteger(0);
      // Row 0 is renamed just before Add so that it is the cell last edited. With the top
      // position, c, at row 2 before Add, must move to row 3 untouched.
      keys.setValueAt("d", 0, 0);
      keys.setRowSelectionInterval(2, 2);
      keys.setColumnSelectionInterval(0, 0);
      add.doClick();
      ((JTextField) keys.getEditorComponent()).setText("top");
      keys.getCellEditor().stopCellEditing();
      assertEquals("top", keys.getValueAt(0, 0));
      assertEquals("c", keys.getValueAt(3, 0));
    });
  }
}
