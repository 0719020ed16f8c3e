package tw.net.garnera.jbtool.classview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.util.Arrays;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import com.borland.primetime.properties.PropertyDialog;
import com.borland.primetime.properties.PropertyManager;
import com.borland.primetime.properties.PropertyPage;
import com.borland.primetime.properties.PropertyPageFactory;

/** A .class node's Properties dialog: a tab per enabled tool, whose options reach its command line. */
public class ClassFileNodePropertiesTest extends ClassViewTestSupport {

  @BeforeClass
  public static void startSuite() throws Exception {
    start(true, false, true, false);
  }

  @Test
  public void tabPerEnabledToolAndItsOptionsReachTheCommandLine() throws Exception {
    assertEquals(Arrays.asList("JAD", "SourceAgain"), Arrays.stream(PropertyManager.getPageFactories(classNode()))
        .map(PropertyPageFactory::getPageName).collect(java.util.stream.Collectors.toList()));
    ClassViewNodeViewer viewer = open();
    // The viewer is put in JAD mode first, so the run after apply is a JAD run whose command the
    // messages show.
    click(viewer.getViewerComponent(), "JAD");

    PropertyDialog[] dialog = new PropertyDialog[1];
    SwingUtilities.invokeAndWait(() -> dialog[0] = new PropertyDialog(browser, "Hello.class Properties",
        PropertyManager.getPageFactories(classNode()), classNode()));
    PropertyPage jad = dialog[0].getPages()[0];
    click(jad, "-a");
    // The -l text field is taken as the component right after the "-l" label in the same parent,
    // found by index.
    JLabel label = (JLabel) find(jad, c -> c instanceof JLabel && "-l".equals(((JLabel) c).getText()));
    Container fields = label.getParent();
    JTextField split = (JTextField) fields.getComponent(Arrays.asList(fields.getComponents()).indexOf(label) + 1);
    SwingUtilities.invokeAndWait(() -> {
      split.setText("20");
      assertTrue(dialog[0].apply());
      dialog[0].dispose();
    });
    flush();

    List<String> lines = messages();
    // The options follow the earlier arguments in the order set: Command[5] is "-a", and
    // Command[6] is "-l" with the value joined directly, "-l" + "20".
    assertTrue(lines.toString(), lines.contains("Command[5]: -a") && lines.contains("Command[6]: -l20"));
    assertTrue(text(viewer), text(viewer).contains("return ++this.count;"));
  }
}
