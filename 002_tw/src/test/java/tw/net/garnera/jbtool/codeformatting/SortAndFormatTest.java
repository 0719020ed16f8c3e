/*
 * Covers the Edit > Format commands for a single file. run makes a file of the shared project
 * active, builds the Format menu fresh, clicks the named command and returns the editor buffer. B
 * through E are copies of one unindented source, each used by one test, so no test sees another's
 * edits. Bad.java does not parse and checks the error box and that Jalopy still works afterwards.
 */
package tw.net.garnera.jbtool.codeformatting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static tw.net.garnera.jbtool.codeformatting.FormattingStart.*;

import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import com.borland.jbuilder.JBuilderMenu;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.node.FileNode;

public class SortAndFormatTest {

  /**
   * Nothing is indented and public put comes before private get, so both sorting and reformatting
   * show up in the result.
   */
  static final String SOURCE = "package demo;\npublic class B {\nint size;\npublic void put(int n) {\nsize = n;\n}\n"
      + "private int get() {\nreturn size;\n}\n}\n";

  static JBProject project;

  @BeforeClass
  public static void startWithJalopy() throws Exception {
    start(true);
    // Each test gets its own copy because edits stay in the shared project's buffers.
    project = open("sortFormat", "src/demo/B.java", SOURCE, "src/demo/C.java", SOURCE.replace("class B", "class C"),
        "src/demo/D.java", SOURCE.replace("class B", "class D"), "src/demo/E.java", SOURCE.replace("class B", "class E"),
        "src/demo/Bad.java", "package demo;\npublic class Bad {\nvoid m() { int x = ; }\n}\n");
  }

  private static String run(String file, String command) throws Exception {
    FileNode node = node(project, file);
    onEdt(() -> browser.setActiveNode(node, false));
    JMenu menu = menu(JBuilderMenu.GROUP_EditFormat);
    click(item(menu, command));
    // The buffer is read rather than the file, since these commands leave the file unsaved.
    return text(node);
  }

  @Test
  public void sortsAndIndentsWithTheIdeFormatter() throws Exception {
    String text = run("src/demo/B.java", "Sort Methods and Format (JBuilder)");
    assertTrue(text, text.indexOf("private int get()") < text.indexOf("public void put(int n)"));
    // The JBuilder formatter indents by two spaces per level: the field sits at two and the method
    // body at four.
    assertTrue(text, text.contains("\n  int size;\n") && text.contains("\n    return size;\n  }\n"));
  }

  @Test
  public void sortsAndFormatsWithJalopy() throws Exception {
    String text = run("src/demo/C.java", "Sort Methods and Format (Jalopy)");
    assertTrue(text, text.indexOf("private int get()") < text.indexOf("public void put(int n)"));
    // Any difference from the written source shows Jalopy rewrote the buffer.
    assertNotEquals(SOURCE.replace("class B", "class C"), text);
    assertTrue(text, text.contains("    size = n;"));
  }

  @Test
  public void formatsWithJalopyOnly() throws Exception {
    String text = run("src/demo/D.java", "Format with Jalopy");
    // Formatting alone keeps the member order, so put stays before get.
    assertTrue(text, text.indexOf("public void put(int n)") < text.indexOf("private int get()"));
    assertTrue(text, text.contains("    size = n;"));
    // The disk copy must still equal the source as written, because the command only changes the
    // buffer.
    assertEquals("unsaved", SOURCE.replace("class B", "class D"), disk(project, "src/demo/D.java"));
  }

  @Test
  public void aFileThatDoesNotParseGetsANormalBoxAndJalopyThenFormatsTheNextFile() throws Exception {
    // The atomic references carry the dialog and its message from the helper thread back to the
    // test thread.
    AtomicReference<JDialog> box = new AtomicReference<>();
    AtomicReference<Object> message = new AtomicReference<>();
    // The helper thread starts before run because the error box is modal and run's click does not
    // return until OK is pressed.
    new Thread(() -> {
      try {
        box.set(window(JDialog.class));
        // Read before OK: a closed option pane's dialog drops its content.
        message.set(find(box.get(), JOptionPane.class, null).getMessage());
        SwingUtilities.invokeLater(() -> find(box.get(), AbstractButton.class, "OK").doClick());
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }).start();
    run("src/demo/Bad.java", "Sort Methods and Format (Jalopy)");
    // The box shows the parser's report alone, with the line and column of the stray semicolon.
    assertEquals("(line 3,col 18) Parse error. Found \";\"", message.get());
    // Small bounds show an ordinary message box, not a window sized to hold a long report.
    assertTrue(box.get().getSize().toString(), box.get().getWidth() < 600 && box.get().getHeight() < 300);
    // A following Jalopy command on another file must still format it after the failure.
    String text = run("src/demo/E.java", "Format with Jalopy");
    assertTrue(text, text.contains("    size = n;"));
  }
}
