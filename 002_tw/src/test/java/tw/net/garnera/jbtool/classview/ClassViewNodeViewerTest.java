package tw.net.garnera.jbtool.classview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;

import tw.net.garnera.jbtool.classview.classcracker.ClassCracker3PropertyGroup;
import org.junit.Test;

/** Opening a .class node with Class_View on: the viewer and its modes. */
public class ClassViewNodeViewerTest extends ClassViewTestSupport {

  @BeforeClass
  public static void startSuite() throws Exception {
    start(true, true, true, true);
  }

  @Test
  public void eachModeShowsItsToolsTextAndIsStoredOnTheNode() throws Exception {
    ClassViewNodeViewer viewer = open();
    // Before any mode is clicked, the viewer already shows the method's source signature.
    assertTrue(text(viewer), text(viewer).contains("public int next()"));
    String[] modes = {"JAD", "JODE", "SourceAgain", "ClassCracker"};
    // Mode i is stored as i + 1: JAD 1, JODE 2, SourceAgain 3, ClassCracker 4. Index 4 is set
    // again below to return to ClassCracker without a click.
    for (int i = 0; i < modes.length; i++) {
      click(viewer.getViewerComponent(), modes[i]);
      assertEquals(i + 1, ClassViewPropertyGroup.nodeDefaultView.getInteger(classNode()));
      assertTrue(modes[i] + ": " + text(viewer), text(viewer).contains("return ++this.count;"));
    }
    click(viewer.getViewerComponent(), "JASM");
    assertTrue(text(viewer), text(viewer).contains("public next()I"));
    click(viewer.getViewerComponent(), "JDUMP");
    // JDUMP output is a hex dump whose first line starts at offset 00000000.
    assertTrue(text(viewer), text(viewer).startsWith("00000000  ca fe ba be"));
    // A tool switched off gives the code's line instead of running.
    ClassCracker3PropertyGroup.ENABLED.setBoolean(false);
    ClassViewPropertyGroup.nodeDefaultView.setInteger(classNode(), 4);
    flush();
    assertEquals("/* ClassCracker is not enabled!! */", text(viewer));
  }

  @Test
  public void viewingLeavesTheSourceBesideTheClassAlone() throws Exception {
    ClassViewNodeViewer viewer = open();
    click(viewer.getViewerComponent(), "JBuilder");
    click(viewer.getViewerComponent(), "JAD");
    assertTrue(text(viewer).contains("return ++this.count;"));
    // The sibling Hello.java must still equal SOURCE exactly after JAD has run.
    assertEquals(SOURCE, new String(Files.readAllBytes(classFile.toPath().resolveSibling("Hello.java"))));
  }

  @Test
  public void jadDecompilesInAFolderOfItsOwnAndLeavesTheTempFolderAlone() throws Exception {
    String tmp = System.getProperty("java.io.tmpdir");
    File temp = Files.createTempDirectory("usertemp").toFile();
    File kept = new File(temp, "Hello.java");
    Files.write(kept.toPath(), "mine".getBytes());
    // tmpdir points at a folder holding a Hello.java and is restored in finally. Afterwards that
    // file still reads "mine" and the folder holds exactly one entry, so nothing JAD wrote there
    // remains.
    System.setProperty("java.io.tmpdir", temp.getPath());
    try {
      ClassViewNodeViewer viewer = open();
      click(viewer.getViewerComponent(), "JBuilder");
      click(viewer.getViewerComponent(), "JAD");
      assertTrue(text(viewer), text(viewer).contains("return ++this.count;"));
    } finally {
      System.setProperty("java.io.tmpdir", tmp);
    }
    assertEquals("mine", new String(Files.readAllBytes(kept.toPath())));
    assertEquals(1, temp.list().length);
  }
}
