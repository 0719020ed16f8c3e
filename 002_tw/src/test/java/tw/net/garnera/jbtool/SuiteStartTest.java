/*
 * Writes a settings file under the user's home, starts the open tools with standard output
 * captured, and checks the startup lines printed for enabled and disabled tools. It then builds
 * the IDE Options dialog, finds the suite's page, ticks one box and applies. Finally it exits the
 * browser and reads the file back, so the path runs from file to flags, through the options page,
 * and back to the file.
 */
package tw.net.garnera.jbtool;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Properties;

import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;

import org.junit.Test;

import com.borland.primetime.Launcher;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.properties.PropertyDialog;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.properties.PropertyPage;

/** The suite's start, its settings file and its options page, as the launcher joins them. */
public class SuiteStartTest {

  /**
   * The same file is written before the start and read after exit; it is the real one under
   * user.home, so each run overwrites whatever settings were there.
   */
  static File settingsFile() {
    return new File(System.getProperty("user.home"), ".jbuilder2006/MOTSuite2006.properties");
  }

  static Properties read(File file) throws Exception {
    Properties p = new Properties();
    try (FileInputStream in = new FileInputStream(file)) {
      p.load(in);
    }
    return p;
  }

  @Test
  public void startReadsFlagsAndOptionsPageStoresThemAtExit() throws Exception {
    settingsFile().getParentFile().mkdirs();
    Properties stored = new Properties();
    stored.setProperty("enable-Where_Am_I", "1");
    stored.setProperty("property-Console_View-x", "12");
    try (FileOutputStream out = new FileOutputStream(settingsFile())) {
      stored.store(out, null);
    }
    // Output is swapped only around initOpenTools and restored in finally, so a failing start
    // cannot leave System.out pointing at the buffer.
    PrintStream oldOut = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    System.setOut(new PrintStream(printed, true));
    try {
      Launcher.initOpenTools(getClass().getClassLoader());
    } finally {
      System.setOut(oldOut);
    }
    assertTrue(printed.toString().contains(MOTSuite.FULL_PROD_NAME + " / Build:" + MOTSuite.VERSION));
    assertTrue(printed.toString().contains("MOTSuite2006 --> Where Am I"));
    assertFalse(printed.toString().contains("--> Close All"));
    // The stored key "property-Console_View-x" is read back with the category and key passed
    // separately, giving the int 12.
    assertEquals(12, MOTSuite.getIntegerProperty("Console_View", "x"));
    assertFalse(MOTSuite.isEnabled(MOTSuite.SUB_PROD_TomcatUtility));

    // One-element arrays carry results out of the lambdas run by invokeAndWait, which returns only
    // after each lambda has finished on the event thread.
    final Browser[] browser = new Browser[1];
    SwingUtilities.invokeAndWait(() -> browser[0] = Launcher.openBrowser(null));
    final PropertyDialog[] dialog = new PropertyDialog[1];
    SwingUtilities.invokeAndWait(() -> dialog[0] = new PropertyDialog(browser[0], "IDE Options",
        PropertyManager.getPageFactories(null), null));
    // The last MOTSuitePropertyPage wins; if there is none, page stays null and getName throws
    // instead of failing an assert.
    PropertyPage page = null;
    for (PropertyPage p : dialog[0].getPages())
      if (p instanceof MOTSuitePropertyPage)
        page = p;
    assertEquals(MOTSuite.PROPERTY_PAGE_TITLE, page.getName());
    int boxes = 0;
    // Child 1 of the page must hold only check boxes: each child is cast to JCheckBox and counted,
    // and any other kind of child fails the cast.
    for (java.awt.Component c : ((java.awt.Container) page.getComponent(1)).getComponents()) {
      JCheckBox box = (JCheckBox) c;
      boxes++;
      if (box.getText().equals("Where Am I"))
        assertTrue(box.isSelected());
      if (box.getText().equals("Close All"))
        box.setSelected(true);
    }
    assertEquals(13, boxes);
    SwingUtilities.invokeAndWait(() -> assertTrue(dialog[0].apply()));
    assertTrue(MOTSuite.isEnabled(MOTSuite.SUB_PROD_CloseAll));

    // Exit writes the file. The flag ticked in the dialog and the flag from the file come back as
    // "1", the untouched Tomcat flag as "0", and the property is kept.
    SwingUtilities.invokeAndWait(() -> browser[0].exit());
    Properties saved = read(settingsFile());
    assertEquals("1", saved.getProperty("enable-Close_All"));
    assertEquals("1", saved.getProperty("enable-Where_Am_I"));
    assertEquals("0", saved.getProperty("enable-Tomcat_Utility"));
    assertEquals("12", saved.getProperty("property-Console_View-x"));
  }
}
