/*
 * Exercises the project tree's batch formatting commands with Jalopy enabled. Each test writes a
 * small project through open and sets the FormattingExtPropertyGroup switches. Then format selects
 * a node, arms a background answer for the options dialog and clicks the node's context-menu
 * command. One test reads the files back from disk after optimizing imports and sorting methods
 * across subfolders. The other checks that an unparsable file is listed in the message view while
 * its neighbour's buffer is still formatted.
 */
package tw.net.garnera.jbtool.codeformatting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static tw.net.garnera.jbtool.codeformatting.FormattingStart.*;

import javax.swing.JList;
import javax.swing.ListModel;

import org.junit.BeforeClass;
import org.junit.Test;

import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.PackageNode;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.node.Node;

public class BatchFormatTest {

  /**
   * A has an unused List import and declares public b before private a, so optimizing must drop
   * only List and sorting must put a before b.
   */
  static final String A = "package demo;\n\nimport java.util.List;\nimport java.util.Map;\n\npublic class A {\n"
      + "  Map<String, String> map;\n\n  public void b() {\n  }\n\n  private void a() {\n  }\n}\n";

  @BeforeClass
  public static void startWithJalopy() throws Exception {
    start(true);
  }

  /** Runs the project tree's right-click command on the node, answering its dialog with OK. */
  private static void format(Node node, String command) throws Exception {
    onEdt(() -> browser.getProjectView().setSelectedNode(node));
    // The answering thread has to be started before the click: the dialog is modal, so the menu
    // click does not return until something else presses OK.
    answer(FormattingExtPopupDialog.class, "OK");
    click(item(onEdt(() -> browser.getProjectView().createContextMenu()), command));
  }

  @Test
  public void optimizesSortsAndSavesAWholeProject() throws Exception {
    // The second file is A with its package and class renamed, placed one folder deeper, so it is
    // only reached because INCLUDE_SUBDIRECTORY is set.
    JBProject project = open("batch", "src/demo/A.java", A, "src/demo/sub/S.java", A.replace("demo;", "demo.sub;").replace("class A", "class S"));
    FormattingExtPropertyGroup.OPTIMIZE_IMPORTS.setBoolean(true);
    FormattingExtPropertyGroup.SORT_METHODS.setBoolean(true);
    FormattingExtPropertyGroup.FORMAT_FILES.setBoolean(false);
    FormattingExtPropertyGroup.INCLUDE_SUBDIRECTORY.setBoolean(true);
    // Saving to disk is what lets the loop below read results with disk rather than from the
    // editor buffers.
    FormattingExtPropertyGroup.SAVE_TO_DISK.setBoolean(true);

    format(project, "Format Project \"batch.jpx\"...");

    for (String path : new String[] {"src/demo/A.java", "src/demo/sub/S.java"}) {
      String text = disk(project, path);
      assertFalse(text, text.contains("import java.util.List;"));
      assertTrue(text, text.contains("import java.util.Map;"));
      assertTrue(text, text.indexOf("private void a()") < text.indexOf("public void b()"));
    }
  }

  @Test
  public void listsTheFilesJalopyCannotFormat() throws Exception {
    // Bad.java holds "int x = ;", which cannot parse, while Ok.java is a valid copy of A.
    JBProject project = open("broken", "src/demo/Ok.java", A.replace("class A", "class Ok"), "src/demo/Bad.java", "class Bad {\nvoid m() { int x = ; }\n}\n");
    FormattingExtPropertyGroup.OPTIMIZE_IMPORTS.setBoolean(false);
    FormattingExtPropertyGroup.SORT_METHODS.setBoolean(false);
    FormattingExtPropertyGroup.FORMAT_FILES.setBoolean(true);
    FormattingExtPropertyGroup.FORMAT_FILES_BY.setInteger(0);
    // With saving off, Ok.java's result is checked in its buffer with text, since its file on disk
    // stays as written.
    FormattingExtPropertyGroup.SAVE_TO_DISK.setBoolean(false);

    format(PackageNode.getPackageNode(project, null, "demo", 0, true), "Format Package \"demo\"...");
    // An empty job on the event thread lets work the batch queued there run before the message
    // view is read.
    onEdt(() -> { });

    // The batch reports to the message view of the window that was active when it first ran.
    JList list = null;
    for (Browser window : Browser.getBrowsers())
      list = list != null ? list : find(window.getMessageView(), JList.class, null);
    ListModel messages = list.getModel();
    // Exactly one line is expected: only Bad.java is reported, and Ok.java produces no message.
    assertEquals(1, messages.getSize());
    assertTrue(messages.getElementAt(0).toString(), messages.getElementAt(0).toString().contains("Bad.java"));
    // A's field is indented by two spaces, so four spaces show that Ok.java was reformatted even
    // though Bad.java failed in the same batch.
    assertTrue(text(node(project, "src/demo/Ok.java")).contains("    Map<String, String> map;"));
  }
}
