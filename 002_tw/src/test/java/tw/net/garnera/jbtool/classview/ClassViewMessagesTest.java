/*
 * Points JAD at a path that does not exist, then checks that the Class View tab shows the command
 * and an IOException and that the viewer stays empty. It then points JAD at the bundled jad and
 * checks that a second run leaves only its own lines in the tab.
 */
package tw.net.garnera.jbtool.classview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import com.borland.primetime.properties.GlobalProperty;

/** The command lines and errors of the decompilers in the "Class View" message tab. */
public class ClassViewMessagesTest extends ClassViewTestSupport {

  @BeforeClass
  public static void startSuite() throws Exception {
    start(true, false, false, false);
  }

  @Test
  public void commandLinesAndErrorsAppearInTheClassViewTab() throws Exception {
    // A global setting, not one per node, so it affects every viewer.
    GlobalProperty jadPath = new GlobalProperty("ClassView.JAD", "path");
    jadPath.setValue("/nonexistent/jad");
    ClassViewNodeViewer viewer = open();
    click(viewer.getViewerComponent(), "JAD");
    List<String> lines = messages();
    assertEquals("Command[0]: /nonexistent/jad", lines.get(1));
    assertTrue(lines.toString(), lines.stream().anyMatch(l -> l.startsWith("java.io.IOException")));
    assertEquals("", text(viewer));

    // Run anew with the command there: the tab holds this run's lines only.
    jadPath.setValue(new File(DECOMPILERS, "bin/jad").getPath());
    // Switching away and back to JAD forces a new run with the new path. Its last line must be the
    // parse of the class file, and no IOException line may remain from the first run.
    click(viewer.getViewerComponent(), "JBuilder");
    click(viewer.getViewerComponent(), "JAD");
    lines = messages();
    assertTrue(lines.toString(), lines.get(lines.size() - 1).startsWith("Parsing " + classFile.getPath()));
    assertTrue(lines.toString(), lines.stream().noneMatch(l -> l.startsWith("java.io.IOException")));
  }
}
