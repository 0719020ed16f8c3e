/*
 * Drives the Formatting Extension property pages as a user would, then checks where their settings
 * take effect. page finds a factory by name and creates that page on the event thread with its
 * current values loaded. One test edits the project page's access-order table and brace style,
 * then checks the stored settings and the output of the JBuilder sort-and-format action. The other
 * enables Jalopy on the IDE-wide page and checks that its menu action appears.
 */
package tw.net.garnera.jbtool.codeformatting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static tw.net.garnera.jbtool.codeformatting.FormattingStart.*;

import java.awt.Color;

import javax.swing.JCheckBox;
import javax.swing.JRadioButton;
import javax.swing.JTable;

import org.junit.BeforeClass;
import org.junit.Test;

import com.borland.jbuilder.JBuilderMenu;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

import tw.net.garnera.jbtool.codeformatting.method.ModifierTableModel;

public class FormattingPagesTest {

  static final String SOURCE = "class E {\n  public void a() {\n  }\n  private void b() {\n  }\n}\n";

  /**
   * Searches depth first, trying each factory's own name before its nested factories, and returns
   * null when no page in the tree has the name.
   */
  private static PropertyPage page(PropertyPageFactory[] factories, String name) throws Exception {
    for (PropertyPageFactory factory : factories) {
      if (factory.getPageName().equals(name))
        return onEdt(() -> {
          PropertyPage page = factory.createPropertyPage();
          // readProperties fills the controls from the stored values, so the test's edits start
          // from the current settings.
          page.readProperties();
          return page;
        });
      PropertyPage nested = page(factory.getNestedFactories(), name);
      if (nested != null)
        return nested;
    }
    return null;
  }

  /** Project Properties > Formatting Extension: the Sort Method order and the brace style reach the sort+format action. */
  @BeforeClass
  public static void startWithoutJalopy() throws Exception {
    // Jalopy starts off, so the global page test can see its menu item appear only after the page
    // enables it.
    start(false);
  }

  @Test
  public void projectPageSettingsShapeTheFormatting() throws Exception {
    JBProject project = open("pages", "E.java", SOURCE);
    PropertyPage page = page(PropertyManager.getPageFactories(project), "Formatting Extension");
    ModifierTableModel access = (ModifierTableModel) find(page, JTable.class, null).getModel();
    onEdt(() -> {
      // Moving rows 3, 2 and 1 up in turn carries the row that started at index 3 to the top, one
      // step at a time; the assertion below expects that row to be public.
      for (int i = 3; i > 0; i--)
        access.moveUp(i);
      find(page, JRadioButton.class, "On next line").doClick();
      // Without writeProperties the table and radio changes would stay in the page's controls and
      // never reach the project.
      page.writeProperties();
    });
    assertEquals("public", FormattingExtPropertyGroup.getSortMethodAccessOrder(project)[0]);
    assertEquals("1", project.getProperty("sys", "BraceStyle", "0"));

    FileNode file = node(project, "E.java");
    onEdt(() -> browser.setActiveNode(file, false));
    // The action reads the settings just written: public a must stay before private b, and each
    // opening brace moves onto its own line.
    click(item(menu(JBuilderMenu.GROUP_EditFormat), "Sort Methods and Format (JBuilder)"));
    String text = text(file);
    assertTrue(text, text.indexOf("public void a()") < text.indexOf("private void b()"));
    assertTrue(text, text.startsWith("class E\n{\n") && text.contains("\n  public void a()\n  {\n  }\n"));
  }

  /** IDE Options > MOTSuite2006 > Formatting Extension: enabling Jalopy 1.0 adds its actions. */
  @Test
  public void globalPageEnablesJalopy() throws Exception {
    // An empty project is opened only so that a browser exists for the Format menu to be built
    // against.
    open("globalPage");
    // The Format menu is rebuilt from its group on each call to menu, so it reflects the Jalopy
    // switch as it stands at that moment.
    assertNull(item(menu(JBuilderMenu.GROUP_EditFormat), "Format with Jalopy"));
    PropertyPage page = page(PropertyManager.getPageFactories(null), "Formatting Extension");
    assertEquals("the commercial 1.4 jar is absent", Color.red, find(page, JRadioButton.class, "Jalopy 1.4.0_236").getForeground());
    onEdt(() -> {
      // Once the check box is on, the 1.0 button, the version start stored, must be selected and
      // the page must validate before it is written.
      find(page, JCheckBox.class, "Enable Jalopy").doClick();
      assertTrue(find(page, JRadioButton.class, "Jalopy 1.0").isSelected());
      assertTrue(page.isPageValid());
      page.writeProperties();
    });
    assertTrue(FormattingExtPropertyGroup.JALOPY_ENABLED.getBoolean());
    assertNotNull(item(menu(JBuilderMenu.GROUP_EditFormat), "Format with Jalopy"));
  }
}
