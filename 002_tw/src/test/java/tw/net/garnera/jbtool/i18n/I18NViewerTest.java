/*
 * Tests the table editor opened for a Properties(i18n) node, using the project text in JPX. The
 * first test checks the layout, then edits a French value and comment, copies a key, deletes one
 * and adds one, saves, and reads both locale files back. The second test checks that a French file
 * that fails to load is left unchanged on save. The third checks that Copy 2 with insert-before
 * also copies the French value. INSERT_POSITION is a global setting, so the third test restores it
 * in a finally block.
 */
package tw.net.garnera.jbtool.i18n;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static tw.net.garnera.jbtool.i18n.I18NTestSupport.*;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Test;

import com.borland.jbuilder.JBuilderMenu;
import com.borland.primetime.ide.Browser;

public class I18NViewerTest {

  /**
   * Project file text shared by the i18n tests. Node 0 is a Properties(i18n) node named Msg for
   * bundle app.Msg with parent -1, found at the project's top level. Nodes 1 and 2 are its locale
   * children, named "" and fr.
   */
  static final String JPX = "lightweight.0.type=Properties(i18n)\nlightweight.0.name=Msg\nlightweight.0.parent=-1\n"
      + "lightweight.0.property.properties(i18n).propertiesName=app.Msg\n"
      + "lightweight.1.type=Properties(i18n) Locale\nlightweight.1.name=\nlightweight.1.parent=0\n"
      + "lightweight.2.type=Properties(i18n) Locale\nlightweight.2.name=fr\nlightweight.2.parent=0\n";

  @Test(timeout = 90000)
  public void tableEditorEditsKeysValuesCommentsAndSavesEveryLocale() throws Exception {
    final Browser browser = start("viewer", new String[] {"viewer.jpx", JPX,
        "src/app/Msg.properties", "# greeting comment\ngreeting=Hello\nbye=Bye\n",
        "src/app/Msg_fr.properties", "greeting=Bonjour\n"});
    final I18NNode node = I18NNode.findNode(browser.getActiveProject(), "Msg");
    run(() -> browser.setActiveNode(node, true));
    final I18NViewer viewer = (I18NViewer) browser.getViewers(node)[0];
    // The two tables are told apart by their model classes. Keys lists the bundle's keys, and
    // values has one row per locale: row 0 for the base file and row 1 for fr, as the saved files
    // below show.
    final JTable keys = find(viewer, JTable.class, t -> t.getModel() instanceof I18NKeyTableModel);
    final JTable values = find(viewer, JTable.class, t -> t.getModel() instanceof I18NValueTableModel);
    run(() -> {
      // At the window's starting size every key button and the comment box can be seen.
      browser.validate();
      // Each component beside the Add button must be at least as wide as it prefers, so no label
      // is cut short.
      for (java.awt.Component c : find(viewer, JButton.class, b -> "Add".equals(b.getText())).getParent().getComponents())
        assertTrue(c.toString(), c.getWidth() >= c.getPreferredSize().width);
      assertTrue(find(viewer, TextPaneComment.class, c -> true).getParent().getHeight() > 40);
    });
    run(() -> {
      assertEquals(2, keys.getRowCount());
      // With two keys, greeting at row 1 puts bye first, which is not the order of the file.
      assertEquals("greeting", keys.getValueAt(1, 0));
      keys.setRowSelectionInterval(1, 1);
      values.setRowSelectionInterval(1, 1);
      // Model column 2 is the value column. convertColumnIndexToView keeps the edit on it even if
      // the columns are shown in another order.
      values.editCellAt(1, values.convertColumnIndexToView(2));
      JTextField cell = (JTextField) values.getEditorComponent();
      cell.setText("Bonjour \u00e0 tous");
      values.getCellEditor().stopCellEditing();
      TextPaneComment comment = find(viewer, TextPaneComment.class, c -> true);
      // After the text goes in, a key release is sent straight to each listener as a keystroke
      // would be. The saved French file must then carry # French greeting above greeting.
      comment.replaceSelection("French greeting");
      for (KeyListener l : comment.getKeyListeners())
        l.keyReleased(new KeyEvent(comment, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_G, 'g'));
      find(viewer, JButton.class, b -> "Copy 2".equals(b.getText())).doClick();
      if (keys.isEditing())
        keys.getCellEditor().stopCellEditing();
      // Delete acts on row 0, and the checks after the save expect bye to be the key removed.
      keys.setRowSelectionInterval(0, 0);
      find(viewer, JButton.class, b -> "Delete".equals(b.getText())).doClick();
      find(viewer, JButton.class, b -> "Add".equals(b.getText())).doClick();
      if (keys.isEditing())
        keys.getCellEditor().cancelCellEditing();
      // The new key is named through the model at the row Add left selected. The base file must
      // then contain added with an empty value.
      keys.setValueAt("added", keys.getSelectedRow(), 0);
    });
    run(() -> JBuilderMenu.ACTION_Save.actionPerformed(browser));
    String fr = read("src/app/Msg_fr.properties");
    String base = read("src/app/Msg.properties");
    assertTrue(fr, fr.contains("# French greeting\ngreeting=Bonjour \\u00E0 tous\n"));
    assertEquals(fr, 2, fr.split("=Bonjour \\\\u00E0 tous", -1).length - 1);
    assertTrue(base, base.contains("# greeting comment\ngreeting=Hello\n"));
    assertTrue(base, base.contains("added=\n"));
    assertFalse(base, base.contains("bye"));
    // Saving every locale must also clear the node's modified flag.
    assertFalse(node.isModified());
  }

  @Test(timeout = 90000)
  public void aLocaleFileThatFailsToLoadIsLeftAsItIsOnSave() throws Exception {
    final String fr = "greeting=Bonjour\npath=C:\\users\\me\n";
    final Browser browser = start("unloadable", new String[] {"unloadable.jpx", JPX,
        "src/app/Msg.properties", "greeting=Hello\nbye=Bye\n", "src/app/Msg_fr.properties", fr});
    final I18NNode node = I18NNode.findNode(browser.getActiveProject(), "Msg");
    run(() -> browser.setActiveNode(node, true));
    final I18NViewer viewer = (I18NViewer) browser.getViewers(node)[0];
    final JTable keys = find(viewer, JTable.class, t -> t.getModel() instanceof I18NKeyTableModel);
    final JTable values = find(viewer, JTable.class, t -> t.getModel() instanceof I18NValueTableModel);
    run(() -> {
      keys.setRowSelectionInterval(1, 1);
      // Row 0 of the values table is the base locale, so Hi goes to Msg.properties while the
      // French file must keep its exact original text.
      values.editCellAt(0, values.convertColumnIndexToView(2));
      ((JTextField) values.getEditorComponent()).setText("Hi");
      values.getCellEditor().stopCellEditing();
    });
    run(() -> JBuilderMenu.ACTION_Save.actionPerformed(browser));
    assertTrue(read("src/app/Msg.properties").contains("greeting=Hi\n"));
    assertEquals(fr, read("src/app/Msg_fr.properties"));
  }

  @Test(timeout = 90000)
  public void copy2InsertedBeforeTheSelectedKeyTakesItsLocaleValues() throws Exception {
    final Browser browser = start("copy", new String[] {"copy.jpx", JPX,
        "src/app/Msg.properties", "greeting=Hello\n", "src/app/Msg_fr.properties", "greeting=Bonjour\n"});
    // 1 places the copy before the selected key, as I18NPropertyPageTest shows.
    I18NPropertyGroup.INSERT_POSITION.setInteger(1);
    try {
      final I18NNode node = I18NNode.findNode(browser.getActiveProject(), "Msg");
      run(() -> browser.setActiveNode(node, true));
      final I18NViewer viewer = (I18NViewer) browser.getViewers(node)[0];
      final JTable keys = find(viewer, JTable.class, t -> t.getModel() instanceof I18NKeyTableModel);
      run(() -> {
        keys.setRowSelectionInterval(0, 0);
        find(viewer, JButton.class, b -> "Copy 2".equals(b.getText())).doClick();
        if (keys.isEditing())
          keys.getCellEditor().stopCellEditing();
      });
      run(() -> JBuilderMenu.ACTION_Save.actionPerformed(browser));
      String fr = read("src/app/Msg_fr.properties");
      // Two =Bonjour entries in the French file mean the copy took greeting's French value.
      assertEquals(fr, 2, fr.split("=Bonjour", -1).length - 1);
    } finally {
      // The setting outlives this test, so 2 is put back even when an assertion fails.
      I18NPropertyGroup.INSERT_POSITION.setInteger(2);
    }
  }
}
