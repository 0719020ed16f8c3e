/*
 * Checks the Sort Methods command with Jalopy off. It must be offered under Edit > Format.
 * Clicking it from the editor's context menu must reorder the members in the buffer and leave the
 * file on disk as written.
 */
package tw.net.garnera.jbtool.codeformatting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static tw.net.garnera.jbtool.codeformatting.FormattingStart.*;

import org.junit.Test;

import com.borland.jbuilder.JBuilderMenu;
import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.node.FileNode;
import com.borland.primetime.viewer.TextView;

public class SortMethodsTest {

  /**
   * Members begin out of the expected order: zeta, then documented alpha, then private beta, with
   * the constructor last.
   */
  static final String SOURCE = "package demo;\n\npublic class A {\n  private int count;\n\n"
      + "  public void zeta() {\n    count++;\n  }\n\n"
      + "  /** Says alpha. */\n  public void alpha(final String s) {\n    count = s.length();\n  }\n\n"
      + "  private void beta() throws java.io.IOException {\n  }\n\n"
      + "  public A() {\n  }\n}\n";

  /** Edit > Format and the editor's right-click menu: constructors, then methods by access, then name. */
  @Test
  public void sortsTheActiveFileFromTheEditorMenu() throws Exception {
    start(false);
    JBProject project = open("sortMethods", "src/demo/A.java", SOURCE);
    FileNode file = node(project, "src/demo/A.java");
    onEdt(() -> browser.setActiveNode(file, false));
    assertNotNull(item(menu(JBuilderMenu.GROUP_EditFormat), "Sort Methods"));

    // The command is clicked from the editor's own context menu; the Format menu above is only
    // checked for the item's presence.
    click(item(onEdt(() -> ((TextView) browser.getActiveViewer()).createContextMenu()), "Sort Methods"));

    String text = text(file);
    int field = text.indexOf("private int count;");
    int constructor = text.indexOf("public A()");
    int beta = text.indexOf("private void beta() throws java.io.IOException");
    int comment = text.indexOf("/** Says alpha. */");
    int alpha = text.indexOf("public void alpha(final String s)");
    int zeta = text.indexOf("public void zeta()");
    // Expected: the field stays first, then the constructor, then private beta, then public alpha
    // before zeta by name, with alpha's doc comment moved along with it.
    assertTrue(text, field < constructor && constructor < beta && beta < comment && comment < alpha && alpha < zeta);
    // The method body keeps its four-space indentation after the move.
    assertTrue(text, text.contains("    count = s.length();\n"));
    assertEquals("the file itself is left unsaved", SOURCE, disk(project, "src/demo/A.java"));
  }
}
