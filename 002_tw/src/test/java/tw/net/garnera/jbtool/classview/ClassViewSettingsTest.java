/*
 * Checks that IDE Options nests Class View under the suite's page, and the four tool pages under
 * Class View, in order. It then enables every tool, picks ClassCracker 3 as the default view and
 * applies, and checks the flags and default index 4. A viewer opened afterwards must start in that
 * mode. Changing ClassCracker's page to JDUMP must then refresh that same viewer.
 */
package tw.net.garnera.jbtool.classview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import com.borland.primetime.properties.PropertyDialog;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

import tw.net.garnera.jbtool.classview.classcracker.ClassCracker3PropertyGroup;
import tw.net.garnera.jbtool.classview.jad.JADPropertyGroup;
import tw.net.garnera.jbtool.classview.jode.JODEPropertyGroup;
import tw.net.garnera.jbtool.classview.sourceagain.SourceAgainPropertyGroup;

/** IDE Options > MOTSuite2006 > Class View and its nested tool pages. */
public class ClassViewSettingsTest extends ClassViewTestSupport {

  @BeforeClass
  public static void startSuite() throws Exception {
    start(false, false, false, false);
  }

  /**
   * Holds the current dialog so the event-thread lambda in openOptions can store it. Each
   * openOptions replaces it, and page and ok act on whichever dialog is current.
   */
  static PropertyDialog[] dialog = new PropertyDialog[1];

  /**
   * Pages are matched by getName, first match returned; a missing name throws with that name.
   */
  static PropertyPage page(String name) {
    PropertyPage[] pages = dialog[0].getPages();
    for (int i = 0; i < pages.length; i++)
      if (name.equals(pages[i].getName()))
        return pages[i];
    throw new AssertionError("no page " + name);
  }

  static void openOptions() throws Exception {
    SwingUtilities.invokeAndWait(() -> dialog[0] = new PropertyDialog(browser, "IDE Options", PropertyManager.getPageFactories(null), null));
  }

  static void ok() throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      // apply must succeed before dispose, and flush runs only after the dialog is gone, before
      // any check reads the viewers.
      assertTrue(dialog[0].apply());
      dialog[0].dispose();
    });
    flush();
  }

  @Test
  public void pagesStoreTheSettingsAndAChangeRefreshesViewersInThatMode() throws Exception {
    PropertyPageFactory suite = Arrays.stream(PropertyManager.getPageFactories(null))
        .filter(f -> f.getPageName().equals("MOTSuite2006")).findFirst().get();
    PropertyPageFactory classView = Arrays.stream(suite.getNestedFactories())
        .filter(f -> f.getPageName().equals("Class View")).findFirst().get();
    // The nested factories must be exactly these four names in this order.
    assertArrayEquals(new Object[] {"JAD", "JODE", "SourceAgain", "ClassCracker 3"},
        Arrays.stream(classView.getNestedFactories()).map(PropertyPageFactory::getPageName).toArray());

    openOptions();
    String[] tools = {"JAD", "JODE", "SourceAgain", "ClassCracker 3"};
    for (int i = 0; i < tools.length; i++)
      click(page(tools[i]), "Enable");
    JComboBox defaultView = (JComboBox) find(page("Class View"), c -> c instanceof JComboBox);
    SwingUtilities.invokeAndWait(() -> defaultView.setSelectedItem("ClassCracker 3"));
    ok();
    assertTrue(JADPropertyGroup.ENABLED.getBoolean() && JODEPropertyGroup.ENABLED.getBoolean()
        && SourceAgainPropertyGroup.ENABLED.getBoolean() && ClassCracker3PropertyGroup.ENABLED.getBoolean());
    // Choosing "ClassCracker 3" stores 4, the same index the node viewer uses for ClassCracker.
    assertEquals(4, ClassViewPropertyGroup.globalDefaultView.getInteger());

    // The default view opens a new class viewer in ClassCracker's JAVA mode.
    ClassViewNodeViewer viewer = open();
    // getCurrentMode is read only from a ClassViewViewerComponent; any other component gives -1
    // and fails the assert.
    assertEquals(4, viewer.getViewerComponent() instanceof ClassViewViewerComponent
        ? ((ClassViewViewerComponent) viewer.getViewerComponent()).getCurrentMode() : -1);
    assertTrue(text(viewer), text(viewer).contains("return ++this.count;"));

    // Choosing JDUMP on the ClassCracker page refreshes that viewer.
    openOptions();
    // Only the options change while the viewer stays open, yet its text must turn into the hex
    // dump.
    click(page("ClassCracker 3"), "JDUMP");
    ok();
    assertTrue(text(viewer), text(viewer).startsWith("00000000  ca fe ba be"));
  }
}
