/*
 * Drives the project tree's context menu for a Properties(i18n) node from start to finish. It adds
 * a German locale through the locale dialog and removes it again after two confirmations. It then
 * switches which locale feeds insight, and renames and moves the bundle through the node's
 * property dialog. Each step checks files under projectDir that the step before left, so the steps
 * must run in this order.
 */
package tw.net.garnera.jbtool.i18n;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static tw.net.garnera.jbtool.i18n.I18NTestSupport.*;

import java.io.File;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.Test;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.properties.PropertyDialog;
import com.borland.primetime.properties.PropertyManager;

public class I18NContextActionProviderTest {

  @Test(timeout = 90000)
  public void contextMenuAddsAndRemovesLocalesSwitchesInsightAndPageMovesFiles() throws Exception {
    final Browser browser = start("menu", new String[] {"menu.jpx", I18NViewerTest.JPX,
        "src/app/Msg.properties", "a=1\n", "src/app/Msg_fr.properties", "a=un\n"});
    final I18NNode node = I18NNode.findNode(browser.getActiveProject(), "Msg");

    // later is used instead of run because this item opens a modal dialog. run would hold the test
    // thread until that dialog closed, so OK could never be pressed. The latch is awaited only
    // after OK.
    java.util.concurrent.CountDownLatch done = later(contextItem(browser, node, "Add Locale")::doClick);
    final javax.swing.JDialog localeDialog = waitForDialog(d -> d instanceof I18NLocaleDialog);
    // The locale combo is told apart from any other combo in the dialog by its second entry being
    // "aa".
    run(() -> find(localeDialog, JComboBox.class, c -> c.getItemCount() > 1 && "aa".equals(c.getItemAt(1))).setSelectedItem("de"));
    press("OK");
    await(done);
    I18NLocaleNode german = I18NLocaleNode.findNode(node, "de");
    assertTrue(new File(projectDir, "src/app/Msg_de.properties").isFile());

    done = later(contextItem(browser, german, "Remove Locale")::doClick);
    // Removing asks two questions. Both must be answered with Yes before the latch counts down and
    // the node and file checks can pass.
    press("Yes");
    press("Yes");
    await(done);
    assertNull(I18NLocaleNode.findNode(node, "de"));
    assertFalse(new File(projectDir, "src/app/Msg_de.properties").exists());

    run(contextItem(browser, node, "Disable Insight")::doClick);
    assertFalse(node.isInsightEnabled());
    I18NLocaleNode french = I18NLocaleNode.findNode(node, "fr");
    // contextItem matches on the start of the text, so only the "Use " prefix is given for the
    // French entry.
    run(contextItem(browser, french, "Use ")::doClick);
    assertTrue(french.isInsight());
    assertFalse(node.getDefaultLocaleNode().isInsight());

    run(() -> {
      // The dialog is built and applied on the event thread without being shown. Its first page is
      // cast to the node's own page.
      PropertyDialog dialog = new PropertyDialog(browser, "Properties", PropertyManager.getPageFactories(node), node);
      I18NNodePropertyPage page = (I18NNodePropertyPage) dialog.getPages()[0];
      JTextField name = find(page, JTextField.class, f -> true);
      name.setText("Texts");
      // Depth first, the first text field is the node name and the next different one is the
      // bundle's base name. The only combo holds the package.
      find(page, JTextField.class, f -> f != name).setText("Words");
      find(page, JComboBox.class, c -> true).setSelectedItem("other");
      assertTrue(dialog.apply());
      dialog.dispose();
    });
    assertEquals("Texts", node.getName());
    assertEquals("other.Words", node.getFullName());
    // Moving to package other with base Words must carry the French content a=un into src/other,
    // create the base file there and remove the old file under src/app.
    assertEquals("a=un\n", read("src/other/Words_fr.properties"));
    assertTrue(new File(projectDir, "src/other/Words.properties").isFile());
    assertFalse(new File(projectDir, "src/app/Msg_fr.properties").exists());
  }
}
