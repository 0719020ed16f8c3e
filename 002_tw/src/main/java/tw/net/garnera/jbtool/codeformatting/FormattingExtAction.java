package tw.net.garnera.jbtool.codeformatting;

import com.borland.jbuilder.node.JBProject;
import com.borland.jbuilder.node.JavaFileNode;
import com.borland.jbuilder.node.PackageNode;
import com.borland.primetime.editor.EditorManager;
import com.borland.primetime.editor.EditorPane;
import com.borland.primetime.editor.codeformatting.CodeFormattingManager;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.ide.BrowserAction;
import com.borland.primetime.node.Node;
import com.borland.primetime.util.ModalTask;
import com.borland.primetime.vfs.Buffer;

import tw.net.garnera.jbtool.codeformatting.jalopy.JalopyManager;
import tw.net.garnera.jbtool.codeformatting.method.SortMethodAction;
import tw.net.garnera.jbtool.common.util.NodeUtil;

/**
 * The context menu action which starts the entire formatting process on the
 * selected node(s).
 */
public class FormattingExtAction extends BrowserAction {
  /**
   * When null, this is the active-node variant built with formatBy. When non-null, it is the
   * context-menu batch variant.
   */
  private Node[] nodes = null;
  /**
   * 1 selects the JBuilder formatter; any other value selects Jalopy.
   */
  private int formatBy = 0;

  /**
   * Initialize the action for the selected nodes.
   *
   * @param nodes Node[]
   */
  public FormattingExtAction(Node[] nodes) {
    // No name is given here; update sets the short text from the selection.
    super();
    super.setSmallIcon(Resource.SORT_FORMAT_ICON);
    this.nodes = nodes;
  }

  /**
   * Initialize the action for JavaFile doc formating.
   *
   * @param formatBy int
   */
  public FormattingExtAction(int formatBy) {
    super(getFormatByText(formatBy));
    super.setSmallIcon(Resource.SORT_FORMAT_ICON);
    this.formatBy = formatBy;
  }

  /**
   * Return corresponding formating title accordig to FormatBy prarmeter.
   *
   * @param formatBy int
   * @return String
   */
  private static String getFormatByText(int formatBy) {
    switch (formatBy) {
      case 1:
        return Resource.getString("FormattingExt.Action.SortFormatJBuilder");
      default:
        return Resource.getString("FormattingExt.Action.SortFormatJalopy");
    }
  }

  /**
   * Handle the click event that a user pressed the menu item.
   *
   * @param browser
   */
  public void actionPerformed(Browser browser) {
    // The enabled state is recomputed first, since the selection or read-only state may have
    // changed since the menu was built.
    update(browser);

    // if not enabled, do nothing.
    if (!isEnabled()) {
      return;
    }

    // JavaFile doc formating of current active node.
    if (nodes == null) {
      if (browser.getActiveNode() instanceof JavaFileNode) {
        formatJavaFile( (JavaFileNode) browser.getActiveNode(), formatBy);
      }
    }
    else {
      // pop up the dialog for filling the formatting extension options.
      if (new FormattingExtPopupDialog(browser, !
                                       (nodes[0] instanceof JavaFileNode)).
          popup()) {
        // get the progress bar
        ModalTask modalTask = new ModalTask(Resource.
                                            getString("Progress.Title"), true);
        modalTask.start();
        // The batch runs synchronously between start and stop. Yielding first lets the progress
        // dialog appear.
        ModalTask.yield();

        // Start the batch formating process
        new FormattingExtBatchProcess(nodes, modalTask).start();
        modalTask.stop();
      }
    }
  }

  /**
   * Decide the enabled state for different node(s) selected.
   *
   * @param browser
   */
  public void update(Browser browser) {
    boolean enableAction = false;

    // for Java Files processing.
    if (nodes == null) {
      if (browser.getActiveNode() instanceof JavaFileNode) {
        enableAction = !browser.getActiveNode().isReadOnly();
      }
    }

    // for Java Files and Packages processing.
    else {
      // A multi-selection must be all one class and all files or all packages. It is enabled if at
      // least one node is writable. A mismatch found after a writable node still disables it,
      // because of the reset and break.
      if (nodes.length != 1) {
        Class nodeClass = nodes[0].getClass();
        for (int i = 0; i < nodes.length; i++) {
          // only handle the same type of JavaFiles or Packages.
          if (!nodeClass.equals(nodes[i].getClass())) {
            enableAction = false;
            break;
          }

          if (!(nodes[i] instanceof JavaFileNode) &&
              !(nodes[i] instanceof PackageNode)) {
            enableAction = false;
            break;
          }

          if (!nodes[i].isReadOnly()) {
            enableAction = true;
          }
        }

        // set short text.
        setShortText(Resource.getString(
            "FormattingExt.Action.JavaFiles", nodes[0].getDisplayName()));

        // Packages replace the file label set just above.
        if (nodes[0] instanceof PackageNode) {
          setShortText(Resource.getString("FormattingExt.Action.Packages"));
        }
      }
      else {
        if (nodes[0] instanceof JavaFileNode) {
          setShortText(Resource.getString(
              "FormattingExt.Action.JavaFile", nodes[0].getDisplayName()));
        }
        else if (nodes[0] instanceof PackageNode) {
          setShortText(Resource.getString(
              "FormattingExt.Action.Package", nodes[0].getDisplayName()));
        }
        else if (nodes[0] instanceof JBProject) {
          setShortText(Resource.getString(
              "FormattingExt.Action.Project", nodes[0].getDisplayName()));
        }
        // A single selection of any node type is enabled purely by its read-only state. Other
        // types get no new short text.
        enableAction = !nodes[0].isReadOnly();
      }
    }
    setEnabled(enableAction);
  }

  /**
   * Start method sort and formatting process for single JavaFile node.
   *
   * @param javaFileNode JavaFileNode
   * @param formatBy int
   */
  public static void formatJavaFile(JavaFileNode javaFileNode, int formatBy) {
    // Read-only files are left completely untouched, including by method sorting.
    if (javaFileNode.isReadOnly()) {
      return;
    }

    // The undo group wraps both the sort and the formatting, so one undo reverts both.
    EditorPane editorPane = EditorManager.getEditor(javaFileNode);
    editorPane.startUndoGroup();

    // sort method
    SortMethodAction.sort(javaFileNode);

    // formatting JavaFile.
    String encoding = NodeUtil.getEncoding(javaFileNode);
    // Formatting failures are swallowed; the buffer keeps the sorted content and the undo group is
    // still closed below.
    try {
      Buffer buffer = javaFileNode.getBuffer();
      // Decoding and re-encoding use the node's own encoding, so the file's byte encoding is kept.
      String content = new String(buffer.getContent(), encoding);
      switch (formatBy) {
        case 1:
          content = CodeFormattingManager.formatCode("text/java",
              Browser.getActiveBrowser().getActiveProject(), content);
          buffer.setContent(content.getBytes(encoding));
          break;

        default:
          StringBuffer output = new StringBuffer();
          // Jalopy output is written only when it reports success; otherwise the buffer is left
          // unchanged.
          if (JalopyManager.getFormatter().format(content, output, encoding)) {
            buffer.setContent(output.toString().getBytes(encoding));
          }
          break;
      }
    }
    catch (Exception e) {
    }

    editorPane.endUndoGroup();
  }
}
