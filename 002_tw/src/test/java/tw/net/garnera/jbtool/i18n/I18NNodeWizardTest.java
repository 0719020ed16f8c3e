/*
 * Runs the Properties(i18n) wizard from the New group on an empty project and checks what it
 * makes. It expects a node Messages for bundle app.res.Texts with a default and a French locale,
 * the default set for insight, and both files on disk. It then saves the project and reads it into
 * a new project object, checking that the name, both locales and the insight flag survive the
 * reload.
 */
package tw.net.garnera.jbtool.i18n;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static tw.net.garnera.jbtool.i18n.I18NTestSupport.*;

import java.io.File;
import java.util.Locale;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.Test;

import com.borland.jbuilder.JBuilderMenu;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.wizard.WizardAction;
import com.borland.primetime.wizard.WizardDialog;
import com.borland.primetime.wizard.WizardManager;

public class I18NNodeWizardTest {

  @Test(timeout = 60000)
  public void newPropertiesI18NMakesNodeLocalesAndFiles() throws Exception {
    final Browser browser = start("wizard", new String[0]);
    assertTrue(JBuilderMenu.GROUP_File.contains(WizardManager.GROUP_New));
    WizardAction found = null;
    // Scans every wizard action by short text. If several match, the last one wins. If none
    // matches, action stays null and the dialog call below fails.
    for (WizardAction a : WizardManager.getWizardActions())
      if ("Properties(i18n)".equals(a.getShortText()))
        found = a;
    final WizardAction action = found;
    final WizardDialog dialog = edt(() -> action.createWizardDialog(browser));
    run(() -> {
      I18NNodeWizardPage1 page1 = (I18NNodeWizardPage1) dialog.getPage();
      find(page1, JTextField.class, f -> true).setText("Messages");
      // The second field is found as the first one still empty, because the first has just been
      // set to Messages.
      find(page1, JTextField.class, f -> f.getText().length() == 0).setText("Texts");
      find(page1, JComboBox.class, c -> true).setSelectedItem("app.res");
      // next must succeed to reach the locale page, where French is added. finish must report
      // success before the node can be looked up.
      assertTrue(dialog.next());
      ((I18NNodeWizardPage2) dialog.getPage()).addLocale(Locale.FRENCH);
      assertTrue(dialog.finish());
    });
    I18NNode node = I18NNode.findNode(browser.getActiveProject(), "Messages");
    assertEquals("app.res.Texts", node.getFullName());
    I18NLocaleNode[] locales = I18NLocaleNode.getLocaleNodes(node);
    assertEquals(2, locales.length);
    assertTrue(node.getDefaultLocaleNode().isInsight());
    // The package app.res becomes folders app/res directly under the project folder, and the
    // French file adds _fr to the base name.
    assertTrue(new File(projectDir, "app/res/Texts.properties").isFile());
    assertTrue(new File(projectDir, "app/res/Texts_fr.properties").isFile());

    browser.getActiveProject().save();
    // A new project object read from the same URL shows the values came from the saved project
    // file and not only from memory.
    JBProject reopened = new JBProject(browser.getActiveProject().getUrl());
    I18NNode restored = I18NNode.findNode(reopened, "Messages");
    assertEquals("app.res.Texts", restored.getFullName());
    assertEquals(2, I18NLocaleNode.getLocaleNodes(restored).length);
    assertTrue(restored.getDefaultLocaleNode().isInsight());
  }
}
